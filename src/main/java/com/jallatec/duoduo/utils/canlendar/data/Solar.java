package com.jallatec.duoduo.utils.canlendar.data;

/**
 * A Gregorian (solar) calendar day with the display texts of the calendar grid.
 */
public class Solar {

    private int solarYear;
    private int solarMonth;   // 1-based
    private int solarDay;
    /** Two-digit month text, e.g. "03". */
    private String month;
    /** Two-digit day text, e.g. "07". */
    private String day;
    private String yearDot;
    /** Month the day marks (dayDots) belong to. */
    private String monthDot;
    /** Days of monthDot that carry a marker dot, as two-digit texts. */
    private String[] dayDots;

    public int getSolarYear() {
        return solarYear;
    }

    public void setSolarYear(int solarYear) {
        this.solarYear = solarYear;
    }

    public int getSolarMonth() {
        return solarMonth;
    }

    public void setSolarMonth(int solarMonth) {
        this.solarMonth = solarMonth;
    }

    public int getSolarDay() {
        return solarDay;
    }

    public void setSolarDay(int solarDay) {
        this.solarDay = solarDay;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setYearDot(String yearDot) {
        this.yearDot = yearDot;
    }

    public String getMonthDot() {
        return monthDot;
    }

    public void setMonthDot(String monthDot) {
        this.monthDot = monthDot;
    }

    public String[] getDayDots() {
        return dayDots;
    }

    public void setDayDots(String[] dayDots) {
        this.dayDots = dayDots;
    }
}
