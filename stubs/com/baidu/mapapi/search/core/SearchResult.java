// Stands in for the Baidu search SDK (com.baidu.mapapi.search.core.SearchResult), which no
// registry here serves.
package com.baidu.mapapi.search.core;

/**
 * 检索结果基类，error tells whether the search succeeded.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
