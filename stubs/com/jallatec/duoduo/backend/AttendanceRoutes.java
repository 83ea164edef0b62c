// Part of the backend stand-in (see BackendStub): the endpoints of the punch clock and leave requests.
package com.jallatec.duoduo.backend;

import static com.jallatec.duoduo.backend.BackendStub.LEAVES;
import static com.jallatec.duoduo.backend.BackendStub.ORDERS;
import static com.jallatec.duoduo.backend.BackendStub.PUNCHES;
import static com.jallatec.duoduo.backend.BackendStub.map;
import static com.jallatec.duoduo.backend.BackendStub.route;

import com.jallatec.duoduo.backend.BackendStub.Call;
import com.jallatec.duoduo.backend.BackendStub.Fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * A worker's place on an order is the order's "employee" entry with that employee_id whose "_user"
 * is the signed-in account. The working day runs from TO_WORK to OFF_WORK (reference data: no
 * screen sets it); up to the to-work time a punch is the to-work one, and so is a late one until
 * the off-work time, else it is the off-work one, as the punch screen offers them. A punch may be
 * made within PUNCH_RADIUS metres of the order's place (the screen shows whether the fix is in
 * range).
 */
final class AttendanceRoutes {
    static final int NO_SUCH_ORDER = 1701;
    static final int ALREADY_PUNCHED = 1702;
    static final int BAD_TIME = 1703;
    private static final int TO_WORK = 9 * 60;
    private static final int OFF_WORK = 18 * 60;
    private static final int PUNCH_RADIUS = 500;

    private AttendanceRoutes() {
    }

    static void install() {
        route("api/attendance/index.html", AttendanceRoutes::index);
        route("api/attendance/getData.html", AttendanceRoutes::days);
        route("api/attendance/clock.html", AttendanceRoutes::clock);
        route("api/attendance/leave.html", AttendanceRoutes::leave);
        route("api/attendance/log.html", AttendanceRoutes::log);
    }

    /** Today's scheduled times, whether and when and where each is punched, and the punch area. */
    private static Object index(Call call) throws Fail {
        Place place = place(call);
        Map<String, Object> punch = punch(place, false);
        long day = startOfDay(System.currentTimeMillis());
        return map("to_work", slot(punch, "to_work", day + TO_WORK * 60), "off_work", slot(punch, "off_work", day + OFF_WORK * 60),
                "longitude", place.order.get("longitude"), "latitude", place.order.get("latitude"), "radius", PUNCH_RADIUS);
    }

    /** One punch of the day: its scheduled time, whether it is made, and when and where it was made. */
    private static Map<String, Object> slot(Map<String, Object> punch, String slot, long time) {
        boolean made = punch != null && punch.containsKey(slot);
        return map("time", time, "clock", made ? 1 : 0, "clock_time", made ? punch.get(slot) : null,
                "address", made ? punch.get(slot + "_place") : null);
    }

    /** Days ("01".."31") of the month holding the "month" time (seconds) on which the worker punched. */
    private static Object days(Call call) throws Fail {
        Place place = place(call);
        long month;
        try {
            month = Long.parseLong(call.require("month", "月份"));
        } catch (NumberFormatException e) {
            throw new Fail(BAD_TIME, "月份有误");
        }
        String prefix = new SimpleDateFormat("yyyy-MM-").format(new Date(month * 1000));
        TreeSet<String> days = new TreeSet<>();
        for (Map<String, Object> punch : PUNCHES) {
            String date = String.valueOf(punch.get("date"));
            if (mine(punch, place) && date.startsWith(prefix)) {
                days.add(date.substring(prefix.length()));
            }
        }
        return days;
    }

    private static Object clock(Call call) throws Fail {
        Place place = place(call);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> punch = punch(place, true);
        String slot = now <= startOfDay(now * 1000) + (punch.containsKey("to_work") ? TO_WORK : OFF_WORK) * 60 ? "to_work" : "off_work";
        if (punch.containsKey(slot)) {
            throw new Fail(ALREADY_PUNCHED, "今日已打卡");
        }
        punch.put(slot, now);
        String where = call.param("address").isEmpty() && !call.param("latitude").isEmpty()
                ? call.param("latitude") + "," + call.param("longitude") : call.param("address");
        punch.put(slot + "_place", where);
        call.msg = "打卡成功";
        return true;
    }

    /** Keys written: LeaveRecordBean's fields plus leave_id, order_sn, _user, _captain (the order's captain). */
    private static Object leave(Call call) throws Fail {
        Place place = place(call);
        String type = call.require("type", "请假类型");
        long start = time(call.require("start_time", "开始时间"));
        long end = time(call.require("end_time", "结束时间"));
        String content = call.require("content", "备注");
        if (end <= start) {
            throw new Fail(BAD_TIME, "结束时间不能小于开始时间");
        }
        Object captain = place.order.get("_captain") != null ? place.order.get("_captain") : place.employee.get("_captain");
        LEAVES.add(map("leave_id", String.valueOf(LEAVES.size() + 1), "type", type, "start_time", String.valueOf(start),
                "end_time", String.valueOf(end), "content", content, "logo", place.employee.get("logo"),
                "nickname", place.employee.get("nickname"), "status", "0", "order_sn", place.order.get("order_sn"),
                "_user", place.userId, "_captain", captain));
        call.msg = "请假申请已提交";
        return true;
    }

    /** The worker's leave requests on this order, newest first, 10 a page. */
    private static Object log(Call call) throws Fail {
        Place place = place(call);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> leave : LEAVES) {
            if (mine(leave, place)) {
                mine.add(leave);
            }
        }
        Collections.reverse(mine);
        return BackendStub.page(mine, call);
    }

    // ---- helpers ----

    private static final class Place {
        Map<String, Object> order;
        Map<?, ?> employee;
        String userId;
    }

    /** The signed-in worker's place by employee_id (and order_sn when sent); an order under way first. */
    private static Place place(Call call) throws Fail {
        String userId = call.login().id;
        String employeeId = call.param("employee_id");
        String orderSn = call.param("order_sn");
        Place found = null;
        for (Map<String, Object> order : ORDERS) {
            Object list = order.get("employee");
            if (!(list instanceof List) || !orderSn.isEmpty() && !orderSn.equals(order.get("order_sn"))) {
                continue;
            }
            for (Object e : (List<?>) list) {
                Map<?, ?> employee = (Map<?, ?>) e;
                if (employeeId.equals(String.valueOf(employee.get("employee_id"))) && userId.equals(employee.get("_user"))
                        && (found == null || String.valueOf(found.order.get("status")).toLowerCase().endsWith("finished"))) {
                    found = new Place();
                    found.order = order;
                    found.employee = employee;
                    found.userId = userId;
                }
            }
        }
        if (found == null) {
            throw new Fail(NO_SUCH_ORDER, "未找到该工单");
        }
        return found;
    }

    private static boolean mine(Map<String, Object> entry, Place place) {
        return place.userId.equals(entry.get("_user")) && place.order.get("order_sn").equals(entry.get("order_sn"));
    }

    /** Today's punch entry of the worker on the order (made when create). */
    private static Map<String, Object> punch(Place place, boolean create) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (Map<String, Object> punch : PUNCHES) {
            if (mine(punch, place) && today.equals(punch.get("date"))) {
                return punch;
            }
        }
        if (!create) {
            return null;
        }
        Map<String, Object> punch = map("order_sn", place.order.get("order_sn"), "_user", place.userId, "date", today);
        PUNCHES.add(punch);
        return punch;
    }

    /** Start of the local day holding millis, in seconds. */
    private static long startOfDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    /** "yyyy-MM-dd HH:mm" (as the leave screen sends) to seconds. */
    private static long time(String text) throws Fail {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime() / 1000;
        } catch (ParseException e) {
            throw new Fail(BAD_TIME, "时间格式有误");
        }
    }
}
