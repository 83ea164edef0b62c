/*
 * Groups the home page payload: two lists for the banner and the category grid, and two summary
 * objects whose figures are TitleValueBean caption–value pairs. Every nested class is
 * Serializable, so the whole graph, including the WorkerBean from this package, serializes
 * together. A member that was not serializable would make that fail.
 */
package com.jallatec.duoduo.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * Home page data: banner, category grid, worker figures and demand figures.
 */
public class HomeIndexBean implements Serializable {
    /**
     * These stay null, not empty, when the payload omits them; nothing here substitutes an empty
     * list.
     */
    private List<BannerBean> banner;
    private List<CategoryBean> category;
    private WorkerBean worker;
    private DemandBean demand;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<CategoryBean> getCategory() {
        return category;
    }

    public WorkerBean getWorker() {
        return worker;
    }

    public DemandBean getDemand() {
        return demand;
    }

    /**
     * type and data are handed to ActivityUtils.startActivity(context, type, url) on a tap.
     */
    public static class BannerBean implements Serializable {
        private String images;
        private String type;
        private String data;

        public String getImages() {
            return images;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * data ends with "=<cate_id>", e.g. "cate_id=12".
     */
    public static class CategoryBean implements Serializable {
        private String images;
        private String cate_name;
        /**
         * To get the id, take the text after the final '=': "cate_id=12" gives "12".
         */
        private String data;

        public String getImages() {
            return images;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Holds four demand counters by state: all, waiting, in progress and finished. Each carries
     * its own caption, so the server sets the wording.
     */
    public static class DemandBean implements Serializable {
        private TitleValueBean total;
        private TitleValueBean wait;
        private TitleValueBean working;
        private TitleValueBean finished;

        public TitleValueBean getTotal() {
            return total;
        }

        public TitleValueBean getWait() {
            return wait;
        }

        public TitleValueBean getWorking() {
            return working;
        }

        public TitleValueBean getFinished() {
            return finished;
        }
    }
}
