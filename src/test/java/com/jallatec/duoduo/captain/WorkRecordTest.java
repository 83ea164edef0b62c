/*
 * Opens TaskWorkRecordActivity directly and checks that its header shows the current year and
 * month from DateUtils and that its day grid has at least 28 cells. It then checks that the month
 * arrow moves one month forward, rolling over into the next year after month 12, and that the year
 * arrow moves one year back.
 */
package com.jallatec.duoduo.captain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.captain.activity.TaskWorkRecordActivity;
import com.jallatec.duoduo.utils.DateUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the work record screen (nothing opens it) shows its calendar and moves by month. */
@RunWith(RobolectricTestRunner.class)
public class WorkRecordTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void calendarMovesByMonth() throws Exception {
        TaskWorkRecordActivity record = Robolectric.buildActivity(TaskWorkRecordActivity.class).setup().get();
        View screen = record.getWindow().getDecorView();
        int year = DateUtils.getYear();
        int month = DateUtils.getMonth();
        // The header reads year, "年", month, "月", with the month as a plain number and no padding.
        assertEquals(year + "年" + month + "月", Captains.text(screen, R.id.tv_date));
        assertTrue(Captains.count(record.findViewById(R.id.rv_days)) >= 28);
        Captains.tap(screen, R.id.iv_month_right);
        // From month 12 of year Y the right arrow gives year Y+1, month 1; from month 5 of Y it
        // gives month 6 of Y.
        assertEquals((month == 12 ? year + 1 : year) + "年" + (month == 12 ? 1 : month + 1) + "月",
                Captains.text(screen, R.id.tv_date));
        Captains.tap(screen, R.id.iv_year_left);
        // The year arrow goes back one year from the date now shown: Y+1 returns to Y after a
        // rollover, otherwise Y becomes Y-1, and the month stays as it is.
        assertEquals((month == 12 ? year : year - 1) + "年" + (month == 12 ? 1 : month + 1) + "月",
                Captains.text(screen, R.id.tv_date));
    }
}
