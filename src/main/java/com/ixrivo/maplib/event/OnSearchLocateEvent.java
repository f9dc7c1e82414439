/*
 * Carries the suggestion picked on the search page to its listener; a null suggestion only closes
 * that page.
 */
package com.ixrivo.maplib.event;

import com.baidu.mapapi.search.sug.SuggestionResult;

/**
 * @desc : 搜索页选中的地点，null 表示没有选中（只关闭搜索页）
 */
public class OnSearchLocateEvent {
    private SuggestionResult.SuggestionInfo suggestionInfo;

    public OnSearchLocateEvent(SuggestionResult.SuggestionInfo suggestionInfo) {
        this.suggestionInfo = suggestionInfo;
    }

    public SuggestionResult.SuggestionInfo getSuggestionInfo() {
        return suggestionInfo;
    }
}
