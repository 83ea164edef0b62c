/*
 * Follows an order through the captain's "my tasks" screens against the backend stub. In the main
 * test the captain takes a company order, assigns a free worker from the detail screen and sees
 * the order move to the awaiting-confirmation tab. The company's first confirm lets the worker see
 * the order in their own list, and the second lets the captain open the running order's
 * attendance. Helpers rebuild the captain's main screen on the tasks tab, switch the tasks pager
 * to a tab, and open an order's detail once that tab lists it. Two smaller tests open the detail
 * by order number alone and check that a row rebound to another status resets the views shown for
 * the old one.
 */
package com.jallatec.duoduo.captain;

import static com.jallatec.duoduo.captain.Captains.count;
import static com.jallatec.duoduo.captain.Captains.row;
import static com.jallatec.duoduo.captain.Captains.tap;
import static com.jallatec.duoduo.captain.Captains.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.adapter.LeaderWorkerOrderItemAdapter;
import com.jallatec.duoduo.ui.captain.activity.AssignEmployeeActivity;
import com.jallatec.duoduo.ui.captain.activity.AttendanceRecordActivity;
import com.jallatec.duoduo.ui.captain.activity.CaptainMainActivity;
import com.jallatec.duoduo.ui.captain.activity.LeaderCompanyOrderDetailActivity;
import com.jallatec.duoduo.ui.fragment.LeaderWorkerOrderFragment;
import com.jallatec.duoduo.ui.model.EmployeeBean;
import com.jallatec.duoduo.ui.model.WorkerCaptainTaskBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Job: my tasks and their detail: the captain assigns a free worker to a taken order, the order
 * waits for the company, the worker sees it once the company accepted, and the running order's
 * attendance opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskDetailTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void assignAWorkerAndFollowTheOrder() throws Exception {
        Captains.Agent company = Captains.user();
        Captains.Agent captain = Captains.captain();
        String mobile = Captains.mobile();
        // This worker is the single free worker that the assign page lists later.
        String employeeId = Captains.worker(captain, "赵六", mobile, 2);
        Map<String, Object> order = Captains.order(company, "卸货任务", "搬运工", 2);
        String sn = String.valueOf(order.get("order_sn"));
        // Taking the order puts it on the captain's first tasks tab, where it waits for workers.
        captain.call("api/captain/receive.html", "order_sn", sn);

        // My tasks, 待分配: the order's row opens its detail.
        Captains.appLogin(captain.mobile, Captains.PASSWORD);
        LeaderWorkerOrderFragment tasks = myTasks();
        LeaderCompanyOrderDetailActivity detail = open(tasks, 0, sn);
        View screen = detail.getWindow().getDecorView();
        // An order with no worker yet offers the assign button and hides the worker list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_assign_employee).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_work_list).getVisibility());

        // Assign: the 搬运工 page lists the free worker; picking hands the worker back to the detail.
        tap(screen, R.id.tv_assign_employee);
        AssignEmployeeActivity assign = Captains.next(detail, AssignEmployeeActivity.class);
        MainLooperWait.idleUntil(() -> ((ViewPager) assign.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager types = assign.findViewById(R.id.viewPager);
        // Page 1 of the assign pager is expected to be the 搬运工 type that the order asks for.
        types.setCurrentItem(1);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) types.getAdapter()).getItem(1);
        RecyclerView free = page.getView().findViewById(R.id.recyclerView);
        // The wait makes sure the free worker's row is bound before its button is tapped.
        MainLooperWait.idleUntil(() -> count(free) == 1);
        tap(row(free, 1).findViewById(R.id.tv_edit));
        // Picking a worker must end the assign screen at once and add the worker to the detail's
        // list.
        assertTrue(assign.isFinishing());
        RecyclerView chosen = detail.findViewById(R.id.rv_work_user);
        assertEquals(1, count(chosen));
        // The chosen row must hold the id returned when this worker was created.
        assertEquals(employeeId, ((EmployeeBean) ((BaseQuickAdapter<?, ?>) chosen.getAdapter()).getItem(0)).getEmployee_id());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_work_list).getVisibility());

        // The button sends CAPTAIN_MATCHING; the order moves to 待确认 and shows 等待确定.
        tap(screen, R.id.tv_btn);
        MainLooperWait.idleUntil(detail::isFinishing);
        assertTrue(Captains.toastShown("分配成功"));
        // The order map is read again after the request, and its status must now be matching.
        assertEquals("matching", order.get("status"));
        // Tab 1 is 待确认, where the order lands after assignment.
        LeaderCompanyOrderDetailActivity matching = open(myTasks(), 1, sn);
        assertEquals("等待确定", text(matching.getWindow().getDecorView(), R.id.tv_order_status));
        assertEquals(1, count(matching.findViewById(R.id.rv_work_user)));

        // The company accepts the workers: the worker, signed in with what the captain gave, sees it.
        company.call("api/company/confirm.html", "order_sn", sn);
        Captains.appLogin(mobile, Captains.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps the fourth button inside the bottom tab bar's first child group to reach the
        // worker's order list.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_home)).getChildAt(0)).getChildAt(3));
        LeaderWorkerOrderFragment workerOrders = Captains.fragment(main, LeaderWorkerOrderFragment.class);
        MainLooperWait.idleUntil(() -> workerOrders.getView() != null);
        // Tab 0 of the worker's list must hold only this order.
        RecyclerView towork = listOf(workerOrders, 0);
        MainLooperWait.idleUntil(() -> count(towork) == 1 && sn.equals(item(towork).getOrder_sn()));

        // Once the company confirmed the start, the captain's running order opens its attendance.
        company.call("api/company/confirm.html", "order_sn", sn);
        Captains.appLogin(captain.mobile, Captains.PASSWORD);
        LeaderWorkerOrderFragment again = myTasks();
        LeaderCompanyOrderDetailActivity running = open(again, 3, sn);
        View runningScreen = running.getWindow().getDecorView();
        assertEquals("任务进行中", text(runningScreen, R.id.tv_order_status));
        tap(runningScreen, R.id.tv_attendance_record);
        AttendanceRecordActivity record = Captains.next(running, AttendanceRecordActivity.class);
        RecyclerView workers = record.findViewById(R.id.rv_record);
        MainLooperWait.idleUntil(() -> count(workers) == 1);
        // The attendance screen must show its tip once the list holds the one assigned worker.
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_tip).getVisibility());
    }

    /** The detail opened by its order number alone shows that order. */
    @Test
    public void theDetailOpensByOrderNumber() throws Exception {
        Captains.Agent company = Captains.user();
        Captains.Agent captain = Captains.captain();
        String sn = String.valueOf(Captains.order(company, "卸货任务", "搬运工", 2).get("order_sn"));
        captain.call("api/captain/receive.html", "order_sn", sn);
        Captains.appLogin(captain.mobile, Captains.PASSWORD);
        CaptainMainActivity main = Robolectric.buildActivity(CaptainMainActivity.class).setup().get();
        LeaderCompanyOrderDetailActivity.startActivity(main, sn);
        LeaderCompanyOrderDetailActivity detail = Captains.next(main, LeaderCompanyOrderDetailActivity.class);
        // The order number text carries the number at its end, so the check uses endsWith rather
        // than equals.
        MainLooperWait.idleUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_order_no).endsWith(sn));
    }

    /** A row reused for another status shows that status alone (the assign list). */
    @Test
    public void aReusedRowShowsOnlyItsOwnStatus() {
        // A bare host activity is enough to lay out the list without any captain screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(host));
        LeaderWorkerOrderItemAdapter adapter = new LeaderWorkerOrderItemAdapter("receive", 2);
        list.setAdapter(adapter);
        // Each setNewInstance replaces the adapter's data, so the single row at position 0 is
        // rebound for the new status.
        adapter.setNewInstance(task("receive"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_task_status).getVisibility());
        adapter.setNewInstance(task("matching"));
        // After the receive bind showed tv_task_status, the matching bind must hide it and show
        // its own order status text.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_task_status).getVisibility());
        assertEquals("等待甲方确定", text(row(list, 0), R.id.tv_order_status));
        adapter.setNewInstance(task("receive"));
        // Switching back to receive must hide the status text set during the matching bind.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_order_status).getVisibility());
    }

    /**
     * Builds a one-item task list from JSON in which only the status varies. Wrapping it in an
     * ArrayList makes the list resizable, unlike the fixed-size view that Arrays.asList returns.
     */
    private static List<WorkerCaptainTaskBean> task(String status) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson("{\"order_sn\":\"DD1\",\"status\":\"" + status
                + "\",\"title\":\"卸货任务\",\"type_list\":[],\"start_time\":\"0\",\"end_time\":\"0\"}",
                WorkerCaptainTaskBean.class)));
    }

    /** The captain's main screen on the "my tasks" tab. */
    private static LeaderWorkerOrderFragment myTasks() throws Exception {
        // Each call builds a new main screen rather than reusing an earlier one, so the test calls
        // it again after switching accounts.
        CaptainMainActivity main = Robolectric.buildActivity(CaptainMainActivity.class).setup().get();
        Captains.tab(main, 3);
        return Captains.fragment(main, LeaderWorkerOrderFragment.class);
    }

    /**
     * Selects the given 0-based pager tab, waits until that tab's fragment has a view, and returns
     * the fragment's list.
     */
    private static RecyclerView listOf(LeaderWorkerOrderFragment tasks, int tab) throws InterruptedException {
        ViewPager pager = tasks.getView().findViewById(R.id.viewPager_order_work);
        pager.setCurrentItem(tab);
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        MainLooperWait.idleUntil(() -> page.getView() != null);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /**
     * Reads data item 0, which the waits compare with the expected order number.
     */
    private static WorkerCaptainTaskBean item(RecyclerView list) {
        return (WorkerCaptainTaskBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
    }

    /** Taps the order's row on tab i of my tasks and waits for the detail to fill. */
    private static LeaderCompanyOrderDetailActivity open(LeaderWorkerOrderFragment tasks, int tab, String sn)
            throws Exception {
        RecyclerView list = listOf(tasks, tab);
        // The tap waits until the tab's first item is this order, so it cannot hit a row from an
        // earlier or empty load.
        MainLooperWait.idleUntil(() -> count(list) >= 1 && sn.equals(item(list).getOrder_sn()));
        tap(row(list, 1));
        Activity host = tasks.getActivity();
        LeaderCompanyOrderDetailActivity detail = Captains.next(host, LeaderCompanyOrderDetailActivity.class);
        // The detail counts as loaded once the activity name is filled in; every order opened in
        // these tests has this title.
        MainLooperWait.idleUntil(() -> "卸货任务".equals(text(detail.getWindow().getDecorView(), R.id.tv_activity_name)));
        return detail;
    }
}
