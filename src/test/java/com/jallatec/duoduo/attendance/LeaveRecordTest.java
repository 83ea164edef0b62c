/*
 * Checks the leave record list reached from the punch clock. Eleven leave requests are posted for
 * one worker, and the list shows the newest first in pages of ten. A load-more that the backend
 * refuses keeps its page number, so the retry asks for page 2 again, and tapping the top row opens
 * its detail. The test changes BackendStub's LEAVES and ORDERS under the BackendStub class lock:
 * it sets one approval, and it takes the worker off the order for one call and then puts the
 * worker list back.
 */
package com.jallatec.duoduo.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.home.activity.AttendanceCardActivity;
import com.jallatec.duoduo.ui.home.activity.LeaveDetailActivity;
import com.jallatec.duoduo.ui.home.activity.LeaveRecordListActivity;
import com.jallatec.duoduo.ui.home.adapter.LeaveAdapter;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeaveRecordTest {
    /**
     * Path whose last parameters show which page the list asked for.
     */
    private static final String LOG = "api/attendance/log.html";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void recordsNewestFirstPagedAndARowOpensItsDetail() throws Exception {
        WorkerOrder order = new WorkerOrder("13700000401", "13700000402");
        // Day 10 + i gives starts from 2026-05-11 to 2026-05-21; type i % 9 makes the last request
        // (i = 11) type 2, the one whose label is checked first below.
        for (int i = 1; i <= 11; i++) {
            MainLooperWait.send(OkGo.<LzyResponse<Object>>post(APIs.ATTENDANCE_LEAVE).params("employee_id", order.employeeId)
                    .params("start_time", "2026-05-" + (10 + i) + " 09:00").params("end_time", "2026-05-" + (10 + i) + " 18:00")
                    .params("content", "事由" + i).params("type", String.valueOf(i % 9)));
        }
        // The last entry of LEAVES is the i = 11 request, the one shown at the top of the list and
        // opened at the end.
        synchronized (BackendStub.class) {
            BackendStub.LEAVES.get(BackendStub.LEAVES.size() - 1).put("status", "1"); // approved by the captain
        }
        AttendanceCardActivity clock = PunchClockTest.openPunchClock(order);
        // click waits out DoubleUtils' wall-clock window before tapping the header's right action,
        // which starts LeaveRecordListActivity.
        PunchClockTest.click(clock.findViewById(R.id.tv_right));
        Intent next = shadowOf(clock).getNextStartedActivity();
        assertEquals(LeaveRecordListActivity.class.getName(), next.getComponent().getClassName());
        LeaveRecordListActivity list = Robolectric.buildActivity(LeaveRecordListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_leave);
        // Ten of the eleven records come on the first page; the eleventh is left for load-more.
        MainLooperWait.idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        // The newest request, from 2026-05-21, is row 0, with the same date on both sides of the
        // dash.
        assertEquals("2026.05.21——2026.05.21", text(rows, 0, R.id.tv_leave_time));
        assertEquals("调休", text(rows, 0, R.id.tv_leave_type));

        // A load-more that fails (the worker is off the order for the moment) asks for the same page again.
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // onOrder ends as the last ORDERS entry with this order number; put returns the old
        // employee list, kept in workers so it can be restored.
        Map<String, Object> onOrder = null;
        Object workers;
        synchronized (BackendStub.class) {
            for (Map<String, Object> o : BackendStub.ORDERS) {
                if (order.orderSn.equals(o.get("order_sn"))) {
                    onOrder = o;
                }
            }
            workers = onOrder.put("employee", new ArrayList<>());
        }
        refresh.autoLoadMore();
        // Each check moves the looper clock 100 ms so the refresh layout's delayed callbacks run;
        // the wait ends once page 2 was requested and the layout is back to RefreshState.None
        // after the failure.
        MainLooperWait.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "2".equals(BackendStub.lastParams(LOG).get("page")) && refresh.getState() == RefreshState.None;
        });
        assertEquals("未找到该工单", WorkerOrder.latestToast());
        synchronized (BackendStub.class) {
            onOrder.put("employee", workers);
        }

        // With the worker back, the same page 2 is asked for again and brings the eleventh record,
        // the oldest (事由1), to position 10.
        refresh.autoLoadMore();
        MainLooperWait.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows.getAdapter().getItemCount() == 11;
        });
        assertEquals("事由1", ((LeaveAdapter) rows.getAdapter()).getItem(10).getContent());
        assertEquals("2", BackendStub.lastParams(LOG).get("page"));

        // Row 0 is the i = 11 request, so its detail shows type 2's label, its date, content 事由11
        // and the status "1" set above.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        LeaveDetailActivity screen = Robolectric.buildActivity(LeaveDetailActivity.class, detail).setup().get();
        assertEquals("调休", ((TextView) screen.findViewById(R.id.tv_leave_type)).getText().toString());
        assertEquals("2026.05.21——2026.05.21", ((TextView) screen.findViewById(R.id.tv_leave_time)).getText().toString());
        assertEquals("事由11", ((TextView) screen.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("批准", ((TextView) screen.findViewById(R.id.tv_approve_status)).getText().toString());
    }

    /**
     * Idles the main looper 50 ms so the RecyclerView lays out its rows before a view holder is
     * looked up by position.
     */
    private static String text(RecyclerView rows, int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
