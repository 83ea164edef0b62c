/*
 * Walks the leave request form opened from the punch clock. Each tap of confirm with a field still
 * empty shows a toast naming that field and sends nothing. An end time earlier than the start is
 * rejected and cleared. Once type, times and remark are set, the request is posted and the screen
 * finishes. The posted record is then read from BackendStub.LEAVES and checked field by field:
 * user, captain and order, and the times as epoch seconds.
 */
package com.jallatec.duoduo.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.home.activity.AttendanceCardActivity;
import com.jallatec.duoduo.ui.home.activity.LeaveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    /**
     * Path whose last parameters tell confirm whether a leave request went out.
     */
    private static final String LEAVE = "api/attendance/leave.html";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void askForLeaveRefusesEachMissingFieldThenSendsAndCloses() throws Exception {
        WorkerOrder order = new WorkerOrder("13700000301", "13700000302");
        AttendanceCardActivity clock = PunchClockTest.openPunchClock(order);
        // The change-punch action of the punch clock starts LeaveActivity; click waits out
        // DoubleUtils' 800 ms window first.
        PunchClockTest.click(clock.findViewById(R.id.tv_change_punch));
        Intent next = shadowOf(clock).getNextStartedActivity();
        assertEquals(LeaveActivity.class.getName(), next.getComponent().getClassName());
        LeaveActivity screen = Robolectric.buildActivity(LeaveActivity.class, next).setup().get();

        confirm(screen, "请选择请假类型");
        screen.findViewById(R.id.tv_leave_type).performClick();
        // The type list opens in a popup window, found as the application's latest popup; the 500
        // ms idle lets its rows be laid out before position 1 is tapped.
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("病假", ((TextView) screen.findViewById(R.id.tv_leave_type)).getText().toString());

        confirm(screen, "请选择开始时间");
        // Month 3 is April, as months count from 0, so the start is 2026-04-10 08:30.
        pick(screen, R.id.tv_start_time, 2026, 3, 10, 8, 30);
        confirm(screen, "请选择结束时间");
        // An end of 2026-04-09 18:00 lies before the start, so the screen toasts and leaves the
        // end field empty.
        pick(screen, R.id.tv_end_time, 2026, 3, 9, 18, 0);
        assertEquals("结束时间不能小于开始时间", WorkerOrder.latestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
        // From 2026-04-10 08:30 to 2026-04-12 08:30 is 48 hours, shown as 2.0 days in the total
        // field.
        pick(screen, R.id.tv_end_time, 2026, 3, 12, 8, 30);
        assertEquals("2026-04-12 08:30", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals("2.0天", ((TextView) screen.findViewById(R.id.tv_total_time)).getText().toString());
        confirm(screen, "请填写备注");

        ((EditText) screen.findViewById(R.id.et_remark)).setText("发烧就医");
        screen.findViewById(R.id.tv_confirm).performClick();
        // Waiting on isFinishing holds the test until the screen has closed after the post.
        MainLooperWait.idleUntil(screen::isFinishing);
        assertEquals("请假申请已提交", WorkerOrder.latestToast());
        Map<String, Object> leave = BackendStub.LEAVES.get(BackendStub.LEAVES.size() - 1);
        assertEquals(order.userId, leave.get("_user"));
        assertEquals(order.captainId, leave.get("_captain"));
        assertEquals(order.orderSn, leave.get("order_sn"));
        // Type "1" is position 1 of the popup list, the entry picked above.
        assertEquals("1", leave.get("type"));
        assertEquals("发烧就医", leave.get("content"));
        // Parsed in the JVM default zone and divided by 1000, since the form sends start and end
        // as epoch seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(String.valueOf(format.parse("2026-04-10 08:30").getTime() / 1000), leave.get("start_time"));
        assertEquals(String.valueOf(format.parse("2026-04-12 08:30").getTime() / 1000), leave.get("end_time"));
    }

    /** Taps confirm: the toast names the missing field and no leave request goes out. */
    private static void confirm(LeaveActivity screen, String toast) throws InterruptedException {
        // A request in between would change the last parameters seen for the leave path, so equal
        // maps before and after show that nothing was sent.
        Map<String, String> before = BackendStub.lastParams(LEAVE);
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(toast, WorkerOrder.latestToast());
        assertEquals(before, BackendStub.lastParams(LEAVE));
        // A refused confirm must leave the screen open.
        assertFalse(screen.isFinishing());
    }

    /** Picks a date (month from 0) and time in the two pickers the time field opens. */
    private static void pick(LeaveActivity screen, int field, int year, int month, int day, int hour, int minute) {
        // The time field opens a DatePickerDialog, and submitting it opens a TimePickerDialog, so
        // the latest dialog is read again after each step.
        screen.findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        submit(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        submit(time);
    }

    /**
     * Presses the positive button, then runs the queued main-looper work so the picker's callback
     * has run before the next dialog is looked up or the field is read.
     */
    private static void submit(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
