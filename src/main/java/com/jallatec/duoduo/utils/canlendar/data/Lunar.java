package com.jallatec.duoduo.utils.canlendar.data;

/**
 * A Chinese lunar calendar day, as worked out by LunarSolarConverter.
 */
public class Lunar {

    public final int lunarYear;
    /** 1 to 12; in a leap month this is the number of the month it repeats. */
    public final int lunarMonth;
    public final int lunarDay;
    public final boolean isLeap;

    public Lunar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeap) {
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.lunarDay = lunarDay;
        this.isLeap = isLeap;
    }
}
