/*
 * Drives the attendance punch screen with a GPS fix near the order's place and checks what it
 * offers and records. openPunchClock and click are shared with the leave tests. The first grants
 * location permissions, sets a fresh last known GPS fix and opens AttendanceCardActivity for an
 * order; the second waits out DoubleUtils' wall-clock window. The tests seed BackendStub.PUNCHES,
 * tap the punch button, and read the schedule rows and the month grid; one covers a screen closed
 * before its location result arrives. Expected labels depend on the local time of day, so they are
 * chosen from the clock at run time, or the default zone is moved for one test.
 */
package com.jallatec.duoduo.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.home.activity.AttendanceCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PunchClockTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /** Opens the punch clock from the worker's order row with a location fix near the order's place. */
    static AttendanceCardActivity openPunchClock(WorkerOrder order) {
        // Permissions are granted on the application, and the GPS provider is enabled and given a
        // last known fix for the screen to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix is 0.0005 degrees north and east of the order's place, close enough that the
        // screen reports being inside the attendance range; these exact values come back in the
        // location line and in the clock request.
        fix.setLatitude(WorkerOrder.LAT + 0.0005);
        fix.setLongitude(WorkerOrder.LNG + 0.0005);
        // A new Location has time 0; stamping it with the current time makes it a current fix.
        fix.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // order_id carries the worker's employee id and order_no the order number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceCardActivity.class)
                .putExtra("order_id", order.employeeId).putExtra("order_no", order.orderSn);
        return Robolectric.buildActivity(AttendanceCardActivity.class, intent).setup().get();
    }

    /** Clicks past DoubleUtils' 800 ms window (it reads the wall clock). */
    static void click(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
    }

    @Test
    public void punchShowsDoneAndTheMonthGridFollowsTheArrows() throws Exception {
        WorkerOrder order = new WorkerOrder("13700000201", "13700000202");
        // One month back, then set to day 15, the day that gets a marker; a January run rolls into
        // December of the previous year, which the previous-month title below follows.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        Calendar now = Calendar.getInstance();
        // Minutes since midnight below 540 mean before 9:00, e.g. 8:59 gives 539; afterWork starts
        // at the 18:00 hour.
        boolean beforeWork = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) < 9 * 60;
        boolean afterWork = now.get(Calendar.HOUR_OF_DAY) >= 18;
        // Today at 08:55, the to-work time seeded when the test runs after 9:00.
        Calendar morning = (Calendar) now.clone();
        morning.set(Calendar.HOUR_OF_DAY, 8);
        morning.set(Calendar.MINUTE, 55);
        synchronized (BackendStub.class) {
            // Last month's record has to_work 1L, a set time that gives day 15 its marker in the
            // grid.
            BackendStub.PUNCHES.add(BackendStub.map("order_sn", order.orderSn, "_user", order.userId,
                    "date", new SimpleDateFormat("yyyy-MM-dd").format(lastMonth.getTime()), "to_work", 1L, "to_work_place", ""));
            if (!beforeWork) { // past 9:00 the app punches off work (before 18:00 early): to work was punched this morning
                BackendStub.PUNCHES.add(BackendStub.map("order_sn", order.orderSn, "_user", order.userId, "date",
                        new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()), "to_work", morning.getTimeInMillis() / 1000,
                        "to_work_place", "物流园东门"));
            }
        }
        AttendanceCardActivity screen = openPunchClock(order);
        View punch = screen.findViewById(R.id.ll_punch);
        // The punch rows reuse tv_status / tv_location: take the button's own and the line after it.
        TextView status = punch.findViewById(R.id.tv_status);
        ViewGroup punchBox = (ViewGroup) punch.getParent();
        // The location line is the sibling right after the punch button in its parent.
        TextView location = (TextView) punchBox.getChildAt(punchBox.indexOfChild(punch) + 1);
        MainLooperWait.idleUntil(() -> punch.getVisibility() == View.VISIBLE
                && location.getText().toString().startsWith("已进入考勤范围："));
        assertEquals("已进入考勤范围：" + (WorkerOrder.LAT + 0.0005) + "," + (WorkerOrder.LNG + 0.0005), location.getText().toString());
        // Before 9:00 the button offers to-work; from 18:00, off-work; in between, with to-work
        // already seeded, early leave.
        assertEquals(beforeWork ? "上班打卡" : afterWork ? "下班打卡" : "早退打卡", status.getText().toString());
        assertTrue(punch.isEnabled());
        RecyclerView rows = screen.findViewById(R.id.rv_list);
        // A scheduled time in parentheses marks a row already punched; the to-work row is punched
        // only when the morning record was seeded.
        assertEquals(beforeWork ? "上班时间：09:00" : "(上班时间：09:00)", rowText(rows, 0));
        assertEquals(beforeWork ? "" : "08:55 物流园东门", punchedAt(rows, 0));
        assertEquals("下班时间：18:00", rowText(rows, 1));
        assertEquals("", punchedAt(rows, 1));

        // The punch is made at the fix: its row shows when and where; an unpunched row only its scheduled time.
        click(punch);
        MainLooperWait.idleUntil(() -> "已打卡".equals(status.getText().toString()));
        assertFalse(punch.isEnabled());
        // made is the row the punch just filled: 0 for to-work before 9:00, otherwise 1 for
        // off-work.
        int made = beforeWork ? 0 : 1;
        assertEquals("(上班时间：09:00)", rowText(rows, 0));
        assertEquals(beforeWork ? "下班时间：18:00" : "(下班时间：18:00)", rowText(rows, 1));
        long punchedTime = 0;
        // Looks for today's record of this order holding a Long in the field just punched; the
        // last such entry gives the time, in seconds, that the row should show.
        for (Map<String, Object> entry : BackendStub.PUNCHES) {
            if (order.orderSn.equals(entry.get("order_sn")) && entry.get(beforeWork ? "to_work" : "off_work") instanceof Long
                    && new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()).equals(entry.get("date"))) {
                punchedTime = (Long) entry.get(beforeWork ? "to_work" : "off_work");
            }
        }
        assertEquals(new SimpleDateFormat("HH:mm").format(punchedTime * 1000) + " " + (WorkerOrder.LAT + 0.0005) + ","
                + (WorkerOrder.LNG + 0.0005), punchedAt(rows, made));
        assertEquals(beforeWork ? "" : "08:55 物流园东门", punchedAt(rows, 1 - made));
        // The clock request carries the fix's latitude set by openPunchClock.
        Map<String, String> sent = BackendStub.lastParams("api/attendance/clock.html");
        assertEquals(String.valueOf(WorkerOrder.LAT + 0.0005), sent.get("latitude"));

        // The month on screen, then last month, then back, then a year back: each shows its own markers.
        TextView date = screen.findViewById(R.id.tv_date);
        RecyclerView days = screen.findViewById(R.id.rv_days);
        // Months print from 1 while Calendar counts from 0, e.g. MONTH 4 shows as 5月.
        String thisMonth = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        assertEquals(thisMonth, date.getText().toString());
        click(screen.findViewById(R.id.iv_month_left));
        String previous = lastMonth.get(Calendar.YEAR) + "年" + (lastMonth.get(Calendar.MONTH) + 1) + "月";
        MainLooperWait.idleUntil(() -> previous.equals(date.getText().toString()));
        // Only day 15 of last month has a seeded record, so it is the one marked cell.
        assertEquals("[15]", markedDays(days).toString());
        click(screen.findViewById(R.id.iv_month_right));
        MainLooperWait.idleUntil(() -> thisMonth.equals(date.getText().toString()));
        // Today's cell shows a two-digit day, e.g. 05 on the fifth, hence %02d.
        assertEquals("[" + String.format("%02d", now.get(Calendar.DAY_OF_MONTH)) + "]", markedDays(days).toString());
        click(screen.findViewById(R.id.iv_year_left));
        MainLooperWait.idleUntil(() -> ((now.get(Calendar.YEAR) - 1) + "年" + (now.get(Calendar.MONTH) + 1) + "月")
                .equals(date.getText().toString()));
        // One year back has no records for this order, so no cell is marked.
        assertEquals("[]", markedDays(days).toString());
    }

    @Test
    public void lateThenEarlyLeaveWithinTheWorkingDay() throws Exception {
        // The default zone is saved so the finally block can restore it for the other tests.
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now past noon, between the stand-in's 9:00 and 18:00, at any time of day.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            // A fresh order with no seeded punches, so the first punch is to-work, offered as late
            // at midday.
            AttendanceCardActivity screen = openPunchClock(new WorkerOrder("13700000203", "13700000204"));
            View punch = screen.findViewById(R.id.ll_punch);
            TextView status = punch.findViewById(R.id.tv_status);
            MainLooperWait.idleUntil(() -> punch.getVisibility() == View.VISIBLE);
            assertEquals("迟到打卡", status.getText().toString());
            click(punch);
            // After the late to-work punch the button moves to off-work, early before 18:00, and
            // the to-work row shows as punched.
            MainLooperWait.idleUntil(() -> !"迟到打卡".equals(status.getText().toString()));
            assertEquals("早退打卡", status.getText().toString());
            assertEquals("(上班时间：09:00)", rowText(screen.findViewById(R.id.rv_list), 0));
            click(punch);
            MainLooperWait.idleUntil(() -> "已打卡".equals(status.getText().toString()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void closingBeforeAFixDropsTheLateLocationResult() throws Exception {
        WorkerOrder order = new WorkerOrder("13700000205", "13700000206");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<AttendanceCardActivity> screen = Robolectric.buildActivity(AttendanceCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceCardActivity.class)
                        .putExtra("order_id", order.employeeId).putExtra("order_no", order.orderSn)).setup();
        View punch = screen.get().findViewById(R.id.ll_punch);
        TextView date = screen.get().findViewById(R.id.tv_date);
        // Waits until the screen has loaded its order: punch button shown and month title filled.
        MainLooperWait.idleUntil(() -> punch.getVisibility() == View.VISIBLE && date.getText().length() > 0);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the location client's 2 s tick
    }

    /**
     * Reads a row's scheduled-time text once the rows are laid out.
     */
    private static String rowText(RecyclerView rows, int position) {
        settle();
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_work_time))
                .getText().toString();
    }

    /** "HH:mm place" of a punched row, "" while its punch time and place are hidden. */
    private static String punchedAt(RecyclerView rows, int position) {
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        TextView time = row.findViewById(R.id.tv_punch_time);
        TextView place = row.findViewById(R.id.tv_location);
        // A hidden place leaves a trailing space, e.g. "08:55 ".
        return time.getVisibility() != View.VISIBLE ? "" : time.getText() + " " + (place.getVisibility() == View.VISIBLE ? place.getText() : "");
    }

    /** Day numbers of this month's cells whose marker shows. */
    private static List<String> markedDays(RecyclerView days) {
        settle();
        List<String> marked = new ArrayList<>();
        // Only laid-out children are checked, and cells whose day number is hidden are skipped.
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            TextView day = cell.findViewById(R.id.tv_day);
            if (day.getVisibility() == View.VISIBLE && cell.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE) {
                marked.add(day.getText().toString());
            }
        }
        return marked;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets the frame lay the rows out
    }
}
