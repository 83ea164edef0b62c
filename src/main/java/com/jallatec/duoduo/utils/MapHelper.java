/*
 * Computes the great-circle distance in kilometres between two longitude/latitude points, from
 * doubles or from "lng,lat" strings.
 */
package com.jallatec.duoduo.utils;

public class MapHelper {
    /**
     * 地球半径（千米）
     */
    private static final double EARTH_RADIUS = 6378.137;

    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为千米
     */
    public static double distance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = radian(lat1);
        double radLat2 = radian(lat2);
        double a = radLat1 - radLat2;
        double b = radian(lng1) - radian(lng2);
        // Haversine formula: s is the central angle, in radians, between the two points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));

        // Rounds to four decimals: 1.23456789 km becomes 12346 after scaling and rounding, then
        // 1.2346 after the division.
        s = Math.round(s * EARTH_RADIUS * 10000);

        return s / 10000;
    }

    /**
     * 根据两点间经纬度坐标（String值，格式为"经度,纬度"），计算两点间距离，单位为千米
     */
    public static double distance(String point1, String point2) {
        // Each string must hold at least two comma-separated numbers; fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] location1 = point1.split(",");
        String[] location2 = point2.split(",");

        return distance(Double.valueOf(location1[0].trim()), Double.valueOf(location1[1].trim()),
                Double.valueOf(location2[0].trim()), Double.valueOf(location2[1].trim()));
    }

    private static double radian(double latOrLon) {
        return latOrLon * Math.PI / 180;
    }
}
