// Part of the backend stand-in (see BackendStub): the endpoints of the captain: task hall, income, workers, assignment, leave approval, attendance.
//
// A captain is a user who signed the captain agreement (CAPTAIN_SIGN POST). The captain's workers
// are BackendStub.EMPLOYEES maps with "_captain"; adding one creates the worker's own account with
// the mobile and password the captain gave. Orders follow the model in CompanyRoutes (status
// distribution without "_captain" = in the hall; CAPTAIN_RECEIVE sets "_captain"; CAPTAIN_MATCHING
// puts "employee" and sets matching). The captain's tabs name the states in the captain's words:
// receive (taken, distribution), matching, towork, running (also unusual), finished (also
// unusualFinished). Income: CAPTAIN_DAY_FEE per worker-day worked (a punch with "to_work") on the
// captain's orders, settled once the company paid that day ("_paid").
package com.jallatec.duoduo.backend;

import static com.jallatec.duoduo.backend.BackendStub.EMPLOYEES;
import static com.jallatec.duoduo.backend.BackendStub.LEAVES;
import static com.jallatec.duoduo.backend.BackendStub.ORDERS;
import static com.jallatec.duoduo.backend.BackendStub.PUNCHES;
import static com.jallatec.duoduo.backend.BackendStub.USERS;
import static com.jallatec.duoduo.backend.BackendStub.map;
import static com.jallatec.duoduo.backend.BackendStub.route;
import static com.jallatec.duoduo.backend.BackendStub.titleValue;

import com.jallatec.duoduo.backend.BackendStub.Call;
import com.jallatec.duoduo.backend.BackendStub.Fail;
import com.jallatec.duoduo.backend.BackendStub.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

final class CaptainRoutes {
    static final int NOT_CAPTAIN = 1501;
    static final int NO_SUCH_ORDER = 1502;
    static final int ORDER_TAKEN = 1503;
    static final int NO_SUCH_EMPLOYEE = 1504;
    static final int EMPLOYEE_BUSY = 1505;
    static final int BAD_ID_CARD = 1506;
    static final int NO_SUCH_LEAVE = 1507;
    static final int BAD_STATE = 1508;
    /** The captain's share per worker-day worked, in yuan. */
    static final int CAPTAIN_DAY_FEE = 20;

    /** Signed captains: user id -> file key of the signature. */
    private static final Map<String, String> SIGNED = new HashMap<>();
    private static int lastEmployeeId;

    private static final String[] WORKER_KEYS = {"employee_id", "nickname", "mobile", "gender", "type_id", "type_name",
            "idcard_no", "longitude", "latitude", "location_text", "logo", "level", "type_level"};
    private static final String[] TASK_KEYS = {"order_sn", "status", "title", "distance", "type_list", "start_time",
            "end_time", "location_text"};
    private static final String[] DETAIL_KEYS = {"contacts", "mobile", "requirement"};

    private CaptainRoutes() {
    }

    static void install() {
        route("api/captain/sign.html", CaptainRoutes::sign);
        route("api/captain/index.html", CaptainRoutes::orders);
        route("api/captain/receive.html", CaptainRoutes::receive);
        route("api/captain/detail.html", CaptainRoutes::detail);
        route("api/captain/matching.html", CaptainRoutes::matching);
        route("api/captain/employee.html", CaptainRoutes::employeeHead);
        route("api/captain/employeeList.html", CaptainRoutes::employeeList);
        route("api/captain/addEmployee.html", call -> saveEmployee(call, false));
        route("api/captain/editEmployee.html", call -> saveEmployee(call, true));
        route("api/captain/deleteEmployee.html", CaptainRoutes::deleteEmployee);
        route("api/captain/leave.html", CaptainRoutes::leave);
        route("api/captain/attendance.html", CaptainRoutes::attendance);
        route("api/captain/workLog.html", CaptainRoutes::workLog);
        route("api/account/captain.html", CaptainRoutes::account);
        route("api/account/captainLog.html", CaptainRoutes::accountLog);
    }

    // ---- agreement ----

    /** GET: {status: 1 signed / 0 not}; POST sign_images (the uploaded signature's key) signs. */
    private static Object sign(Call call) throws Fail {
        User user = call.login();
        if (!call.isPost()) {
            return map("status", SIGNED.containsKey(user.id) ? 1 : 0);
        }
        SIGNED.put(user.id, call.require("sign_images", "签名"));
        call.msg = "签约成功";
        return true;
    }

    private static User captain(Call call) throws Fail {
        User user = call.login();
        if (!SIGNED.containsKey(user.id)) {
            throw new Fail(NOT_CAPTAIN, "请先签署队长协议");
        }
        return user;
    }

    // ---- orders ----

    /** status: wait = the hall (open orders nobody took), else the captain's own orders in that state. */
    private static Object orders(Call call) throws Fail {
        User user = captain(call);
        String status = call.param("status");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> order : ORDERS) {
            CompanyRoutes.advance(order);
            boolean open = "distribution".equals(order.get("status")) && order.get("_captain") == null;
            if ("wait".equals(status) ? open : user.id.equals(order.get("_captain")) && status.equals(captainStatus(order))) {
                list.add(pick(order, TASK_KEYS, map("status", "wait".equals(status) ? "wait" : captainStatus(order))));
            }
        }
        Collections.reverse(list);
        return BackendStub.page(list, call);
    }

    private static Object receive(Call call) throws Fail {
        User user = captain(call);
        Map<String, Object> order = order(call.require("order_sn", "订单号"));
        CompanyRoutes.advance(order);
        if (order.get("_captain") != null || !"distribution".equals(order.get("status"))) {
            throw new Fail(ORDER_TAKEN, "该订单已被接走");
        }
        order.put("_captain", user.id);
        call.msg = "接单成功";
        return true;
    }

    private static Object detail(Call call) throws Fail {
        Map<String, Object> order = myOrder(captain(call), call);
        Map<String, Object> detail = pick(order, TASK_KEYS, map("status", captainStatus(order)));
        detail.putAll(pick(order, DETAIL_KEYS, map("employee", workers(employeesOf(order)))));
        detail.putAll(amounts(order));
        return detail;
    }

    /** employee: a JSON array of employee ids, e.g. ["3","7"]; the order's workers become these. */
    private static Object matching(Call call) throws Fail {
        User user = captain(call);
        Map<String, Object> order = myOrder(user, call);
        String status = captainStatus(order);
        if ("finished".equals(status)) {
            throw new Fail(BAD_STATE, "订单已完成，不能分配");
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (String id : call.require("employee", "员工").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            Map<String, Object> worker = myEmployee(user, id);
            if (!employeesOf(order).contains(worker) && busy(worker)) {
                throw new Fail(EMPLOYEE_BUSY, worker.get("nickname") + "已有其他任务");
            }
            if (!chosen.contains(worker)) {
                chosen.add(worker);
            }
        }
        order.put("employee", chosen);
        if ("receive".equals(status)) {
            order.put("status", "matching");
        }
        call.msg = "分配成功";
        return true;
    }

    /** The captain's name for the order's state: receive, matching, towork, running, finished. */
    private static String captainStatus(Map<String, Object> order) {
        String status = String.valueOf(order.get("status"));
        switch (status) {
            case "distribution":
                return "receive";
            case "unusual":
                return "running";
            case "unusualFinished":
                return "finished";
            default:
                return status;
        }
    }

    /** Total of the order (people x days x wage), what the company paid and the wages of worked days still owed. */
    private static Map<String, Object> amounts(Map<String, Object> order) {
        long total = 0;
        for (Object type : (List<?>) order.get("type_list")) {
            Map<?, ?> t = (Map<?, ?>) type;
            total += Long.parseLong(String.valueOf(t.get("number"))) * Long.parseLong(String.valueOf(t.get("day_number")));
        }
        long paid = 0;
        long owed = 0;
        for (Map<String, Object> punch : punches(order)) {
            if (paidDays(order).contains(String.valueOf(punch.get("date")))) {
                paid++;
            } else {
                owed++;
            }
        }
        return map("total", String.valueOf(total * CompanyRoutes.DAY_WAGE), "payment", String.valueOf(paid * CompanyRoutes.DAY_WAGE),
                "unpaid", String.valueOf(owed * CompanyRoutes.DAY_WAGE));
    }

    private static Map<String, Object> order(String orderSn) throws Fail {
        for (Map<String, Object> order : ORDERS) {
            if (orderSn.equals(order.get("order_sn"))) {
                return order;
            }
        }
        throw new Fail(NO_SUCH_ORDER, "订单不存在");
    }

    private static Map<String, Object> myOrder(User user, Call call) throws Fail {
        Map<String, Object> order = order(call.require("order_sn", "订单号"));
        if (!user.id.equals(order.get("_captain"))) {
            throw new Fail(NO_SUCH_ORDER, "订单不存在");
        }
        CompanyRoutes.advance(order);
        return order;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> employeesOf(Map<String, Object> order) {
        Object list = order.get("employee");
        return list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<>();
    }

    /** A worker taken on by an order that is not over yet. */
    private static boolean busy(Map<String, Object> worker) {
        for (Map<String, Object> order : ORDERS) {
            CompanyRoutes.advance(order);
            String status = captainStatus(order);
            if (employeesOf(order).contains(worker) && !"finished".equals(status)) {
                return true;
            }
        }
        return false;
    }

    // ---- workers ----

    private static Object employeeHead(Call call) throws Fail {
        return map("all", titleValue("全部工人", mine(captain(call)).size()));
    }

    /**
     * keyword (name or mobile), work_type (type name, from the filter), type_name (a page of the
     * assign screen) and is_matching=1 (only workers free to be assigned); 10 a page.
     */
    private static Object employeeList(Call call) throws Fail {
        String keyword = call.param("keyword");
        String type = call.param("type_name").isEmpty() ? call.param("work_type") : call.param("type_name");
        boolean free = "1".equals(call.param("is_matching"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> worker : mine(captain(call))) {
            if ((keyword.isEmpty() || String.valueOf(worker.get("nickname")).contains(keyword)
                    || String.valueOf(worker.get("mobile")).contains(keyword))
                    && (type.isEmpty() || type.equals(worker.get("type_name"))) && (!free || !busy(worker))) {
                list.add(worker);
            }
        }
        Collections.reverse(list);
        return BackendStub.page(workers(list), call);
    }

    /**
     * Add (a new worker and the worker's own account) or edit (employee_id): real_name, mobile,
     * passwd, gender, idcard_no, type "[type_id]", longitude, latitude, location_text, the ID
     * photos' keys idcard_head and idcard_emblem (kept when sent), and code: the SMS code
     * (SEND_MSG, register) to the mobile, checked when it becomes an account's login name.
     */
    private static Object saveEmployee(Call call, boolean edit) throws Fail {
        User captain = captain(call);
        Map<String, Object> worker = edit ? myEmployee(captain, call.require("employee_id", "员工")) : null;
        String name = call.require("real_name", "真实姓名");
        String mobile = call.require("mobile", "手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(BackendStub.BAD_MOBILE, "请输入正确的手机号");
        }
        String password = call.require("passwd", "密码");
        if (password.length() < 6) {
            throw new Fail(BackendStub.PASSWORD_TOO_SHORT, "密码最少6位");
        }
        String gender = call.require("gender", "性别");
        String idCard = call.require("idcard_no", "身份证号");
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            throw new Fail(BAD_ID_CARD, "请输入正确身份证");
        }
        String typeId = call.require("type", "工种").replaceAll("[\\[\\]\"\\s]", "");
        String typeName = BackendStub.workTypeName(typeId);
        if (typeName == null) {
            throw new Fail(BackendStub.MISSING_PARAM, "请选择工种");
        }
        String longitude = call.require("longitude", "定位");
        String latitude = call.require("latitude", "定位");
        String place = call.require("location_text", "定位");
        User account = edit ? userById(String.valueOf(worker.get("_user"))) : null;
        User holder = BackendStub.findUser(mobile);
        if (holder != null && holder != account) {
            throw new Fail(BackendStub.USER_EXISTS, "该手机号已注册");
        }
        if (account == null || !account.mobile.equals(mobile)) {
            BackendStub.checkCode(mobile, "register", call.param("code"));
            BackendStub.consumeCode(mobile, "register");
        }
        if (account == null) {
            account = new User(String.valueOf(USERS.size() + 1), mobile, password);
            USERS.add(account);
        } else if (!account.mobile.equals(mobile)) {
            // The mobile is the account's login name: the account moves to the new one.
            User moved = new User(account.id, mobile, password);
            moved.auth = account.auth;
            moved.online = account.online;
            moved.company = account.company;
            moved.thirdIds.addAll(account.thirdIds);
            USERS.set(USERS.indexOf(account), moved);
            account = moved;
        }
        account.password = password;
        // The captain vouches for the worker's real name and ID card.
        account.auth = "2";
        if (worker == null) {
            worker = new LinkedHashMap<>();
            worker.put("employee_id", String.valueOf(++lastEmployeeId));
            worker.put("logo", "");
            worker.put("level", 1);
            worker.put("type_level", 1);
            worker.put("_captain", captain.id);
            worker.put("_user", account.id);
            EMPLOYEES.add(worker);
        }
        worker.put("nickname", name);
        worker.put("mobile", mobile);
        worker.put("gender", "0".equals(gender) ? 0 : 1);
        worker.put("type_id", typeId);
        worker.put("type_name", typeName);
        worker.put("idcard_no", idCard);
        worker.put("longitude", longitude);
        worker.put("latitude", latitude);
        worker.put("location_text", place);
        for (String photo : new String[]{"idcard_head", "idcard_emblem"}) {
            if (!call.param(photo).isEmpty()) {
                worker.put(photo, call.param(photo));
            }
        }
        call.msg = edit ? "修改成功" : "添加成功";
        return true;
    }

    private static Object deleteEmployee(Call call) throws Fail {
        Map<String, Object> worker = myEmployee(captain(call), call.require("employee_id", "员工"));
        if (busy(worker)) {
            throw new Fail(EMPLOYEE_BUSY, "该工人有未完成的任务，不能删除");
        }
        EMPLOYEES.remove(worker);
        call.msg = "删除成功";
        return true;
    }

    private static List<Map<String, Object>> mine(User captain) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> worker : EMPLOYEES) {
            if (captain.id.equals(worker.get("_captain"))) {
                list.add(worker);
            }
        }
        return list;
    }

    private static Map<String, Object> myEmployee(User captain, String id) throws Fail {
        for (Map<String, Object> worker : mine(captain)) {
            if (id.equals(worker.get("employee_id"))) {
                return worker;
            }
        }
        throw new Fail(NO_SUCH_EMPLOYEE, "员工不存在");
    }

    private static User userById(String id) {
        for (User user : USERS) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** Workers as EmployeeBean JSON (without the private "_" keys). */
    private static List<Object> workers(List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> worker : list) {
            out.add(pick(worker, WORKER_KEYS, new LinkedHashMap<>()));
        }
        return out;
    }

    // ---- leave approval ----

    /** GET: the first waiting request of the captain's workers; POST leave_id, status 1 approve / 0 reject. */
    private static Object leave(Call call) throws Fail {
        User captain = captain(call);
        if (!call.isPost()) {
            for (Map<String, Object> leave : LEAVES) {
                if (captain.id.equals(leave.get("_captain")) && "0".equals(String.valueOf(leave.get("status")))) {
                    return map("status", 1, "title", leave.get("nickname") + "提交了请假申请，请及时审批",
                            "data", pick(leave, new String[]{"leave_id", "type", "start_time", "end_time", "content",
                                    "logo", "nickname"}, new LinkedHashMap<>()));
                }
            }
            return map("status", 0, "title", "", "data", null);
        }
        String id = call.require("leave_id", "请假记录");
        String status = call.require("status", "审批结果");
        for (Map<String, Object> leave : LEAVES) {
            if (id.equals(String.valueOf(leave.get("leave_id"))) && captain.id.equals(leave.get("_captain"))) {
                if (!"0".equals(String.valueOf(leave.get("status")))) {
                    throw new Fail(BAD_STATE, "该申请已审批");
                }
                boolean approve = "1".equals(status);
                leave.put("status", approve ? "1" : "2");
                call.msg = approve ? "已同意" : "已拒绝";
                return true;
            }
        }
        throw new Fail(NO_SUCH_LEAVE, "请假记录不存在");
    }

    // ---- attendance ----

    /** day: {"MM": ["dd", ...]} for the latest month with punches of the order (this month when none). */
    private static Object attendance(Call call) throws Fail {
        Map<String, Object> order = myOrder(captain(call), call);
        TreeMap<String, TreeSet<String>> months = new TreeMap<>();
        for (Map<String, Object> punch : punches(order)) {
            String date = String.valueOf(punch.get("date"));
            months.computeIfAbsent(date.substring(0, 7), k -> new TreeSet<>()).add(date.substring(8));
        }
        String month = months.isEmpty() ? format(new Date(), "yyyy-MM") : months.lastKey();
        List<String> days = new ArrayList<>(months.isEmpty() ? new TreeSet<>() : months.lastEntry().getValue());
        return map("day", map(month.substring(5), days));
    }

    /** The order's workers on the day (Unix seconds): days worked, days on leave, 1 at work / 0 not / 2 on leave. */
    private static Object workLog(Call call) throws Fail {
        Map<String, Object> order = myOrder(captain(call), call);
        String day = call.param("day").matches("\\d+") ? format(new Date(Long.parseLong(call.param("day")) * 1000), "yyyy-MM-dd")
                : format(new Date(), "yyyy-MM-dd");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> worker : employeesOf(order)) {
            int worked = 0;
            int status = 0;
            for (Map<String, Object> punch : punches(order)) {
                if (worker.get("_user").equals(punch.get("_user"))) {
                    worked++;
                    if (day.equals(punch.get("date")) && punch.get("off_work") == null) {
                        status = 1;
                    }
                }
            }
            long leaveDays = 0;
            for (Map<String, Object> leave : LEAVES) {
                if (worker.get("_user").equals(leave.get("_user")) && order.get("order_sn").equals(leave.get("order_sn"))
                        && "1".equals(String.valueOf(leave.get("status")))) {
                    String from = format(new Date(seconds(leave.get("start_time")) * 1000), "yyyy-MM-dd");
                    String to = format(new Date(seconds(leave.get("end_time")) * 1000), "yyyy-MM-dd");
                    leaveDays += daysBetween(from, to) + 1;
                    if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                        status = 2;
                    }
                }
            }
            Map<String, Object> row = pick(worker, WORKER_KEYS, new LinkedHashMap<>());
            row.put("total_day", String.valueOf(worked));
            row.put("total_leave", String.valueOf(leaveDays));
            row.put("work_status", status);
            list.add(row);
        }
        return list;
    }

    /** The order's punches with a start of work. */
    private static List<Map<String, Object>> punches(Map<String, Object> order) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> punch : PUNCHES) {
            if (order.get("order_sn").equals(punch.get("order_sn")) && punch.get("to_work") != null) {
                list.add(punch);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<String> paidDays(Map<String, Object> order) {
        Object paid = order.get("_paid");
        return paid instanceof List ? (List<String>) paid : new ArrayList<>();
    }

    // ---- income ----

    private static Object account(Call call) throws Fail {
        long settled = 0;
        long unsettled = 0;
        for (Map<String, Object> day : workDays(captain(call))) {
            if (Boolean.TRUE.equals(day.get("paid"))) {
                settled += (Integer) day.get("money");
            } else {
                unsettled += (Integer) day.get("money");
            }
        }
        return map("total", titleValue("累计收益(元)", settled + unsettled), "unsettled", titleValue("待结算(元)", unsettled),
                "wait", titleValue("已结算(元)", settled));
    }

    /** One record per order and day the company settled, newest first (CompanyAccountDescBean). */
    private static Object accountLog(Call call) throws Fail {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> day : workDays(captain(call))) {
            if (Boolean.TRUE.equals(day.get("paid"))) {
                list.add(map("type", 132, "title", day.get("title") + " " + day.get("date") + " 带队收益",
                        "order_sn", day.get("order_sn"), "add_time", String.valueOf(seconds(day.get("date"))),
                        "money", "+" + day.get("money")));
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The captain's worker-days worked, by order and date, oldest first: title, order_sn, date, money, paid. */
    private static List<Map<String, Object>> workDays(User captain) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map<String, Object> order : ORDERS) {
            if (!captain.id.equals(order.get("_captain"))) {
                continue;
            }
            TreeMap<String, Integer> workers = new TreeMap<>();
            for (Map<String, Object> punch : punches(order)) {
                workers.merge(String.valueOf(punch.get("date")), 1, Integer::sum);
            }
            for (Map.Entry<String, Integer> e : workers.entrySet()) {
                days.add(map("title", order.get("title"), "order_sn", order.get("order_sn"), "date", e.getKey(),
                        "money", e.getValue() * CAPTAIN_DAY_FEE, "paid", paidDays(order).contains(e.getKey())));
            }
        }
        days.sort((a, b) -> String.valueOf(a.get("date")).compareTo(String.valueOf(b.get("date"))));
        return days;
    }

    // ---- helpers ----

    /** The given keys of a map (absent ones as ""), then the extra entries. */
    private static Map<String, Object> pick(Map<String, Object> from, String[] keys, Map<String, Object> extra) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) {
            out.put(key, from.containsKey(key) ? from.get(key) : "");
        }
        out.putAll(extra);
        return out;
    }

    /** Unix seconds from a seconds string or a yyyy-MM-dd date; 0 when neither. */
    private static long seconds(Object value) {
        String text = String.valueOf(value);
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long daysBetween(String from, String to) {
        return Math.round((seconds(to) - seconds(from)) / 86400.0);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
