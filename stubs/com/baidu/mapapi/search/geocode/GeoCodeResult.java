// Stands in for the Baidu search SDK (com.baidu.mapapi.search.geocode.GeoCodeResult), which no
// registry here serves.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * 地理编码结果。The project only receives it in listeners it leaves empty.
 */
public class GeoCodeResult extends SearchResult {
}
