package com.jallatec.duoduo.ui.captain.model;

import com.jallatec.duoduo.ui.home.model.NameValueBean;

import java.util.List;

/**
 * One filter group of the sort screens: a title, the request key its choice is sent under
 * (paramKey1) and its options. The item type (BaseConditionBean) picks the row layout.
 * checkLimit is the "unlimited" chip state and starts false.
 */
public class MultipleConditionBean extends BaseConditionBean {
    private String paramKey1;
    private String title;
    private List<NameValueBean> data;
    private boolean checkLimit;

    public String getParamKey1() {
        return paramKey1;
    }

    public void setParamKey1(String paramKey1) {
        this.paramKey1 = paramKey1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NameValueBean> getData() {
        return data;
    }

    public void setData(List<NameValueBean> data) {
        this.data = data;
    }

    public boolean isCheckLimit() {
        return checkLimit;
    }
}
