// Part of the backend stand-in (see BackendStub): the endpoints of the user centre: who is a company, the worker's and company's "mine" pages, avatar, on-duty status, wallets (the company's: its settlements), the worker's orders, insurance, about, FAQ, feedback, company authentication.
//
// A worker's orders are the orders (model in CompanyRoutes) whose "employee" list holds an
// EMPLOYEES map with "_user" = the worker's account. The worker's tabs name the states in the
// worker's words: towork, running (also unusual), finished (also unusualFinished). Wages:
// CompanyRoutes.DAY_WAGE per day the worker punched in (a PUNCHES entry with "to_work"), settled
// once the company paid that day (the order's "_paid"). Each order from towork on insures its
// workers for its days. Company authentication: the form (RealNameAuthActivity role 1) is stored
// on User.company with status "1"; staff review it REVIEW_SECONDS later: a complete form is
// approved ("2"), one lacking a required field rejected ("3").
package com.jallatec.duoduo.backend;

import static com.jallatec.duoduo.backend.BackendStub.EMPLOYEES;
import static com.jallatec.duoduo.backend.BackendStub.ORDERS;
import static com.jallatec.duoduo.backend.BackendStub.PUNCHES;
import static com.jallatec.duoduo.backend.BackendStub.map;
import static com.jallatec.duoduo.backend.BackendStub.route;
import static com.jallatec.duoduo.backend.BackendStub.titleValue;

import com.jallatec.duoduo.backend.BackendStub.Call;
import com.jallatec.duoduo.backend.BackendStub.Fail;
import com.jallatec.duoduo.backend.BackendStub.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class CenterRoutes {
    static final int NO_SUCH_ORDER = 1301;
    static final int NOT_COMPANY = 1302;
    static final int BAD_STATUS = 1303;
    static final int BAD_LOGO = 1304;
    static final int AUTH_PENDING = 1305;
    static final int AUTH_DONE = 1306;
    static final int EMPTY_FEEDBACK = 1307;
    /** How long the staff review of a company form takes. */
    static final long REVIEW_SECONDS = 2;

    /** Fields a company form must hold to be approved. */
    private static final String[] COMPANY_REQUIRED = {"sign_images", "license", "real_name", "mobile", "company_name",
            "longitude", "latitude", "location_text"};
    private static final String[] COMPANY_FIELDS = {"sign_images", "idcard_head", "idcard_emblem", "license", "real_name",
            "gender", "mobile", "company_name", "longitude", "latitude", "location_text"};
    private static final String[] TASK_KEYS = {"order_sn", "title", "type_list", "start_time", "end_time", "location_text"};

    // ---- reference data no screen can create ----
    private static final String ABOUT = "本平台连接用工企业、队长与工人：企业认证后发布用工需求，队长接单并分配工人，"
            + "工人按时打卡出工，工资按天结算。\n客服电话：400-000-0000（工作日 9:00-18:00）";
    private static final String[][] FAQS = {
            {"如何接单上工？", "完成实名认证后在“我的”打开上班开关，队长会为您分配任务，任务开始后在“任务”中打卡。"},
            {"工资什么时候结算？", "企业按天结算工资，结算后计入钱包的“已结算”，可在收益记录与打款记录中查看。"},
            {"如何请假？", "在任务的考勤页面提交请假申请，队长审批通过后生效。"},
            {"企业如何发布任务？", "完成企业认证并审核通过后，在首页选择分类或点击“发布”填写用工需求。"}};

    /** Feedback received: "_user", "content", "add_time" (seconds). */
    static final List<Map<String, Object>> FEEDBACKS = new ArrayList<>();
    /** Avatars: user id -> url. */
    static final Map<String, String> LOGOS = new HashMap<>();
    /** The platform's staff, who review company forms. */
    private static final ScheduledExecutorService STAFF = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "company-review");
        t.setDaemon(true);
        return t;
    });
    /** A worker's location when last going on or off duty: user id -> {latitude, longitude}. */
    static final Map<String, double[]> PLACES = new HashMap<>();

    private CenterRoutes() {
    }

    static void install() {
        route("api/center/index.html", call -> {
            User user = call.login();
            return map("token", user.token, "user_id", user.id, "auth", user.auth, "company", user.companyStatus());
        });
        route("api/center/user.html", CenterRoutes::workerCenter);
        route("api/center/setInfo.html", CenterRoutes::setAvatar);
        route("api/center/setStatus.html", CenterRoutes::setStatus);
        route("api/center/company.html", CenterRoutes::companyCenter);
        route("api/account/user.html", call -> money(call.login()));
        route("api/account/userLog.html", CenterRoutes::accountLog);
        route("api/account/company.html", call -> companyMoney(CompanyRoutes.company(call)));
        route("api/account/companyLog.html", CenterRoutes::companyLog);
        route("api/myOrder/index.html", CenterRoutes::orders);
        route("api/myOrder/detail.html", CenterRoutes::detail);
        route("api/insurance/index.html", call -> insurance(call.login()));
        route("api/index/about.html", call -> ABOUT);
        route("api/faq/index.html", call -> {
            List<Object> list = new ArrayList<>();
            for (String[] faq : FAQS) list.add(map("title", faq[0], "content", faq[1]));
            return list;
        });
        route("api/feedback/report.html", call -> {
            User user = call.login();
            String content = call.param("content");
            if (content.isEmpty()) throw new Fail(EMPTY_FEEDBACK, "请输入反馈内容");
            FEEDBACKS.add(map("_user", user.id, "content", content, "add_time", String.valueOf(now())));
            call.msg = "提交成功";
            return true;
        });
        route("api/apply/company.html", CenterRoutes::authCompany);
    }

    // ---- the worker's "mine" page ----

    private static Object workerCenter(Call call) throws Fail {
        User user = call.login();
        Map<String, Object> profile = profile(user);
        Map<String, Object> bean = money(user);
        bean.put("work", user.online ? 1 : 0);
        bean.put("logo", logo(user, profile));
        // The name and work type: from the captain's list, else from the worker's real-name form.
        Map<String, Object> form = AccountRoutes.REAL_NAMES.get(user.id);
        if (profile != null) {
            bean.put("real_name", profile.get("nickname"));
            bean.put("type", map("level", profile.get("type_level"), "name", profile.get("type_name")));
        } else if (form != null) {
            String type = BackendStub.workTypeName(String.valueOf(form.get("type")).replaceAll("[\\[\\]]", "").split(",")[0]);
            bean.put("real_name", form.get("real_name"));
            bean.put("type", map("level", 1, "name", type == null ? "" : type));
        } else {
            bean.put("real_name", user.mobile.substring(0, 3) + "****" + user.mobile.substring(7));
            bean.put("type", map("level", 0, "name", ""));
        }
        int insured = 0;
        long now = now();
        for (Object record : insurance(user)) {
            long start = Long.parseLong(String.valueOf(((Map<?, ?>) record).get("start_time")));
            long end = Long.parseLong(String.valueOf(((Map<?, ?>) record).get("end_time"))) + 86400;
            if (start <= now && now < end) insured = 1;
        }
        bean.put("insurance", insured);
        return bean;
    }

    private static Object setAvatar(Call call) throws Fail {
        User user = call.login();
        String key = call.require("logo", "头像");
        if (!key.matches("upload/[a-z_]+/[0-9a-f]+(\\.\\w+)?")) throw new Fail(BAD_LOGO, "头像文件无效，请重新上传");
        LOGOS.put(user.id, BackendStub.url(key));
        for (Map<String, Object> employee : EMPLOYEES) {
            if (user.id.equals(employee.get("_user"))) employee.put("logo", BackendStub.url(key));
        }
        call.msg = "头像已更新";
        return true;
    }

    /** On duty (work_status 1) needs the worker's place; off duty (0) keeps the last one if none is sent. */
    private static Object setStatus(Call call) throws Fail {
        User user = call.login();
        String status = call.require("work_status", "上班状态");
        if (!status.matches("[01]")) throw new Fail(BAD_STATUS, "上班状态有误");
        if (!call.param("latitude").isEmpty() || "1".equals(status)) {
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(call.require("latitude", "定位"));
                lng = Double.parseDouble(call.require("longitude", "定位"));
            } catch (NumberFormatException e) {
                throw new Fail(BAD_STATUS, "定位有误，请重新定位");
            }
            PLACES.put(user.id, new double[]{lat, lng});
            for (Map<String, Object> employee : EMPLOYEES) {
                if (user.id.equals(employee.get("_user"))) {
                    employee.put("latitude", String.valueOf(lat));
                    employee.put("longitude", String.valueOf(lng));
                }
            }
        }
        user.online = "1".equals(status);
        call.msg = user.online ? "已上班" : "已下班";
        return true;
    }

    // ---- wallet ----

    /** total = all days worked, unsettled = not yet paid by the company, wait = paid. */
    private static Map<String, Object> money(User user) {
        long paid = 0;
        long unpaid = 0;
        for (Map<String, Object> day : workDays(user)) {
            if (Boolean.TRUE.equals(day.get("paid"))) paid += CompanyRoutes.DAY_WAGE;
            else unpaid += CompanyRoutes.DAY_WAGE;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("total", titleValue("累计收入(元)", paid + unpaid));
        bean.put("unsettled", titleValue("待结算(元)", unpaid));
        bean.put("wait", titleValue("已结算(元)", paid));
        return bean;
    }

    /** type 0: every day worked (收益记录); 1: the days the company paid (打款记录). Newest first. */
    private static Object accountLog(Call call) throws Fail {
        User user = call.login();
        boolean payouts = "1".equals(call.param("type"));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> day : workDays(user)) {
            if (payouts && !Boolean.TRUE.equals(day.get("paid"))) continue;
            list.add(0, map("type", 132, "title", day.get("title") + " " + day.get("date") + (payouts ? " 工资结算" : " 日薪"),
                    "order_sn", day.get("order_sn"), "add_time", String.valueOf(day.get("time")),
                    "money", "+" + CompanyRoutes.DAY_WAGE));
        }
        return list;
    }

    /** The worker's days worked, oldest first: title, order_sn, date, time (punch-in seconds), paid. */
    private static List<Map<String, Object>> workDays(User user) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map<String, Object> punch : PUNCHES) {
            if (!user.id.equals(punch.get("_user")) || punch.get("to_work") == null) continue;
            Map<String, Object> order = order(String.valueOf(punch.get("order_sn")));
            if (order == null) continue;
            Object paid = order.get("_paid");
            days.add(map("title", order.get("title"), "order_sn", order.get("order_sn"), "date", punch.get("date"),
                    "time", punch.get("to_work"), "paid", paid instanceof List && ((List<?>) paid).contains(punch.get("date"))));
        }
        days.sort((a, b) -> String.valueOf(a.get("date")).compareTo(String.valueOf(b.get("date"))));
        return days;
    }

    // ---- the worker's orders ----

    private static Object orders(Call call) throws Fail {
        User user = call.login();
        String tab = call.param("status");
        List<Object> rows = new ArrayList<>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            Map<String, Object> order = ORDERS.get(i);
            Map<String, Object> employee = employee(order, user);
            String status = employee == null ? null : workerStatus(order);
            if (status == null || !status.equals(tab)) continue;
            Map<String, Object> row = task(order, user);
            row.put("employee_id", employee.get("employee_id"));
            row.put("status", status);
            rows.add(row);
        }
        return BackendStub.page(rows, call);
    }

    private static Object detail(Call call) throws Fail {
        User user = call.login();
        Map<String, Object> order = order(call.require("order_sn", "订单号"));
        if (order == null || employee(order, user) == null) throw new Fail(NO_SUCH_ORDER, "订单不存在");
        String status = workerStatus(order);
        Map<String, Object> bean = task(order, user);
        bean.put("status", status == null ? order.get("status") : status);
        bean.put("contacts", order.get("contacts"));
        bean.put("mobile", order.get("mobile"));
        bean.put("requirement", order.get("requirement"));
        List<Object> workers = new ArrayList<>();
        for (Object e : (List<?>) order.get("employee")) workers.add(visible((Map<?, ?>) e));
        bean.put("employee", workers);
        int total = 0;
        for (Object t : (List<?>) order.get("type_list")) {
            Map<?, ?> type = (Map<?, ?>) t;
            total += Integer.parseInt(String.valueOf(type.get("number"))) * Integer.parseInt(String.valueOf(type.get("day_number")));
        }
        int paid = 0;
        int unpaid = 0;
        Object paidDays = order.get("_paid");
        for (Map<String, Object> punch : PUNCHES) {
            if (!order.get("order_sn").equals(punch.get("order_sn")) || punch.get("to_work") == null) continue;
            if (paidDays instanceof List && ((List<?>) paidDays).contains(punch.get("date"))) paid++;
            else unpaid++;
        }
        bean.put("total", String.valueOf(total * CompanyRoutes.DAY_WAGE));
        bean.put("payment", String.valueOf(paid * CompanyRoutes.DAY_WAGE));
        bean.put("unpaid", String.valueOf(unpaid * CompanyRoutes.DAY_WAGE));
        return bean;
    }

    /** The order's status in the worker's tabs, or null while the company has not taken the worker on. */
    private static String workerStatus(Map<String, Object> order) {
        String status = CompanyRoutes.advance(order);
        if ("towork".equals(status)) return "towork";
        if ("running".equals(status) || "unusual".equals(status)) return "running";
        if ("finished".equals(status) || "unusualFinished".equals(status)) return "finished";
        return null;
    }

    private static Map<String, Object> task(Map<String, Object> order, User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : TASK_KEYS) row.put(key, order.get(key));
        double[] here = PLACES.get(user.id);
        String distance = "";
        try {
            if (here != null) {
                double km = km(here[0], here[1], Double.parseDouble(String.valueOf(order.get("latitude"))),
                        Double.parseDouble(String.valueOf(order.get("longitude"))));
                distance = km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
            }
        } catch (NumberFormatException ignored) {
            // the order has no place
        }
        row.put("distance", distance);
        return row;
    }

    private static List<Object> insurance(User user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> order : ORDERS) {
            if (employee(order, user) != null && workerStatus(order) != null) {
                list.add(map("title", order.get("title") + " 团体意外险", "start_time", order.get("start_time"),
                        "end_time", order.get("end_time")));
            }
        }
        return list;
    }

    // ---- the company ----

    private static Object companyCenter(Call call) throws Fail {
        User user = call.login();
        if (user.companyStatus() != 2) throw new Fail(NOT_COMPANY, "请先完成企业认证");
        Map<String, Object> c = user.company;
        Map<String, Object> money = companyMoney(user);
        return map("logo", c.get("logo"), "company_name", c.get("company_name"), "is_vip", CompanyRoutes.isVip(user) ? 1 : 0,
                "contact", c.get("real_name") + " " + c.get("mobile"), "mobile", c.get("mobile"),
                "total", money.get("payment"), "wait", money.get("wait"));
    }

    /** payment: the wages of the company's worked days it has settled; wait: of those it has not. */
    private static Map<String, Object> companyMoney(User user) {
        long paid = 0;
        long unpaid = 0;
        for (Map<String, Object> order : ORDERS) {
            if (!user.id.equals(order.get("_company"))) continue;
            Object paidDays = order.get("_paid");
            for (Map<String, Object> punch : PUNCHES) {
                if (!order.get("order_sn").equals(punch.get("order_sn")) || punch.get("to_work") == null) continue;
                if (paidDays instanceof List && ((List<?>) paidDays).contains(punch.get("date"))) paid += CompanyRoutes.DAY_WAGE;
                else unpaid += CompanyRoutes.DAY_WAGE;
            }
        }
        return map("payment", titleValue("累计支付(元)", paid), "wait", titleValue("待支付(元)", unpaid));
    }

    /** The company's settlements, newest first, 10 a page. */
    private static Object companyLog(Call call) throws Fail {
        User user = CompanyRoutes.company(call);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> settlement : CompanyRoutes.SETTLEMENTS) {
            if (user.id.equals(settlement.get("_company"))) rows.add(0, visible(settlement));
        }
        return BackendStub.page(rows, call);
    }

    /** GET: the form and its status ({} when none); POST: the form, kept for review (blank fields keep the earlier value). */
    private static Object authCompany(Call call) throws Fail {
        User user = call.login();
        if (!call.isPost()) {
            return user.company == null ? new LinkedHashMap<>() : visible(user.company);
        }
        if (user.companyStatus() == 1) throw new Fail(AUTH_PENDING, "企业认证审核中，请耐心等待");
        if (user.companyStatus() == 2) throw new Fail(AUTH_DONE, "企业已认证");
        Map<String, Object> form = user.company == null ? new LinkedHashMap<>() : new LinkedHashMap<>(user.company);
        for (String field : COMPANY_FIELDS) {
            String value = call.param(field);
            if (!value.isEmpty() && !"null".equals(value) && !("gender".equals(field) && "-1".equals(value))) form.put(field, value);
            else form.putIfAbsent(field, "");
        }
        if (!String.valueOf(form.get("mobile")).matches("1\\d{10}")) throw new Fail(BackendStub.BAD_MOBILE, "请输入正确的手机号");
        form.put("status", "1");
        form.put("add_time", String.valueOf(now()));
        form.putIfAbsent("is_vip", 0);
        form.put("logo", LOGOS.containsKey(user.id) ? LOGOS.get(user.id) : BackendStub.image("19a979", 96, 96));
        user.company = form;
        STAFF.schedule(() -> review(user.id, form), REVIEW_SECONDS, TimeUnit.SECONDS);
        call.msg = "提交成功，等待审核";
        return true;
    }

    /** The staff review of a form still waiting: approved when complete, else rejected. */
    private static void review(String userId, Map<String, Object> form) {
        synchronized (BackendStub.class) {
            for (User user : BackendStub.USERS) {
                if (user.id.equals(userId) && user.company == form && user.companyStatus() == 1) {
                    boolean complete = true;
                    for (String field : COMPANY_REQUIRED) {
                        if (String.valueOf(form.get(field)).trim().isEmpty()) complete = false;
                    }
                    form.put("status", complete ? "2" : "3");
                }
            }
        }
    }

    // ---- helpers ----

    private static Map<String, Object> order(String orderSn) {
        for (Map<String, Object> order : ORDERS) {
            if (orderSn.equals(order.get("order_sn"))) return order;
        }
        return null;
    }

    /** The order's EMPLOYEES map of this user, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> employee(Map<String, Object> order, User user) {
        Object list = order.get("employee");
        if (list instanceof List) {
            for (Object e : (List<?>) list) {
                if (user.id.equals(((Map<?, ?>) e).get("_user"))) return (Map<String, Object>) e;
            }
        }
        return null;
    }

    /** The worker's own EMPLOYEES map (name, work type, level), or null. */
    private static Map<String, Object> profile(User user) {
        for (Map<String, Object> employee : EMPLOYEES) {
            if (user.id.equals(employee.get("_user"))) return employee;
        }
        return null;
    }

    private static String logo(User user, Map<String, Object> profile) {
        if (LOGOS.containsKey(user.id)) return LOGOS.get(user.id);
        return profile != null && profile.get("logo") != null ? String.valueOf(profile.get("logo")) : "";
    }

    /** A copy without the private "_" keys. */
    private static Map<String, Object> visible(Map<?, ?> source) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : source.entrySet()) {
            if (!String.valueOf(e.getKey()).startsWith("_")) copy.put(String.valueOf(e.getKey()), e.getValue());
        }
        return copy;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
