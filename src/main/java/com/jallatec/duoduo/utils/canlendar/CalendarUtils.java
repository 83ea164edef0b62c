package com.jallatec.duoduo.utils.canlendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarUtils {

    /**
     * All days of the month grid for year/month (month 1-based), in whole weeks from Sunday to
     * Saturday: the trailing days of the previous month, every day of the month, then the leading
     * days of the next month.
     *
     * @throws ParseException when year/month is not a valid month (e.g. month 13)
     */
    public static List<CalendarSimpleDate> getEverydayOfMonth(int year, int month) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        format.setLenient(false);
        Date first = format.parse(year + "-" + month + "-1");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(first);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Number of previous-month days before the 1st in a week starting on Sunday.
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cells = leading + daysInMonth;
        int trailing = (7 - cells % 7) % 7;

        List<CalendarSimpleDate> list = new ArrayList<>(cells + trailing);
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < cells + trailing; i++) {
            list.add(new CalendarSimpleDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * A plain year/month/day; month is 1-based.
     */
    public static class CalendarSimpleDate {

        private final int year;
        private final int month;
        private final int day;

        public CalendarSimpleDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }
}
