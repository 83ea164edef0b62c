/*
 * Robolectric tests of the captain's task hall and "my tasks" lists, run against BackendStub,
 * which is started once per class. Each test makes a company user and a captain through Captains,
 * seeds orders, logs the captain in and builds CaptainMainActivity. It then polls the main looper
 * with MainLooperWait.idleUntil until list counts, titles or first rows reach the expected values.
 * Every read of BackendStub's shared lists happens inside synchronized (BackendStub.class).
 */
package com.jallatec.duoduo.captain;

import static com.jallatec.duoduo.captain.Captains.count;
import static com.jallatec.duoduo.captain.Captains.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.adapter.TaskOrderItemAdapter;
import com.jallatec.duoduo.ui.captain.activity.CaptainMainActivity;
import com.jallatec.duoduo.ui.captain.fragment.TaskHomeFragment;
import com.jallatec.duoduo.ui.fragment.LeaderWorkerOrderItemFragment;
import com.jallatec.duoduo.ui.model.WorkerCaptainTaskBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job: the task hall lists the open orders page by page; taking one moves it to "my tasks". */
@RunWith(RobolectricTestRunner.class)
public class TaskHallTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class, so orders made by one test stay in BackendStub.ORDERS for
        // the next; the first test therefore counts open orders instead of assuming its own 11.
        BackendStub.start();
    }

    @Test
    public void takeAnOrderFromTheHall() throws Exception {
        Captains.Agent company = Captains.user();
        Captains.Agent captain = Captains.captain();
        Map<String, Object> first = null;
        // Eleven orders are more than one page of ten, so the hall starts at exactly ten rows and
        // load-more has something to add.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> order = Captains.order(company, "搬货" + i, "搬运工", 2);
            first = first == null ? order : first;
        }
        // Counts every order still in "distribution" with no "_captain", including ones left by
        // other tests, because the hall's total depends on all of them; the lock matches the one
        // used by the code that writes these lists.
        int open = 0;
        synchronized (BackendStub.class) {
            for (Map<String, Object> order : BackendStub.ORDERS) {
                open += "distribution".equals(order.get("status")) && order.get("_captain") == null ? 1 : 0;
            }
        }
        // Copied into an effectively final local so the lambdas below can read it.
        int all = open;
        Captains.appLogin(captain.mobile, Captains.PASSWORD);
        CaptainMainActivity main = Robolectric.buildActivity(CaptainMainActivity.class).setup().get();
        TaskHomeFragment hall = Captains.fragment(main, TaskHomeFragment.class);
        RecyclerView list = hall.getView().findViewById(R.id.recyclerView);
        // The first page holds ten rows; with at least 11 open orders the count settles at exactly
        // 10.
        MainLooperWait.idleUntil(() -> count(list) == 10);
        assertEquals("任务大厅", Captains.text(main.getWindow().getDecorView(), R.id.tv_title));

        // The next page.
        ((SmartRefreshLayout) hall.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // Page two adds up to ten more: with all = 11 this waits for 11 rows, with all = 25 for
        // 20.
        MainLooperWait.idleUntil(() -> count(list) == Math.min(20, all));
        TaskOrderItemAdapter adapter = (TaskOrderItemAdapter) list.getAdapter();
        // The last loaded row; its order number is kept because the row view is reused after the
        // reload.
        int at = adapter.getData().size() - 1;
        String sn = adapter.getItem(at).getOrder_sn();

        // Taking the last one shown: it leaves the hall, which starts again at page 1.
        Captains.tap(row(list, at).findViewById(R.id.tv_order_receive));
        // Taking switches the title to "我的任务", and the hall reloads page 1 without the taken
        // order: min(10, all - 1), so 10 rows when all = 11.
        MainLooperWait.idleUntil(() -> "我的任务".equals(Captains.text(main.getWindow().getDecorView(), R.id.tv_title)));
        MainLooperWait.idleUntil(() -> count(list) == Math.min(10, all - 1));
        for (WorkerCaptainTaskBean bean : adapter.getData()) {
            assertFalse(sn.equals(bean.getOrder_sn()));
        }
        // Keeps the last stored order whose order_sn matches; if none matched, taken stays null
        // and the next line fails the test.
        synchronized (BackendStub.class) {
            Map<String, Object> taken = null;
            for (Map<String, Object> order : BackendStub.ORDERS) {
                taken = sn.equals(order.get("order_sn")) ? order : taken;
            }
            assertEquals(captain.id, taken.get("_captain"));
        }
        // "My tasks" shows it under 待分配.
        LeaderWorkerOrderItemFragment mine = Captains.fragment(main, LeaderWorkerOrderItemFragment.class);
        assertTrue(mine.isVisible());
        RecyclerView mineList = mine.getView().findViewById(R.id.recyclerView);
        // The taken order must become the first row of the my-tasks list.
        MainLooperWait.idleUntil(() -> count(mineList) >= 1 && sn.equals(
                ((WorkerCaptainTaskBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) mineList.getAdapter()).getItem(0)).getOrder_sn()));
    }

    /** Taking an order after my tasks loaded a second page reloads them from page 1. */
    @Test
    public void takingAnOrderReloadsMyTasksFromTheFirstPage() throws Exception {
        Captains.Agent company = Captains.user();
        Captains.Agent captain = Captains.captain();
        // The captain takes 11 orders through the API, so my tasks fill one full page of ten plus
        // one row on a second page.
        for (int i = 0; i < 11; i++) {
            captain.call("api/captain/receive.html", "order_sn",
                    String.valueOf(Captains.order(company, "已接" + i, "搬运工", 2).get("order_sn")));
        }
        // One order left untaken; the hall is expected to show it at position 0.
        String sn = String.valueOf(Captains.order(company, "新单", "搬运工", 2).get("order_sn"));
        Captains.appLogin(captain.mobile, Captains.PASSWORD);
        CaptainMainActivity main = Robolectric.buildActivity(CaptainMainActivity.class).setup().get();
        // Tab index 3 opens my tasks; its view may not exist yet, hence the wait on getView.
        Captains.tab(main, 3);
        LeaderWorkerOrderItemFragment mine = Captains.fragment(main, LeaderWorkerOrderItemFragment.class);
        MainLooperWait.idleUntil(() -> mine.getView() != null);
        RecyclerView mineList = mine.getView().findViewById(R.id.recyclerView);
        MainLooperWait.idleUntil(() -> count(mineList) == 10);
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        MainLooperWait.idleUntil(() -> count(mineList) == 11);

        // Back to the hall, tab index 0; mineList keeps its reference so its reload can be watched
        // from here.
        Captains.tab(main, 0);
        RecyclerView hall = Captains.fragment(main, TaskHomeFragment.class).getView().findViewById(R.id.recyclerView);
        MainLooperWait.idleUntil(() -> count(hall) >= 1 && sn.equals(((TaskOrderItemAdapter) hall.getAdapter()).getItem(0).getOrder_sn()));
        Captains.tap(row(hall, 0).findViewById(R.id.tv_order_receive));
        // Ten rows rather than 12 (11 loaded plus the new one) shows my tasks reloaded from page
        // 1, with the new order first.
        MainLooperWait.idleUntil(() -> count(mineList) == 10 && sn.equals(
                ((WorkerCaptainTaskBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) mineList.getAdapter()).getItem(0)).getOrder_sn()));
    }
}
