/*
 * Key names for the search info and location info entries.
 */
package com.jallatec.duoduo.utils;

public class DatasKey {

    public static final String SEARCH_INFO = "searchInfo";
    public static final String LOCATION_INFO = "locationInfo";

}
