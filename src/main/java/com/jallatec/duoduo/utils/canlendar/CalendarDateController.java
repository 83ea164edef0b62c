/*
 * Builds the list of cells for one calendar month: each date that CalendarUtils.getEverydayOfMonth
 * returns is wrapped in a Solar with zero-padded month and day strings and the caller's marker
 * values, converted to a Lunar date through LunarSolarConverter, and paired into a CalendarDate
 * that starts unselected.
 */
package com.jallatec.duoduo.utils.canlendar;

import com.jallatec.duoduo.utils.canlendar.data.CalendarDate;
import com.jallatec.duoduo.utils.canlendar.data.Lunar;
import com.jallatec.duoduo.utils.canlendar.data.Solar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class CalendarDateController {

    /**
     * The yearDot, monthDot and dayDots arguments are set unchanged on every Solar in the result;
     * year and month pick the month to list.
     */
    public static List<CalendarDate> getCalendarDate(int year, int month,
                                                     int yearDot, String monthDot, String[] dayDots) {
        List<CalendarDate> calendarDates = new ArrayList<CalendarDate>();
        List<CalendarUtils.CalendarSimpleDate> list = null;
        try {
            list = CalendarUtils.getEverydayOfMonth(year, month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CalendarUtils.CalendarSimpleDate simpleDate = list.get(i);
            Solar solar = new Solar();
            solar.setSolarYear(simpleDate.getYear());
            solar.setSolarMonth(simpleDate.getMonth());
            solar.setSolarDay(simpleDate.getDay());
            // Month and day are padded to two digits, so month 3 gives "03" and month 12 gives
            // "12".
            if (solar.getSolarMonth() < 10) {
                solar.setMonth("0" + solar.getSolarMonth());
            } else {
                solar.setMonth("" + solar.getSolarMonth());
            }
            if (solar.getSolarDay() < 10) {
                solar.setDay("0" + solar.getSolarDay());
            } else {
                solar.setDay("" + solar.getSolarDay());
            }
            solar.setYearDot(yearDot + "");
            solar.setMonthDot(monthDot);
            solar.setDayDots(dayDots);
            // Any returned date whose month differs from the requested one is flagged as outside
            // this month.
            boolean isInThisMonth = month == simpleDate.getMonth();
            Lunar lunarSolardata = LunarSolarConverter.SolarToLunar(solar);
            CalendarDate calendarDate = new CalendarDate(isInThisMonth, false, solar, lunarSolardata);
            calendarDate.setIsInThisMonth(month == simpleDate.getMonth() ? true : false);
            calendarDate.setSolar(solar);
            calendarDate.setLunar(lunarSolardata);
            calendarDate.setIsSelect(false);
            calendarDates.add(calendarDate);
        }
        return calendarDates;
    }

}
