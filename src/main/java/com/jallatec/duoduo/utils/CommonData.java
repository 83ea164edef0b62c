/*
 * Builds fixed code-and-label lists for task status filters, one per user role, and a list of
 * leave types. Each method creates a new ArrayList on every call, so a caller can change its copy
 * without affecting later calls.
 */
package com.jallatec.duoduo.utils;

import com.jallatec.duoduo.ui.home.model.NameValueBean;
import com.jallatec.duoduo.ui.model.TaskStatusBean;

import java.util.ArrayList;
import java.util.List;

public class CommonData {

    // 状态
    public static List<TaskStatusBean> getEnterpriseStatus() {
        List<TaskStatusBean> data = new ArrayList<>();
        data.add(new TaskStatusBean("wait", "已发布"));
        data.add(new TaskStatusBean("towork", "待开始"));
        data.add(new TaskStatusBean("running", "进行中"));
        data.add(new TaskStatusBean("finished", "已完结"));
        data.add(new TaskStatusBean("unusual", "异常订单"));
        data.add(new TaskStatusBean("unusualFinished", "异常完结"));
        return data;
    }

    /**
     * The captain list puts two pre-start codes, receive and matching, ahead of the three codes
     * the worker list also uses.
     */
    public static List<TaskStatusBean> getCaptainStatus() {
        List<TaskStatusBean> data = new ArrayList<>();
        data.add(new TaskStatusBean("receive", "待分配"));
        data.add(new TaskStatusBean("matching", "待确认"));
        data.add(new TaskStatusBean("towork", "待上工"));
        data.add(new TaskStatusBean("running", "进行中"));
        data.add(new TaskStatusBean("finished", "已完成"));
        return data;
    }

    public static List<TaskStatusBean> getWorkerStatus() {
        List<TaskStatusBean> data = new ArrayList<>();
        data.add(new TaskStatusBean("towork", "待上工"));
        data.add(new TaskStatusBean("running", "进行中"));
        data.add(new TaskStatusBean("finished", "已完成"));
        return data;
    }

    // 请假类型
    public static List<NameValueBean> getTypeData() {
        List<NameValueBean> data = new ArrayList<>();
        data.add(new NameValueBean("事假", "0"));
        data.add(new NameValueBean("病假", "1"));
        data.add(new NameValueBean("调休", "2"));
        data.add(new NameValueBean("产假", "3"));
        data.add(new NameValueBean("陪产假", "4"));
        data.add(new NameValueBean("婚假", "5"));
        data.add(new NameValueBean("例假", "6"));
        data.add(new NameValueBean("丧假", "7"));
        data.add(new NameValueBean("哺乳假", "8"));
        return data;
    }
}
