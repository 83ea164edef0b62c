package com.jallatec.duoduo.ui.home.model;

import java.io.Serializable;

/**
 * Today's punch state for the to-work and off-work punches, and the punch area: the order's place
 * and the radius (metres) around it.
 */
public class PunchIndexBean implements Serializable {
    private WorkBean to_work;
    private WorkBean off_work;
    private double latitude;
    private double longitude;
    private double radius;

    public WorkBean getTo_work() {
        return to_work;
    }

    public WorkBean getOff_work() {
        return off_work;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }

    /**
     * time is the scheduled time in Unix seconds (a long, as callers multiply it by 1000);
     * clock 0 means not punched; once punched, clock_time (Unix seconds) and address tell when and
     * where.
     */
    public static class WorkBean implements Serializable {
        private long time;
        private int clock;
        private long clock_time;
        private String address;

        public long getTime() {
            return time;
        }

        public int getClock() {
            return clock;
        }

        public long getClock_time() {
            return clock_time;
        }

        public String getAddress() {
            return address;
        }
    }
}
