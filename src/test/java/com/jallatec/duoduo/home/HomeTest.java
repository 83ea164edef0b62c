/*
 * Runs MainActivity and the screens it opens under Robolectric against the shared backend;
 * preferences are cleared before each test so every test starts signed out. Sign-in, company
 * submission, taps and screen lookups come from Steps. A submitted company is reviewed about 2 s
 * later, so tests sleep 2.2 s of real time before expecting the new status. The tests check the
 * home page against the backend's users and orders, the route a category tap takes through login
 * and company review, and the bottom tabs by role. Replies are awaited with
 * MainLooperWait.idleUntil on a condition.
 */
package com.jallatec.duoduo.home;

import static com.jallatec.duoduo.home.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.activity.login.AuthApproveActivity;
import com.jallatec.duoduo.ui.activity.login.LoginOrRegActivity;
import com.jallatec.duoduo.ui.activity.login.TermsAndSignActivity;
import com.jallatec.duoduo.ui.enterprise.activity.EnterpriseAccountActivity;
import com.jallatec.duoduo.ui.enterprise.activity.ReleaseTaskActivity;
import com.jallatec.duoduo.ui.enterprise.fragment.EnterpriseOrderFragment;
import com.jallatec.duoduo.ui.fragment.HomeFragment;
import com.jallatec.duoduo.ui.fragment.LeaderWorkerOrderFragment;
import com.jallatec.duoduo.ui.fragment.MyEnterpriseFragment;
import com.jallatec.duoduo.ui.fragment.MyWorkerHomeFragment;
import com.jallatec.duoduo.ui.fragment.TwoTaskFragment;
import com.jallatec.duoduo.ui.home.activity.CommonWebActivity;
import com.jallatec.duoduo.ui.home.adapter.CompanyAdapter;
import com.jallatec.duoduo.ui.home.fragment.HomeCateFragment;
import com.jallatec.duoduo.ui.model.AuthCompanyBean;
import com.jallatec.duoduo.ui.model.WalletAccountBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.rd.PageIndicatorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs: the home tab, a tap on a home category, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The backend starts once and its users and orders carry over between tests, so expected
     * counts are read from its lists rather than fixed.
     */
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Before
    public void signedOut() {
        SPUtils.getInstance().clear(); // blankj's SPUtils keeps the preferences of earlier tests
    }

    @Test
    public void homeShowsTheIndexAndTheCompaniesAndOpensABanner() throws Exception {
        // The company is approved during the sleep, before the home page first loads.
        signIn("13922000001");
        submitCompany("多多建筑劳务公司", "upload/auth/0a1b.png");
        Thread.sleep(2200);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, HomeFragment.class).getView();
        ViewPager pages = home.findViewById(R.id.vpr_cate);
        RecyclerView companies = home.findViewById(R.id.rv_company);
        // Categories and companies arrive in separate replies, and both must be in before anything
        // is checked.
        MainLooperWait.idleUntil(() -> pages.getAdapter() != null && companies.getAdapter().getItemCount() > 0);
        Banner<?, ?> banner = home.findViewById(R.id.banner_home);
        assertEquals(2, banner.getRealCount());
        assertEquals(2, pages.getAdapter().getCount()); // 9 categories, 8 a page
        // PageIndicatorView keeps its dot count in the private mCount, read by reflection; it must
        // match the two category pages.
        Field dots = PageIndicatorView.class.getDeclaredField("mCount");
        dots.setAccessible(true);
        assertEquals(2, dots.getInt(home.findViewById(R.id.piv_cate)));
        // The first category page is full, holding eight.
        assertEquals(8, ((RecyclerView) fragment(main, HomeCateFragment.class).getView().findViewById(R.id.recyclerView))
                .getAdapter().getItemCount());
        // Workers count as certified when their auth is "2", the same value Steps.employee sets.
        int certified = 0;
        for (BackendStub.User user : BackendStub.USERS) {
            certified += "2".equals(user.auth) ? 1 : 0;
        }
        assertEquals(certified + "认证工人", text(home, R.id.tv_worker_total) + text(home, R.id.tv_total_flag));
        // The demand total is the size of the whole order list, whichever company made each order.
        assertEquals(BackendStub.ORDERS.size() + "需求总数", text(home, R.id.tv_required_total) + text(home, R.id.tv_required_total_flag));
        // The list shows approved companies in user order, up to ten, which is what firstCompanies
        // builds.
        assertEquals(firstCompanies(), names(companies));

        // Another company is approved; a pull to refresh shows the first page again.
        signIn("13922000002");
        submitCompany("多多保洁服务公司", "upload/auth/0c2d.png");
        Thread.sleep(2200);
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        // The expected list is rebuilt on each check, so after the new approval the refresh must
        // show the first page again rather than append.
        MainLooperWait.idleUntil(() -> names(companies).equals(firstCompanies()));

        // The first banner is a web page.
        RecyclerView slides = (RecyclerView) banner.getViewPager2().getChildAt(0);
        slides.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        assertEquals(BackendStub.url("page/guide.html"), nextIntent(main, CommonWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void homeAnswersThatComeAfterTheScreenTurnsAreDropped() throws Exception {
        // The controller is kept so that the activity can be recreated.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // setup runs while the backend is held, so the home page's first requests are sent but
        // answered only afterwards, and their replies wait on the main looper.
        repliesWaiting(main::setup);
        main.recreate(); // the phone turns: the home view is rebuilt while its first answers wait
        // The view comes from the recreated activity; the old view's replies run at the next idle,
        // and the new view must still get its category pages.
        View home = fragment(main.get(), HomeFragment.class).getView();
        MainLooperWait.idleUntil(() -> ((ViewPager) home.findViewById(R.id.vpr_cate)).getAdapter() != null);
    }

    @Test
    public void aCategoryAsksForLoginThenFollowsTheCompanyAuthentication() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLooperWait.idleUntil(() -> ((ViewPager) main.findViewById(R.id.vpr_cate)).getAdapter() != null);
        RecyclerView firstPage = fragment(main, HomeCateFragment.class).getView().findViewById(R.id.recyclerView);
        // The first category of the first page, which leads to the release form with cate_id "1".
        View first = firstPage.findViewHolderForAdapterPosition(0).itemView;

        tap(first);
        nextIntent(main, LoginOrRegActivity.class);

        // Signed in, no company yet: the employer agreement.
        signIn("13922000003");
        // role_type "1" and the company agreement URL mark the employer path.
        Intent agreement = tapAndFollow(main, first, TermsAndSignActivity.class);
        assertEquals("1", agreement.getStringExtra("role_type"));
        assertEquals(APIs.companyAgreement(), agreement.getStringExtra("url"));

        // A form without the licence waits for the review, then is rejected.
        submitCompany("无执照公司", "");
        // The waiting screen is launched from the followed intent to read its status before the
        // review runs.
        AuthApproveActivity waiting = Robolectric.buildActivity(AuthApproveActivity.class,
                tapAndFollow(main, first, AuthApproveActivity.class)).setup().get();
        assertEquals("等待工作人员审核", text(waiting.getWindow().getDecorView(), R.id.tv_approve_status));
        Thread.sleep(2200);
        // After the review the same tap opens the approval screen with type "3" and the submitted
        // company in auth_company.
        Intent rejected = tapAndFollow(main, first, AuthApproveActivity.class);
        assertEquals("3", rejected.getStringExtra("type"));
        assertEquals("无执照公司", ((AuthCompanyBean) rejected.getSerializableExtra("auth_company")).getCompany_name());

        // Sent again with the licence (blank fields keep what was sent before): approved after the review.
        submitCompany("", "upload/auth/0e3f.png");
        Thread.sleep(2200);
        // Once approved, the category goes straight to the release form with its id and name.
        Intent release = tapAndFollow(main, first, ReleaseTaskActivity.class);
        assertEquals("1", release.getStringExtra("cate_id"));
        assertEquals("搬运装卸", release.getStringExtra("cate_name"));
    }

    @Test
    public void tabsFollowLoginAndRoleAndBackTwiceLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Signed out: the task and mine tabs open the login and stay on home.
        for (int tab : new int[]{3, 4}) {
            tapTab(main, tab);
            nextIntent(main, LoginOrRegActivity.class);
            assertEquals(0, ((com.flyco.tablayout.CommonTabLayout) main.findViewById(R.id.tl_home)).getCurrentTab());
        }

        // A worker: the worker's order tab only, and the worker's "mine" page.
        signIn("13922000011");
        tapTab(main, 3);
        TwoTaskFragment task = fragment(main, TwoTaskFragment.class);
        SegmentTabLayout orderTabs = task.getView().findViewById(R.id.tab_task_home);
        MainLooperWait.idleUntil(() -> !task.isHidden() && orderTabs.getCurrentTab() == 0);
        assertFalse(fragment(main, LeaderWorkerOrderFragment.class).isHidden());
        // The tap goes to the title's grandparent, the view that takes the tab's click; a worker
        // tapping the enterprise segment stays on 0.
        tap((View) orderTabs.getTitleView(1).getParent().getParent());
        assertEquals(0, orderTabs.getCurrentTab());
        assertTrue(fragment(main, EnterpriseOrderFragment.class).isHidden());
        tapTab(main, 4);
        MainLooperWait.idleUntil(() -> !fragment(main, MyWorkerHomeFragment.class).isHidden());
        assertTrue(task.isHidden() && fragment(main, MyEnterpriseFragment.class).isHidden());

        // An approved company: the enterprise order tab only, and the company's "mine" page.
        BackendStub.User other = signIn("13922000013");
        submitCompany("多多家政公司", "upload/auth/1c3d.png");
        BackendStub.User company = signIn("13922000012");
        submitCompany("多多物流公司", "upload/auth/1a2b.png");
        Thread.sleep(2200);
        // Leaving and reentering the task tab makes it read the new role.
        tapTab(main, 0);
        tapTab(main, 3);
        // As a company the enterprise segment is selected, and a tap on the worker segment is
        // refused with a toast.
        MainLooperWait.idleUntil(() -> orderTabs.getCurrentTab() == 1);
        assertFalse(fragment(main, EnterpriseOrderFragment.class).isHidden());
        tap((View) orderTabs.getTitleView(0).getParent().getParent());
        assertEquals("暂无权限", Steps.toast());
        assertEquals(1, orderTabs.getCurrentTab());
        tapTab(main, 4);
        MyEnterpriseFragment mine = fragment(main, MyEnterpriseFragment.class);
        MainLooperWait.idleUntil(() -> !mine.isHidden() && "多多物流公司".equals(text(mine.getView(), R.id.tv_name)));
        assertTrue(fragment(main, MyWorkerHomeFragment.class).isHidden());

        // 收支明细: the figures of the "mine" page, and a row for each settlement of this company only.
        BackendStub.User worker = signIn("13922000014");
        // A pull while the page cannot load (a worker is signed in now) stops spinning.
        SmartRefreshLayout pull = mine.getView().findViewById(R.id.refreshLayout);
        // With a worker signed in, the company page's load fails with the authentication toast;
        // the clock then advances 100 ms at a time until the pull header is back at None, so a
        // failed load must end the refresh.
        pull.autoRefresh();
        MainLooperWait.idleUntil(() -> "请先完成企业认证".equals(Steps.toast()));
        MainLooperWait.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pull.getState() == RefreshState.None;
        });
        // The worker is taken on and given three running orders from today; one gets a worked day
        // that is not paid.
        Map<String, Object> employee = employee(worker, "李四");
        Map<String, Object> worked = order(employee, "running", "物流园电工", TODAY, 2);
        workedDay(worked, worker, TODAY, false);
        Map<String, Object> settled = order(employee, "running", "物流园保洁", TODAY, 2);
        Map<String, Object> othersSettled = order(employee, "running", "家政保洁", TODAY, 2);
        // The orders are handed to the two companies directly in the shared lists, under the lock
        // the helpers use.
        synchronized (BackendStub.class) {
            worked.put("_company", company.id);
            settled.put("_company", company.id);
            othersSettled.put("_company", other.id);
        }
        signIn("13922000013");
        // Each company settles one order while signed in as itself, so a settlement leaking into
        // the wrong account would show.
        send(OkGo.<LzyResponse>post(APIs.COMPANY_DAY).params("order_sn", (String) othersSettled.get("order_sn")));
        signIn("13922000012");
        send(OkGo.<LzyResponse>post(APIs.COMPANY_DAY).params("order_sn", (String) settled.get("order_sn")));
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // The figure reaching "200" is taken as the sign that the refreshed page has loaded.
        MainLooperWait.idleUntil(() -> "200".equals(text(mine.getView(), R.id.tv_wait_pay)));
        tap(mine.getView().findViewById(R.id.tv_pay_detail));
        EnterpriseAccountActivity account = next(main, EnterpriseAccountActivity.class);
        MainLooperWait.idleUntil(() -> "200".equals(text(account.getWindow().getDecorView(), R.id.tv_wait_pay))
                && settlements(account).size() == 1);
        // The account screen shows the same totals, waiting figure and labels as the mine page.
        for (int id : new int[]{R.id.tv_total, R.id.tv_total_flag, R.id.tv_wait_pay, R.id.tv_wait_pay_flag}) {
            assertEquals(text(mine.getView(), id), text(account.getWindow().getDecorView(), id));
        }
        // Only the settled order is listed: the worked-day order was not settled, and the other
        // company's settlement is left out.
        assertEquals("[日薪结算支出 任务编号：" + settled.get("order_sn") + "]", settlements(account).toString());
        signIn("13922000013");
        // The other company's account lists only its own settlement, and its waiting figure is 0.
        EnterpriseAccountActivity others = Robolectric.buildActivity(EnterpriseAccountActivity.class).setup().get();
        MainLooperWait.idleUntil(() -> settlements(others).size() == 1);
        assertEquals("[日薪结算支出 任务编号：" + othersSettled.get("order_sn") + "]", settlements(others).toString());
        assertEquals("0", text(others.getWindow().getDecorView(), R.id.tv_wait_pay));

        // Back: the first press warns, a second one within 2 s leaves.
        main.onBackPressed();
        assertEquals("再按一次退出程序", Steps.toast());
        assertFalse(main.isFinishing());
        // 1.5 s after the first press is within the 2 s window, so the second press finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * The next start may follow a network reply, so the looper is idled until one is recorded
     * before its class is checked.
     */
    private static Intent tapAndFollow(MainActivity main, View view, Class<?> next) throws InterruptedException {
        tap(view);
        MainLooperWait.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return nextIntent(main, next);
    }

    /** The rows 收支明细 shows: kind and task number. */
    private static List<String> settlements(EnterpriseAccountActivity account) {
        RecyclerView list = account.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets the frame lay the rows out
        List<String> rows = new ArrayList<>();
        // Reads the attached child views in display order, not the adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.tv_type_name) + " " + text(list.getChildAt(i), R.id.tv_task_no));
        }
        return rows;
    }

    /**
     * Approved companies in the backend's user order, capped at ten, as the home list's first page
     * shows them.
     */
    private static List<String> firstCompanies() {
        List<String> names = new ArrayList<>();
        for (BackendStub.User user : BackendStub.USERS) {
            if (user.companyStatus() == 2 && names.size() < 10) names.add((String) user.company.get("company_name"));
        }
        return names;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, so rows not yet laid out are still included.
        for (WalletAccountBean bean : ((CompanyAdapter) list.getAdapter()).getData()) names.add(bean.getCompany_name());
        return names;
    }
}
