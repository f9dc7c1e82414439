// Stands in for the Baidu search SDK (com.baidu.mapapi.search.sug.SuggestionSearchOption), which
// no registry here serves.
package com.baidu.mapapi.search.sug;

/**
 * 建议检索参数：关键字和城市。
 */
public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Like the SDK without a city limit, the city only favours its places; the stand-in's
     * geocoder has no such preference, so it searches the keyword alone.
     */
    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
