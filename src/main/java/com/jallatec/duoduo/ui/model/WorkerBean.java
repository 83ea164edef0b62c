package com.jallatec.duoduo.ui.model;

import java.io.Serializable;

/**
 * Worker figures. The worker centre uses the profile part (work 1 = on duty, insurance 1 =
 * insured) and total/unsettled/wait; the home page uses total/today/working; the captain's
 * worker list header uses all.
 */
public class WorkerBean implements Serializable {
    private TitleValueBean total;
    private TitleValueBean today;
    private TitleValueBean working;
    private TitleValueBean unsettled;
    private TitleValueBean wait;
    private TitleValueBean all;
    private int work;
    private String logo;
    private String real_name;
    private TypeBean type;
    private int insurance;

    public TitleValueBean getTotal() {
        return total;
    }

    public TitleValueBean getToday() {
        return today;
    }

    public TitleValueBean getWorking() {
        return working;
    }

    public TitleValueBean getUnsettled() {
        return unsettled;
    }

    public TitleValueBean getWait() {
        return wait;
    }

    public TitleValueBean getAll() {
        return all;
    }

    public int getWork() {
        return work;
    }

    public String getLogo() {
        return logo;
    }

    public String getReal_name() {
        return real_name;
    }

    public TypeBean getType() {
        return type;
    }

    public int getInsurance() {
        return insurance;
    }

    /**
     * The worker's work type and level.
     */
    public static class TypeBean implements Serializable {
        private int level;
        private String name;

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }
    }
}
