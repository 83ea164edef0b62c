/*
 * Checks the captain's income screen against the backend stub. It seeds a company order worked by
 * two of the captain's workers on two days, marks one day paid, and reads the totals and the
 * record list. The company then pays the second day, and pulling to refresh must move the rest
 * from pending to settled and add a second record. Values load asynchronously, so each check first
 * waits on the main looper for the expected text or row count.
 */
package com.jallatec.duoduo.captain;

import static com.jallatec.duoduo.captain.Captains.count;
import static com.jallatec.duoduo.captain.Captains.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.captain.activity.CaptainMainActivity;
import com.jallatec.duoduo.ui.captain.fragment.AccountRecordFragment;
import com.jallatec.duoduo.ui.captain.fragment.CaptainAccountFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job: the captain's income: totals and the settled records; pulling to refresh reloads both. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @BeforeClass
    public static void startBackend() {
        // The stub must be running before any test builds an activity or calls the API.
        BackendStub.start();
    }

    @Test
    public void incomeFollowsTheSettledDays() throws Exception {
        Captains.Agent company = Captains.user();
        Captains.Agent captain = Captains.captain();
        String a = Captains.worker(captain, "张三", Captains.mobile(), 1);
        String b = Captains.worker(captain, "李四", Captains.mobile(), 1);
        Map<String, Object> order = Captains.order(company, "仓库搬运", "普工", 1);
        Captains.assign(order, captain, "finished", a, b);
        for (String day : new String[]{"2026-03-02", "2026-03-03"}) {
            Captains.punch(order, a, day);
            Captains.punch(order, b, day);
        }
        // Only the first of the two punched days is paid, so half the income stays pending.
        Captains.paid(order, "2026-03-02");

        Captains.appLogin(captain.mobile, Captains.PASSWORD);
        CaptainMainActivity main = Robolectric.buildActivity(CaptainMainActivity.class).setup().get();
        Captains.tab(main, 1);
        assertEquals("我的收益", text(main.getWindow().getDecorView(), R.id.tv_title));
        View income = Captains.fragment(main, CaptainAccountFragment.class).getView();
        // Waiting on the total first makes sure the account data has arrived before the other
        // fields are read. With one of two days paid, the total of 80 splits into 40 settled and
        // 40 pending.
        MainLooperWait.idleUntil(() -> "80".equals(text(income, R.id.tv_income_total)));
        assertEquals("40", text(income, R.id.tv_settlement));
        assertEquals("40", text(income, R.id.tv_settlemented));
        assertEquals("已结算(元)", text(income, R.id.tv_settlemented_title));
        RecyclerView records = Captains.fragment(main, AccountRecordFragment.class).getView().findViewById(R.id.recyclerView);
        // One settled day yields one record; the second record appears only after the next
        // payment.
        MainLooperWait.idleUntil(() -> count(records) == 1);
        View record = Captains.row(records, 0);
        assertEquals("+40", text(record, R.id.tv_amount));
        assertEquals("仓库搬运 2026-03-02 带队收益", text(record, R.id.tv_income_name));

        // The company settles the second day; pulling the page down shows it.
        Captains.paid(order, "2026-03-03");
        ((SmartRefreshLayout) income.findViewById(R.id.refreshLayout)).autoRefresh();
        // After the second payment the settled amount reaches the full 80 and the pending amount
        // drops to 0, so 80 = 80 + 0 still matches the total.
        MainLooperWait.idleUntil(() -> "80".equals(text(income, R.id.tv_settlemented)) && count(records) == 2);
        assertEquals("0", text(income, R.id.tv_settlement));
    }
}
