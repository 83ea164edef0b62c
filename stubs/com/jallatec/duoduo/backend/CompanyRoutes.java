// Part of the backend stand-in (see BackendStub): the endpoints of the enterprise's tasks: publishing, deposit and payments (always unpaid), orders and their detail, attendance.
package com.jallatec.duoduo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.jallatec.duoduo.backend.BackendStub.map;
import static com.jallatec.duoduo.backend.BackendStub.titleValue;

/**
 * The order model (also in /tmp/duo/orders-model.txt for the other routes files).
 * <p>
 * Orders are maps in BackendStub.ORDERS in the keys of CompanyOrderBean / OrderDetailBean /
 * WorkerCaptainTaskBean: order_sn ("DD" + yyyyMMdd + 4 digits), status, cate_id, title,
 * type_list [{type_id, type_name, number, day_number, level}], start_time / end_time (Unix seconds
 * as String, local midnight of the day), longitude, latitude, location_text ("Place(Address)"),
 * contacts, mobile, requirement, distance. Private keys: "_company" (publisher's user id),
 * "_captain" (captain's user id once taken, absent before), "employee" (list of BackendStub.EMPLOYEES
 * maps once assigned), "_paid" (List of yyyy-MM-dd days whose wages are settled), "_vip_settled"
 * ("1" once a VIP company's agreement order is settled).
 * <p>
 * status: payment (published, deposit unpaid; left only by the VIP confirm, since payments stay
 * unpaid) → distribution (waiting for a captain: CAPTAIN_ORDER status=wait lists distribution
 * orders without "_captain"; CAPTAIN_RECEIVE sets "_captain" and keeps distribution) → matching
 * (CAPTAIN_MATCHING put "employee") → towork (COMPANY_CONFIRM: the company accepts the workers) →
 * running (COMPANY_CONFIRM again, from the start day on) → finished (end day passed, or
 * COMPANY_QUICK_FINISHED / COMPANY_ENDWORK). A running order of a non-VIP company with a past work
 * day not in "_paid" is unusual; COMPANY_UNUSUAL settles it to unusualFinished. The changes by
 * date are made on read by {@link #advance}, which other routes files call before reading a status.
 * Enterprise tab "wait" lists payment, distribution and matching; the other tabs their own status.
 * Wages: DAY_WAGE a worker a day; a worked day is a PUNCHES entry of the order with "to_work".
 */
final class CompanyRoutes {
    static final int DAY_WAGE = 200;
    static final int NOT_COMPANY = 1201;
    static final int BAD_FORM = 1202;
    static final int NO_ORDER = 1203;
    static final int NOT_NOW = 1204;
    static final int BAD_PAY_TYPE = 1205;

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final String[] TAB_WAIT = {"payment", "distribution", "matching"};
    private static int serial;
    /** Settlements made, in CompanyAccountDescBean's fields plus "_company" (the company's user id); oldest first. */
    static final List<Map<String, Object>> SETTLEMENTS = new ArrayList<>();

    private CompanyRoutes() {
    }

    static void install() {
        BackendStub.route("api/company/post.html", CompanyRoutes::post);
        BackendStub.route("api/company/deposit.html", CompanyRoutes::deposit);
        BackendStub.route("api/company/myOrder.html", CompanyRoutes::myOrders);
        BackendStub.route("api/company/detail.html", CompanyRoutes::detail);
        BackendStub.route("api/company/cancel.html", call -> {
            Map<String, Object> order = own(call);
            if (!canCancel(order)) throw new BackendStub.Fail(NOT_NOW, "订单已被接单，不能取消");
            BackendStub.ORDERS.remove(order);
            call.msg = "已取消发布";
            return true;
        });
        BackendStub.route("api/company/delete.html", call -> {
            Map<String, Object> order = own(call);
            if (!canDelete(order)) throw new BackendStub.Fail(NOT_NOW, "订单未完结，不能删除");
            BackendStub.ORDERS.remove(order);
            call.msg = "已删除";
            return true;
        });
        BackendStub.route("api/company/confirm.html", CompanyRoutes::confirm);
        BackendStub.route("api/company/quickFinished.html", call -> {
            Map<String, Object> order = own(call);
            if (!"running".equals(order.get("status")) || unpaid(order, today()) > 0) {
                throw new BackendStub.Fail(NOT_NOW, "请先结算工资");
            }
            order.put("status", "finished");
            call.msg = "已结束用工";
            return true;
        });
        // The four settlements: GET answers the amount, POST without type settles an amount of 0,
        // POST with wechat/alipay hands over an order that stays unpaid.
        BackendStub.route("api/company/day.html", call -> settle(call, "day"));
        BackendStub.route("api/company/finished.html", call -> settle(call, "endwork"));
        BackendStub.route("api/company/vip.html", call -> settle(call, "vip"));
        BackendStub.route("api/company/unusual.html", call -> settle(call, "unusual"));
        BackendStub.route("api/company/attendance.html", CompanyRoutes::attendance);
        BackendStub.route("api/company/workLog.html", CompanyRoutes::workLog);
    }

    // ---- publish and deposit ----

    private static Object post(BackendStub.Call call) throws BackendStub.Fail {
        BackendStub.User user = company(call);
        String cate = call.require("cate_id", "任务类型");
        String title = call.require("title", "任务标题");
        LocalDate start = date(call.require("start_time", "开始时间"));
        LocalDate end = date(call.require("end_time", "结束时间"));
        if (!start.isAfter(today())) throw new BackendStub.Fail(BAD_FORM, "开始时间须晚于今天");
        if (!end.isAfter(start)) throw new BackendStub.Fail(BAD_FORM, "结束时间须晚于开始时间");
        List<Object> types = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(call.require("profession", "用工人员")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String typeId = o.get("type_id").getAsString();
                int number = Integer.parseInt(o.get("number").getAsString());
                int days = Integer.parseInt(o.get("day_number").getAsString());
                String name = BackendStub.workTypeName(typeId);
                if (name == null || number <= 0 || days <= 0) throw new IllegalArgumentException();
                types.add(map("type_id", typeId, "type_name", name, "number", String.valueOf(number),
                        "day_number", String.valueOf(days), "level", 1));
            }
        } catch (RuntimeException e) {
            throw new BackendStub.Fail(BAD_FORM, "用工人员信息有误");
        }
        if (types.isEmpty()) throw new BackendStub.Fail(BAD_FORM, "请添加员工");
        String lon = call.require("longitude", "工作定位");
        String lat = call.require("latitude", "工作定位");
        String place = call.require("location_text", "工作定位");
        String address = call.require("address", "详细地址");
        String contacts = call.require("contacts", "甲方联系人");
        String mobile = call.require("mobile", "联系电话");
        String requirement = call.require("requirement", "施工要求");
        String sn = String.format("DD%s%04d", today().toString().replace("-", ""), ++serial);
        Map<String, Object> order = map("order_sn", sn, "status", "payment", "cate_id", cate, "title", title,
                "distance", "", "type_list", types, "start_time", seconds(start), "end_time", seconds(end),
                "longitude", lon, "latitude", lat, "location_text", place + "(" + address + ")",
                "contacts", contacts, "mobile", mobile, "requirement", requirement, "_company", user.id,
                "_paid", new ArrayList<String>());
        BackendStub.ORDERS.add(order);
        call.msg = "发布成功，请支付押金";
        return sn;
    }

    /** GET: the deposit (one day's wages of all workers) and totals; POST: pay (unpaid) or VIP confirm. */
    private static Object deposit(BackendStub.Call call) throws BackendStub.Fail {
        Map<String, Object> order = own(call);
        boolean vip = isVip(call.login());
        if (!call.isPost()) {
            int perDay = headcount(order) * DAY_WAGE;
            return map("is_vip", vip ? 1 : 0, "vip_notice", vip ? "您是VIP企业，无需支付押金，工资按协议结算" : "",
                    "payment", String.valueOf(perDay), "day", String.valueOf(perDay), "total", String.valueOf(total(order)));
        }
        if (!"payment".equals(order.get("status"))) throw new BackendStub.Fail(NOT_NOW, "押金已结清");
        String type = call.param("type");
        if (type.isEmpty()) {
            if (!vip) throw new BackendStub.Fail(BAD_PAY_TYPE, "请选择支付方式");
            order.put("status", "distribution");
            call.msg = "已确认，等待队长接单";
            return true;
        }
        if ("information".equals(type)) {
            call.msg = "请按对公账户转账并备注订单号，到账后押金方可确认";
            return true;
        }
        return handOver(call, order, headcount(order) * DAY_WAGE, "押金");
    }

    // ---- lists and detail ----

    private static Object myOrders(BackendStub.Call call) throws BackendStub.Fail {
        BackendStub.User user = company(call);
        String tab = call.param("status");
        List<Object> rows = new ArrayList<>();
        for (int i = BackendStub.ORDERS.size() - 1; i >= 0; i--) {
            Map<String, Object> order = BackendStub.ORDERS.get(i);
            if (!user.id.equals(order.get("_company"))) continue;
            String status = advance(order);
            boolean match = "wait".equals(tab) ? java.util.Arrays.asList(TAB_WAIT).contains(status) : status.equals(tab);
            if (match) rows.add(row(order, user));
        }
        return BackendStub.page(rows, call);
    }

    private static Map<String, Object> row(Map<String, Object> order, BackendStub.User user) {
        Map<String, Object> row = visible(order);
        String sn = (String) order.get("order_sn");
        String status = (String) order.get("status");
        boolean vip = isVip(user);
        LocalDate today = today();
        boolean owesDay = !vip && ("running".equals(status) && !paid(order).contains(today.toString())
                || "finished".equals(status) && unpaid(order, today) > 0);
        row.put("cancel", action(canCancel(order), sn, ""));
        row.put("confirm_work", action("matching".equals(status)
                || "towork".equals(status) && !today.isBefore(day(order, "start_time")), sn, ""));
        row.put("end_work", action("running".equals(status), sn, unpaid(order, today) == 0 ? "quick" : ""));
        row.put("payment", action(owesDay, sn, ""));
        row.put("finished_payment", action(vip && "finished".equals(status) && !"1".equals(order.get("_vip_settled")), sn, ""));
        row.put("unusual_payment", action("unusual".equals(status), sn, ""));
        row.put("deleted", action(canDelete(order), sn, ""));
        return row;
    }

    private static Object detail(BackendStub.Call call) throws BackendStub.Fail {
        Map<String, Object> order = own(call);
        advance(order);
        Map<String, Object> bean = visible(order);
        bean.put("total", String.valueOf(total(order)));
        bean.put("payment", String.valueOf(worked(order, true) * DAY_WAGE));
        bean.put("unpaid", String.valueOf(unpaid(order, today())));
        return bean;
    }

    private static Object confirm(BackendStub.Call call) throws BackendStub.Fail {
        Map<String, Object> order = own(call);
        String status = advance(order);
        if ("matching".equals(status)) {
            order.put("status", "towork");
            call.msg = "已确认人员，等待开工";
        } else if ("towork".equals(status)) {
            if (today().isBefore(day(order, "start_time"))) throw new BackendStub.Fail(NOT_NOW, "未到开工日期");
            order.put("status", "running");
            call.msg = "已确认开工";
        } else {
            throw new BackendStub.Fail(NOT_NOW, "当前订单状态不能确认开工");
        }
        return true;
    }

    // ---- settlements ----

    /** One settlement kind: day (today's wages), endwork (all wages, then finished), vip, unusual. */
    private static Object settle(BackendStub.Call call, String kind) throws BackendStub.Fail {
        BackendStub.User user = company(call);
        Map<String, Object> order = own(call);
        String status = advance(order);
        LocalDate today = today();
        boolean allowed;
        if ("day".equals(kind)) {
            allowed = "running".equals(status) || "finished".equals(status);
        } else if ("endwork".equals(kind)) {
            allowed = "running".equals(status);
        } else if ("vip".equals(kind)) {
            allowed = isVip(user) && "finished".equals(status) && !"1".equals(order.get("_vip_settled"));
        } else {
            allowed = "unusual".equals(status);
        }
        if (!allowed) throw new BackendStub.Fail(NOT_NOW, "当前订单无需结算");
        int amount = "unusual".equals(kind) ? unpaid(order, today.minusDays(1)) : unpaid(order, today);
        if (!call.isPost()) {
            return map("is_vip", isVip(user) ? 1 : 0, "vip_notice", "", "order_sn", order.get("order_sn"),
                    "payment", amount, "day", String.valueOf(headcount(order) * DAY_WAGE),
                    "total", String.valueOf(total(order)));
        }
        if (!call.param("type").isEmpty()) return handOver(call, order, amount, "工资");
        if (amount != 0) throw new BackendStub.Fail(BAD_PAY_TYPE, "请选择支付方式");
        // Nothing is owed: the days up to the settled one count as paid.
        LocalDate last = "unusual".equals(kind) ? today.minusDays(1) : today;
        for (LocalDate d = day(order, "start_time"); !d.isAfter(last); d = d.plusDays(1)) {
            if (!paid(order).contains(d.toString())) paid(order).add(d.toString());
        }
        if ("endwork".equals(kind)) order.put("status", "finished");
        if ("vip".equals(kind)) order.put("_vip_settled", "1");
        if ("unusual".equals(kind)) order.put("status", "unusualFinished");
        SETTLEMENTS.add(map("type", 132, "title", order.get("title"), "order_sn", order.get("order_sn"),
                "add_time", String.valueOf(System.currentTimeMillis() / 1000), "money", String.valueOf(amount), "_company", user.id));
        call.msg = "结算成功";
        return true;
    }

    /** Hands a payment order to WeChat or Alipay; the stand-in never marks it paid. */
    private static Object handOver(BackendStub.Call call, Map<String, Object> order, int amount, String what)
            throws BackendStub.Fail {
        String type = call.param("type");
        String sn = (String) order.get("order_sn");
        String trade = sn + "-" + System.currentTimeMillis();
        call.msg = "请在支付页面完成支付";
        if ("wechat".equals(type)) {
            // Real WeChat Pay needs an appid, a prepay id issued by WeChat and a sign made with
            // the merchant's key. This map has an empty appid, a prepay id made up from the order
            // number and the fixed sign "unsigned", so WeChat will not open a payment from it.
            return map("appid", "", "partnerid", "stand-in", "prepayid", "wx" + trade, "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(System.nanoTime()), "timestamp",
                    String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned");
        }
        if ("alipay".equals(type)) {
            // Real Alipay order strings carry a signature made with the merchant's private key,
            // and the Alipay client checks it. The fixed "sign=unsigned" here fails that check, so
            // no payment can be made from this string.
            return "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + trade + "\",\"total_amount\":\"" + amount + ".00\",\"subject\":\"" + what
                    + "\"}&sign=unsigned";
        }
        throw new BackendStub.Fail(BAD_PAY_TYPE, "不支持的支付方式");
    }

    // ---- attendance ----

    /** Money figures and this month's worked days ({"MM": ["dd", ...]}). */
    private static Object attendance(BackendStub.Call call) throws BackendStub.Fail {
        Map<String, Object> order = own(call);
        LocalDate today = today();
        List<String> days = new ArrayList<>();
        for (Map<String, Object> punch : punches(order)) {
            LocalDate d = LocalDate.parse(String.valueOf(punch.get("date")));
            String dd = String.format("%02d", d.getDayOfMonth());
            if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth() && !days.contains(dd)) days.add(dd);
        }
        int todayWorked = 0;
        for (Map<String, Object> punch : punches(order)) {
            if (today.toString().equals(punch.get("date"))) todayWorked++;
        }
        return map("wait", titleValue("待结算(元)", unpaid(order, today)),
                "payment", titleValue("已结算(元)", worked(order, true) * DAY_WAGE),
                "today_payment", titleValue("今日应结(元)", todayWorked * DAY_WAGE),
                "day", map(String.format("%02d", today.getMonthValue()), days));
    }

    /** The order's workers on the asked day (param "day", Unix seconds): days worked, leave, status. */
    private static Object workLog(BackendStub.Call call) throws BackendStub.Fail {
        Map<String, Object> order = own(call);
        String day = today().toString();
        try {
            day = Instant.ofEpochSecond(Long.parseLong(call.param("day"))).atZone(ZONE).toLocalDate().toString();
        } catch (NumberFormatException ignored) {
            // today
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> employee : employees(order)) {
            Object user = employee.get("_user");
            int worked = 0;
            int status = 0;
            for (Map<String, Object> punch : punches(order)) {
                if (!String.valueOf(user).equals(String.valueOf(punch.get("_user")))) continue;
                worked++;
                if (day.equals(punch.get("date")) && punch.get("off_work") == null) status = 1;
            }
            int leave = 0;
            for (Map<String, Object> l : BackendStub.LEAVES) {
                if (!order.get("order_sn").equals(l.get("order_sn")) || !String.valueOf(user).equals(String.valueOf(l.get("_user")))
                        || !"1".equals(String.valueOf(l.get("status")))) continue;
                LocalDate from = Instant.ofEpochSecond(Long.parseLong(String.valueOf(l.get("start_time")))).atZone(ZONE).toLocalDate();
                LocalDate to = Instant.ofEpochSecond(Long.parseLong(String.valueOf(l.get("end_time")))).atZone(ZONE).toLocalDate();
                leave += (int) (to.toEpochDay() - from.toEpochDay()) + 1;
                if (!LocalDate.parse(day).isBefore(from) && !LocalDate.parse(day).isAfter(to)) status = 2;
            }
            Map<String, Object> bean = visible(employee);
            bean.put("total_day", String.valueOf(worked));
            bean.put("total_leave", String.valueOf(leave));
            bean.put("work_status", status);
            list.add(bean);
        }
        return list;
    }

    // ---- the model ----

    /** Applies the changes by date (running → unusual / finished) and returns the status. */
    static String advance(Map<String, Object> order) {
        String status = String.valueOf(order.get("status"));
        if ("running".equals(status)) {
            LocalDate today = today();
            LocalDate end = day(order, "end_time");
            boolean vip = false;
            for (BackendStub.User u : BackendStub.USERS) {
                if (u.id.equals(order.get("_company"))) vip = isVip(u);
            }
            LocalDate last = today.minusDays(1).isBefore(end) ? today.minusDays(1) : end;
            for (LocalDate d = day(order, "start_time"); !vip && !d.isAfter(last); d = d.plusDays(1)) {
                if (!paid(order).contains(d.toString())) {
                    status = "unusual";
                    break;
                }
            }
            if ("running".equals(status) && today.isAfter(end)) status = "finished";
            order.put("status", status);
        }
        return status;
    }

    private static boolean canCancel(Map<String, Object> order) {
        String status = String.valueOf(order.get("status"));
        return "payment".equals(status) || "distribution".equals(status) && order.get("_captain") == null;
    }

    private static boolean canDelete(Map<String, Object> order) {
        String status = String.valueOf(order.get("status"));
        if ("unusualFinished".equals(status)) return true;
        if (!"finished".equals(status)) return false;
        for (BackendStub.User u : BackendStub.USERS) {
            if (u.id.equals(order.get("_company")) && isVip(u)) return "1".equals(order.get("_vip_settled"));
        }
        return unpaid(order, today()) == 0;
    }

    /** Wages of worked days up to and including the given day that are not settled. */
    private static int unpaid(Map<String, Object> order, LocalDate upTo) {
        int n = 0;
        for (Map<String, Object> punch : punches(order)) {
            String d = String.valueOf(punch.get("date"));
            if (!LocalDate.parse(d).isAfter(upTo) && !paid(order).contains(d)) n++;
        }
        return n * DAY_WAGE;
    }

    /** Worked days (worker-days) of the order, the settled ones only if settledOnly. */
    private static int worked(Map<String, Object> order, boolean settledOnly) {
        int n = 0;
        for (Map<String, Object> punch : punches(order)) {
            if (!settledOnly || paid(order).contains(String.valueOf(punch.get("date")))) n++;
        }
        return n;
    }

    private static List<Map<String, Object>> punches(Map<String, Object> order) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> punch : BackendStub.PUNCHES) {
            if (order.get("order_sn").equals(punch.get("order_sn")) && punch.get("to_work") != null) list.add(punch);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<String> paid(Map<String, Object> order) {
        Object paid = order.get("_paid");
        if (!(paid instanceof List)) {
            paid = new ArrayList<String>();
            order.put("_paid", paid);
        }
        return (List<String>) paid;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> employees(Map<String, Object> order) {
        Object list = order.get("employee");
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<Map<String, Object>>();
    }

    private static int headcount(Map<String, Object> order) {
        int n = 0;
        for (Object t : (List<?>) order.get("type_list")) {
            n += Integer.parseInt(String.valueOf(((Map<?, ?>) t).get("number")));
        }
        return n;
    }

    private static int total(Map<String, Object> order) {
        int n = 0;
        for (Object t : (List<?>) order.get("type_list")) {
            Map<?, ?> type = (Map<?, ?>) t;
            n += Integer.parseInt(String.valueOf(type.get("number"))) * Integer.parseInt(String.valueOf(type.get("day_number")));
        }
        return n * DAY_WAGE;
    }

    /** A copy without the private "_" keys (also in the employee maps). */
    private static Map<String, Object> visible(Map<String, Object> source) {
        Map<String, Object> copy = new LinkedHashMap<>(source);
        for (Iterator<String> it = copy.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith("_")) it.remove();
        }
        if (copy.get("employee") instanceof List) {
            List<Object> workers = new ArrayList<>();
            for (Map<String, Object> employee : employees(source)) workers.add(visible(employee));
            copy.put("employee", workers);
        }
        return copy;
    }

    private static Map<String, Object> action(boolean show, String sn, String type) {
        return map("show", show ? 1 : 0, "order_sn", sn, "type", type);
    }

    /** The caller's own order named by order_sn. */
    private static Map<String, Object> own(BackendStub.Call call) throws BackendStub.Fail {
        BackendStub.User user = call.login();
        String sn = call.require("order_sn", "订单号");
        for (Map<String, Object> order : BackendStub.ORDERS) {
            if (sn.equals(order.get("order_sn")) && user.id.equals(order.get("_company"))) return order;
        }
        throw new BackendStub.Fail(NO_ORDER, "订单不存在");
    }

    static BackendStub.User company(BackendStub.Call call) throws BackendStub.Fail {
        BackendStub.User user = call.login();
        if (user.companyStatus() != 2) throw new BackendStub.Fail(NOT_COMPANY, "请先完成企业认证");
        return user;
    }

    static boolean isVip(BackendStub.User user) {
        return user.company != null && "1".equals(String.valueOf(user.company.get("is_vip")).replace(".0", ""));
    }

    private static LocalDate date(String text) throws BackendStub.Fail {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new BackendStub.Fail(BAD_FORM, "日期格式有误");
        }
    }

    private static LocalDate day(Map<String, Object> order, String key) {
        return Instant.ofEpochSecond(Long.parseLong(String.valueOf(order.get(key)))).atZone(ZONE).toLocalDate();
    }

    static String seconds(LocalDate day) {
        return String.valueOf(day.atStartOfDay(ZONE).toEpochSecond());
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }
}
