/*
 * Opens LeaderCompanyOrderDetailActivity with role 1 for a seeded order and confirms its start,
 * which finishes the screen and stores "running". After a punch it reopens the order, follows the
 * attendance link to AttendanceRecordActivity, and checks the worker row, the amount awaiting pay
 * and the month header and its forward arrow.
 */
package com.jallatec.duoduo.enterprise;

import static com.jallatec.duoduo.enterprise.Company.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.captain.activity.AttendanceRecordActivity;
import com.jallatec.duoduo.ui.captain.activity.LeaderCompanyOrderDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Job 4: the enterprise's order detail (role 1) and its attendance record. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void detailConfirmsStartAndOpensAttendanceRecord() throws Exception {
        Company company = new Company("13770000401", false);
        // A "towork" order with a worker, starting today, whose detail offers the "确认开工" button.
        company.order("D401", "towork", 0, 3, true);
        Activity towork = open("D401");
        MainLooperWait.idleUntil(() -> text(towork, R.id.tv_btn).equals("确认开工"));
        tap(towork.findViewById(R.id.tv_btn));
        MainLooperWait.idleUntil(towork::isFinishing);
        assertEquals("running", Company.stored("D401").get("status"));

        // A punch for today is added before the screen is reopened; the test then waits for the
        // attendance link to become visible.
        Company.punch("D401", 0);
        // A new activity instance, which loads the order again and so sees the stored "running"
        // status.
        Activity running = open("D401");
        MainLooperWait.idleUntil(() -> running.findViewById(R.id.tv_attendance_record).getVisibility() == View.VISIBLE);
        tap(running.findViewById(R.id.tv_attendance_record));
        Activity record = Company.next(running, AttendanceRecordActivity.class);
        RecyclerView workers = record.findViewById(R.id.rv_record);
        // Waits for both the single worker row and a non-empty amount, since they may load at
        // different times.
        MainLooperWait.idleUntil(() -> workers.getAdapter().getItemCount() == 1 && text(record, R.id.tv_wait_pay).length() > 0);
        assertEquals("200", text(record, R.id.tv_wait_pay));
        LocalDate now = LocalDate.now();
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月", text(record, R.id.tv_date));
        tap(record.findViewById(R.id.iv_month_right));
        LocalDate next = now.plusMonths(1);
        // LocalDate.plusMonths rolls month 12 into month 1 of the next year, matching the header's
        // year and month format.
        MainLooperWait.idleUntil(() -> text(record, R.id.tv_date).equals(next.getYear() + "年" + next.getMonthValue() + "月"));
    }

    private static Activity open(String sn) {
        // The order number and role 1 are passed as intent extras.
        return Robolectric.buildActivity(LeaderCompanyOrderDetailActivity.class,
                new Intent().putExtra("order_no", sn).putExtra("role_type", 1)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
