// Stands in for the Baidu search SDK (com.baidu.mapapi.search.sug.OnGetSuggestionResultListener),
// which no registry here serves.
package com.baidu.mapapi.search.sug;

/**
 * 建议检索结果回调，called on the main thread.
 */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
