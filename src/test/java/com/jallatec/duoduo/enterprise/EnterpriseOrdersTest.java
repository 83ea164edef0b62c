/*
 * Robolectric tests of the enterprise's order tabs under MainActivity's task tab. Each test signs
 * in a new Company and seeds orders with given statuses straight into BackendStub, then taps row
 * buttons with Company.tap. The private helpers do the waiting: orderTabs finds the
 * EnterpriseOrderFragment, tab switches pages, row waits for an order's number and lays out the
 * list so its row view exists, gone waits until the order leaves, and position maps an order
 * number to an adapter position. Checks cover both the visible list and the stored order's status.
 */
package com.jallatec.duoduo.enterprise;

import static com.jallatec.duoduo.enterprise.Company.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.enterprise.activity.ReleaseTaskActivity;
import com.jallatec.duoduo.ui.enterprise.fragment.EnterpriseOrderFragment;
import com.jallatec.duoduo.ui.enterprise.fragment.EnterpriseOrderItemFragment;
import com.jallatec.duoduo.ui.enterprise.model.CompanyOrderBean;
import com.jallatec.duoduo.widget.PayPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** Job 3: the enterprise's order tabs on the task tab, and what each row's buttons do. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseOrdersTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once per class, so users and orders persist across the tests here.
        BackendStub.start();
    }

    @Test
    public void rowButtonsMoveOrdersThroughTheirStates() throws Exception {
        // Each test uses its own mobile number and so its own company id, which Company.order
        // stores on every seeded order under _company.
        Company company = new Company("13770000301", false);
        // Start and end days count from today: E301 awaits payment, E302 is matching with a
        // worker, E303 runs from today, E304 ran from yesterday and gets a punch for yesterday.
        company.order("E301", "payment", 2, 5, false);
        company.order("E302", "matching", 2, 5, true);
        company.order("E303", "running", 0, 3, true);
        company.order("E304", "running", -1, 3, true);
        Company.punch("E304", -1);
        // The login flag is written before the activity is built, so it is already present when
        // MainActivity is created.
        SPUtils.getInstance().put("login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager tabs = orderTabs(main);
        // Six order tabs; the test uses pages 0, 2, 3 and 4.
        assertEquals(6, tabs.getAdapter().getCount());

        // 已发布: republish opens the filled form; cancel after the confirm dialog; confirm start.
        View wait = tab(tabs, 0);
        // Republish opens ReleaseTaskActivity filled from the order; the address field shows only
        // the part in parentheses of location_text "物流园(园区路1号)", that is "园区路1号".
        tap(row(wait, "E301").findViewById(R.id.ll_republish));
        Activity form = Company.next(main, ReleaseTaskActivity.class);
        assertEquals("仓库E301", ((TextView) form.findViewById(R.id.et_task_title)).getText().toString());
        assertEquals("园区路1号", ((TextView) form.findViewById(R.id.et_address)).getText().toString());
        // Unpublish first shows a confirm dialog; the row goes only after its tv_confirm is
        // tapped, and the stored order is later gone entirely (null from Company.stored).
        tap(row(wait, "E301").findViewById(R.id.ll_unpublish));
        tap(Company.dialog().findViewById(R.id.tv_confirm));
        gone(wait, "E301");
        // A matching order's status button reads "确认开工"; tapping it stores "towork" and the row
        // leaves this tab.
        TextView confirm = row(wait, "E302").findViewById(R.id.tv_task_status);
        assertEquals("确认开工", confirm.getText().toString());
        tap(confirm);
        gone(wait, "E302");
        assertEquals("towork", Company.stored("E302").get("status"));

        // 进行中: today's wages (nobody worked: 0, settled at once), then a quick end of work.
        View running = tab(tabs, 2);
        // Nobody punched on E303, so today's wages are 0 and settling needs no pay popup; today's
        // date is recorded as the first entry of _paid.
        TextView settle = row(running, "E303").findViewById(R.id.tv_task_status);
        assertEquals("立即结算", settle.getText().toString());
        // Clearing first makes Company.toast wait for the toast caused by this tap and not an
        // older one.
        Company.clearToasts();
        tap(settle);
        assertEquals("成功", Company.toast());
        assertEquals(java.time.LocalDate.now().toString(), ((List<?>) Company.stored("E303").get("_paid")).get(0));
        // Ending work moves E303 from tab 2 to tab 3, where its status button then removes it too.
        tap(row(running, "E303").findViewById(R.id.tv_order_status_left));
        gone(running, "E303");
        View finished = tab(tabs, 3);
        tap(row(finished, "E303").findViewById(R.id.tv_task_status));
        gone(finished, "E303");

        // 异常订单: yesterday's wages unpaid; the amount is not 0, so the pay popup opens.
        View unusual = tab(tabs, 4);
        // Yesterday's punch leaves wages unpaid, so the amount is not 0 and a PayPopup opens;
        // passing null to popup accepts any showing popup.
        tap(row(unusual, "E304").findViewById(R.id.tv_task_status));
        PopupWindow pay = Company.popup(null);
        assertTrue(pay instanceof PayPopup);
        // Back does not close it; only its buttons do.
        View decor = pay.getContentView().getRootView();
        // Both halves of a back key press go to the popup's root view.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(pay.isShowing());
        // The pay button sends type "wechat" to api/company/unusual.html, and the stored order
        // still reads "unusual" afterwards.
        tap(pay.getContentView().findViewById(R.id.btn_wxpay));
        MainLooperWait.idleUntil(() -> "wechat".equals(BackendStub.lastParams("api/company/unusual.html").get("type")));
        assertEquals("unusual", Company.stored("E304").get("status"));
        assertEquals(null, Company.stored("E301"));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReloadAfterPageTwoShowsPageOneAndReusedRowsOnlyTheirOwnButtons() throws Exception {
        // Thirteen orders, three of different kinds plus E330 to E339 as matching, need two pages
        // of ten.
        Company company = new Company("13770000302", false);
        company.order("E321", "distribution", 2, 5, false);
        company.order("E322", "matching", 2, 5, true);
        company.order("E323", "payment", 2, 5, false);
        for (int i = 0; i < 10; i++) company.order("E33" + i, "matching", 2, 5, true);
        SPUtils.getInstance().put("login", true);
        View wait = tab(orderTabs(Robolectric.buildActivity(MainActivity.class).setup().get()), 0);
        RecyclerView rv = wait.findViewById(R.id.recyclerView);
        // Waits for page one to show E330, then load-more must bring in E321.
        row(wait, "E330");
        ((SmartRefreshLayout) wait.findViewById(R.id.refreshLayout)).autoLoadMore();
        row(wait, "E321");

        // One row view bound in turn to a published, a matching and a distributed order.
        RecyclerView.Adapter adapter = rv.getAdapter();
        // One holder created for E323's view type is bound to three positions in turn, so views
        // set for one order must be reset for the next: published shows
        // rl_enterprise_release_task, matching hides it and shows "确认开工", distribution hides
        // tv_task_status.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position(rv, "E323")));
        adapter.bindViewHolder(holder, position(rv, "E323"));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.rl_enterprise_release_task).getVisibility());
        adapter.bindViewHolder(holder, position(rv, "E322"));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.rl_enterprise_release_task).getVisibility());
        assertEquals("确认开工", text(holder.itemView, R.id.tv_task_status));
        adapter.bindViewHolder(holder, position(rv, "E321"));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_task_status).getVisibility());

        // Confirming a page-1 order reloads page 1 alone.
        tap(row(wait, "E339").findViewById(R.id.tv_task_status));
        gone(wait, "E339");
        assertEquals(10, ((BaseQuickAdapter) adapter).getData().size());
    }

    @Test
    public void aRecreatedTabStillListsItsOwnStatus() throws Exception {
        Company company = new Company("13770000303", false);
        company.order("E341", "towork", 2, 5, true);
        company.order("E342", "matching", 2, 5, true);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The tab fragment is hosted alone in a plain FragmentActivity with the "towork" status.
        EnterpriseOrderItemFragment first = EnterpriseOrderItemFragment.newInstance("towork", 1);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        row(first.getView(), "E341");
        SmartRefreshLayout pull = first.getView().findViewById(R.id.refreshLayout);
        // Each poll advances the main looper clock by 100 ms until the refresh layout returns to
        // None.
        MainLooperWait.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pull.getState() == RefreshState.None; // both first loads are in
        });
        // After recreate the fragment manager restores the tab; it must still list only "towork",
        // so matching E342 stays absent while E341 shows.
        host.recreate();
        View tab = host.get().getSupportFragmentManager().getFragments().get(0).getView();
        row(tab, "E341");
        assertEquals(-1, position(tab.findViewById(R.id.recyclerView), "E342"));
    }

    /** Opens the task tab and returns the enterprise's order tabs. */
    private static ViewPager orderTabs(MainActivity main) throws InterruptedException {
        // The fourth child of tl_home's first child is taken as the task tab.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_home)).getChildAt(0)).getChildAt(3));
        // A one-element array lets the lambda store the fragment it finds.
        Fragment[] orders = {null};
        MainLooperWait.idleUntil(() -> (orders[0] = find(main.getSupportFragmentManager())) != null
                && orders[0].isVisible() && orders[0].getView() != null);
        return orders[0].getView().findViewById(R.id.viewPager_order_work);
    }

    /**
     * Depth-first search through child fragment managers; a fragment that is not added is not
     * searched inside.
     */
    private static Fragment find(androidx.fragment.app.FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof EnterpriseOrderFragment) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static View tab(ViewPager tabs, int i) throws InterruptedException {
        // Waits until the fragment the adapter returns for page i has a view.
        tabs.setCurrentItem(i);
        Fragment f = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(i);
        MainLooperWait.idleUntil(() -> f.getView() != null);
        return f.getView();
    }

    /** The row of the order, once the list shows it. */
    private static View row(View tab, String sn) throws InterruptedException {
        RecyclerView rv = tab.findViewById(R.id.recyclerView);
        int[] at = {-1};
        // The array carries the found position out of the lambda; the layout call gives the list a
        // view holder at that position.
        MainLooperWait.idleUntil(() -> (at[0] = position(rv, sn)) >= 0);
        Company.layout(rv);
        return rv.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    private static void gone(View tab, String sn) throws InterruptedException {
        RecyclerView rv = tab.findViewById(R.id.recyclerView);
        MainLooperWait.idleUntil(() -> position(rv, sn) < 0);
    }

    @SuppressWarnings("unchecked")
    private static int position(RecyclerView rv, String sn) {
        BaseQuickAdapter<CompanyOrderBean, ?> adapter = (BaseQuickAdapter<CompanyOrderBean, ?>) rv.getAdapter();
        if (adapter == null) return -1;
        List<CompanyOrderBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (sn.equals(data.get(i).getOrder_sn())) return i + adapter.getHeaderLayoutCount();
        }
        return -1;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
