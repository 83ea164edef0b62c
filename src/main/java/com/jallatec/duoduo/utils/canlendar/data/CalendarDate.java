package com.jallatec.duoduo.utils.canlendar.data;

/**
 * One cell of the month grid: the day, whether it belongs to the month shown and whether it is
 * marked as selected (signed in).
 */
public class CalendarDate {

    private boolean isInThisMonth;
    private boolean isSelect;
    private Solar solar;
    private Lunar lunar;

    public CalendarDate(boolean isInThisMonth, boolean isSelect, Solar solar, Lunar lunar) {
        this.isInThisMonth = isInThisMonth;
        this.isSelect = isSelect;
        this.solar = solar;
        this.lunar = lunar;
    }

    public boolean isInThisMonth() {
        return isInThisMonth;
    }

    public void setIsInThisMonth(boolean isInThisMonth) {
        this.isInThisMonth = isInThisMonth;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Solar getSolar() {
        return solar;
    }

    public void setSolar(Solar solar) {
        this.solar = solar;
    }

    public void setLunar(Lunar lunar) {
        this.lunar = lunar;
    }
}
