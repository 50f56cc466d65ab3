/*
 * Stands for GeoCodeResult of the Baidu map SDK (not served): the answer to an address lookup,
 * which the stand-in geocoder never gives.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
