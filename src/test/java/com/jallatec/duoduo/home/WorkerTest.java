package com.jallatec.duoduo.home;

import static com.jallatec.duoduo.home.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.activity.my.AboutUsActivity;
import com.jallatec.duoduo.ui.activity.my.FAQActivity;
import com.jallatec.duoduo.ui.activity.my.FeedbackActivity;
import com.jallatec.duoduo.ui.activity.my.InsuredRecordActivity;
import com.jallatec.duoduo.ui.activity.my.WebViewActivity;
import com.jallatec.duoduo.ui.activity.my.WorkerWalletActivity;
import com.jallatec.duoduo.ui.adapter.TabPagerAdapter;
import com.jallatec.duoduo.ui.fragment.LeaderWorkerOrderFragment;
import com.jallatec.duoduo.ui.fragment.MyWorkerHomeFragment;
import com.jallatec.duoduo.ui.home.activity.AttendanceCardActivity;
import com.jallatec.duoduo.ui.home.activity.WorkTaskDetailActivity;
import com.jallatec.duoduo.utils.APIs;
import com.jallatec.duoduo.utils.Constant;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** Jobs: the worker's "mine" page and what it opens, the wallet, the worker's orders. */
@RunWith(RobolectricTestRunner.class)
public class WorkerTest {
    /**
     * Endpoint paths used as keys into BackendStub.lastParams, which returns the parameters of the
     * latest request to that path.
     */
    private static final String SET_STATUS = "api/center/setStatus.html";
    private static final String FEEDBACK = "api/feedback/report.html";

    /**
     * One stub backend serves every test in the class; each test isolates itself by signing in a
     * different phone number.
     */
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Before
    public void signedOut() {
        // Clears the stored preferences so no session or setting from an earlier test carries over
        // and MainActivity starts from whatever signIn stores.
        SPUtils.getInstance().clear();
        // Resets the shared latitude so a fix from an earlier test can neither satisfy the wait
        // for 39.92 nor make the second test's switch send a status.
        Constant.lat = "";
    }

    @Test
    public void minePageShowsTheWorkerAndOpensItsScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and storage are granted as well as location because the avatar step goes through
        // the picture picker.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BackendStub.User worker = signIn("13922000021");
        Map<String, Object> me = employee(worker, "李工");
        // Two worked days, today's unpaid and one five days back paid; these give the 400 total
        // split 200 waiting and 200 paid checked below.
        workedDay(order(me, "running", "商场布线", TODAY, 3), worker, TODAY, false);
        workedDay(order(me, "finished", "小区照明检修", TODAY.minusDays(5), 2), worker, TODAY.minusDays(5), true);

        // setup() runs create, start and resume, so the page's requests are already queued when
        // the test starts idling.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 4 is the worker's "mine" page; the orders test uses index 3.
        tapTab(main, 4);
        MyWorkerHomeFragment mine = fragment(main, MyWorkerHomeFragment.class);
        // The name arrives only after the backend reply is handled, so the test idles until it
        // shows rather than asserting right away.
        MainLooperWait.idleUntil(() -> mine.getView() != null && "李工".equals(text(mine.getView(), R.id.tv_name)));
        View page = mine.getView();
        assertEquals("电工", text(page, R.id.tv_type));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_insure_status).getVisibility());
        // Four text views are joined so a single assertion covers total, label, waiting and paid
        // amounts in display order.
        assertEquals("400累计收入(元)200200", text(page, R.id.tv_worker_total) + text(page, R.id.tv_total_flag)
                + text(page, R.id.tv_wait_pay) + text(page, R.id.tv_wait_arrive));

        // On duty: refused without a location fix, sent with the host's fix.
        SwitchCompat onDuty = page.findViewById(R.id.sw_work_switch);
        // A snapshot of the last status request; finding it unchanged after the tap proves the
        // refused toggle sent nothing.
        Map<String, String> before = BackendStub.lastParams(SET_STATUS);
        tap(onDuty);
        assertFalse(onDuty.isChecked());
        assertEquals(before, BackendStub.lastParams(SET_STATUS));
        LocationManager locations = app.getSystemService(LocationManager.class);
        // The GPS provider must be enabled for the simulated fix to reach the listeners the
        // location client registered.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.42);
        // A current time makes this the newest fix if the client later compares last-known
        // locations by time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        // Waits until the location callback has stored the fix in Constant.lat, which the second
        // tap of the switch relies on.
        MainLooperWait.idleUntil(() -> "39.92".equals(Constant.lat));
        tap(onDuty);
        // Both the stub's server-side flag and the switch must flip, so the request was sent and
        // its reply handled.
        MainLooperWait.idleUntil(() -> worker.online && onDuty.isChecked());
        assertEquals("39.92", BackendStub.lastParams(SET_STATUS).get("latitude"));

        // A new avatar from the album: uploaded, set, shown.
        tap(page.findViewById(R.id.civ_avatar));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File photo = new File(app.getCacheDir(), "avatar.png");
        // A solid red 60x60 image lets the test recognise its own picture after upload: the pixel
        // at 30,30 is the centre.
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // Feeds the picked file straight to the listener the app installed on the picker config,
        // as the picker would on a pick.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        ImageView avatar = page.findViewById(R.id.civ_avatar);
        MainLooperWait.idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(30, 30) == Color.RED);

        tap(page.findViewById(R.id.ll_wallet));
        // nextIntent asserts the tap started the given activity and returns its intent; next gives
        // the opened screen itself.
        nextIntent(main, WorkerWalletActivity.class);
        tap(page.findViewById(R.id.tv_user_protocol));
        Intent agreement = nextIntent(main, WebViewActivity.class);
        // Title and URL are joined so one assertion checks both extras handed to the web view.
        assertEquals("出工方协议" + APIs.userAgreement(), agreement.getStringExtra("title") + agreement.getStringExtra("url"));

        // Insurance: one record per order of the worker.
        tap(page.findViewById(R.id.tv_insure_record));
        RecyclerView records = next(main, InsuredRecordActivity.class).findViewById(R.id.rv_insured);
        // Two records because the worker has two orders; a child view must exist before a row's
        // text can be read.
        MainLooperWait.idleUntil(() -> records.getAdapter().getItemCount() == 2 && records.getChildCount() > 0);
        assertEquals("商场布线 团体意外险", text(records.getChildAt(0), R.id.tv_name));

        tap(page.findViewById(R.id.tv_contact_us));
        AboutUsActivity about = next(main, AboutUsActivity.class);
        MainLooperWait.idleUntil(() -> text(about.getWindow().getDecorView(), R.id.tv_content).startsWith("本平台"));

        // FAQ: a tap opens an answer, a second one closes it.
        tap(page.findViewById(R.id.tv_question));
        RecyclerView questions = next(main, FAQActivity.class).findViewById(R.id.rv_faq);
        // Four questions come from the stub; the list must have laid out rows before
        // findViewHolderForAdapterPosition can return one.
        MainLooperWait.idleUntil(() -> questions.getAdapter().getItemCount() == 4 && questions.getChildCount() > 0);
        assertEquals("如何接单上工？", text(questions.getChildAt(0), R.id.tv_question));
        assertEquals(View.GONE, answer(questions).getVisibility());
        tap(questions.getChildAt(0));
        assertEquals(View.VISIBLE, answer(questions).getVisibility());
        tap(questions.getChildAt(0));
        assertEquals(View.GONE, answer(questions).getVisibility());

        // Feedback: empty text is refused without a request, a text is sent and the screen closes.
        tap(page.findViewById(R.id.tv_feedback));
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        Map<String, String> sent = BackendStub.lastParams(FEEDBACK);
        // Submitting with an empty box must show the prompt toast and leave the last feedback
        // request unchanged.
        tap(feedback.findViewById(R.id.tv_submit));
        assertEquals("请输入反馈内容", Steps.toast());
        assertEquals(sent, BackendStub.lastParams(FEEDBACK));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("打卡定位偶尔不准");
        Thread.sleep(800); // DoubleUtils drops a submit within 800 ms (real time) of the last one
        tap(feedback.findViewById(R.id.tv_submit));
        // The screen finishes only after the backend accepts the feedback, so isFinishing marks
        // the reply as handled.
        MainLooperWait.idleUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", Steps.toast());
        assertEquals("打卡定位偶尔不准", BackendStub.lastParams(FEEDBACK).get("content"));
    }

    @Test
    public void minePageShowsTheServersDutyAndLetsGoWhenClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only location is granted here; no fix is simulated, so the client has permission but
        // nothing to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BackendStub.User worker = signIn("13922000041");
        employee(worker, "孙工");
        // Marks the worker as on duty on the stub before the page loads, taking the BackendStub
        // class monitor for the write.
        synchronized (BackendStub.class) {
            worker.online = true; // on duty since yesterday
        }
        Map<String, String> sent = BackendStub.lastParams(SET_STATUS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tapTab(main.get(), 4);
        MyWorkerHomeFragment mine = fragment(main.get(), MyWorkerHomeFragment.class);
        MainLooperWait.idleUntil(() -> mine.getView() != null && "孙工".equals(text(mine.getView(), R.id.tv_name)));

        // No location fix yet: the switch shows the server's "on duty" and sends nothing.
        assertTrue(((SwitchCompat) mine.getView().findViewById(R.id.sw_work_switch)).isChecked());
        // Unchanged parameters show that displaying the server's state did not send a status
        // request back.
        assertEquals(sent, BackendStub.lastParams(SET_STATUS));

        // A reload answered as the page closes is dropped; the location client stops with the page.
        SmartRefreshLayout refresh = mine.getView().findViewById(R.id.refreshLayout);
        // The reload is started inside repliesWaiting and the looper advanced a second so the
        // request is out before the page closes.
        repliesWaiting(() -> {
            refresh.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
        // Tearing the activity down while the reply is pending; the following three idle seconds
        // let the late reply and any posted callbacks run against the destroyed page.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // An empty listener list shows that closing the page removed the location client's updates
        // from LocationManager.
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void walletShowsTheTotalsAndBothRecordTabs() throws Exception {
        // Three worked days: today's unpaid on the running order and two paid on the finished one,
        // giving 600 in all, 200 unsettled and 400 settled.
        BackendStub.User worker = signIn("13922000031");
        Map<String, Object> me = employee(worker, "赵工");
        workedDay(order(me, "running", "商场布线", TODAY, 3), worker, TODAY, false);
        Map<String, Object> done = order(me, "finished", "小区照明检修", TODAY.minusDays(5), 2);
        workedDay(done, worker, TODAY.minusDays(5), true);
        workedDay(done, worker, TODAY.minusDays(4), true);

        WorkerWalletActivity wallet = Robolectric.buildActivity(WorkerWalletActivity.class).setup().get();
        View screen = wallet.getWindow().getDecorView();
        // The total view is the last to fill in, so waiting for 600 means the summary reply has
        // been applied.
        MainLooperWait.idleUntil(() -> "600".equals(text(screen, R.id.tv_income_total)));
        assertEquals("累计收入(元)200待结算(元)400", text(screen, R.id.tv_total_title) + text(screen, R.id.tv_settlement)
                + text(screen, R.id.tv_settlement_title) + text(screen, R.id.tv_settlemented));
        TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) wallet.findViewById(R.id.viewPager)).getAdapter();
        RecyclerView income = tabs.getItem(0).getView().findViewById(R.id.recyclerView);
        // Three income rows, one per worked day; row 0 is today's, so the list shows newest first.
        MainLooperWait.idleUntil(() -> income.getAdapter().getItemCount() == 3 && income.getChildCount() > 0);
        assertEquals("商场布线 " + TODAY + " 日薪+200", text(income.getChildAt(0), R.id.tv_income_name)
                + text(income.getChildAt(0), R.id.tv_amount));
        // The click listener sits on the tab view that holds the title, so the title's parent is
        // tapped.
        tap((View) ((SlidingTabLayout) wallet.findViewById(R.id.tab_layout)).getTitleView(1).getParent());
        MainLooperWait.idleUntil(() -> tabs.getItem(1).getView() != null
                && ((RecyclerView) tabs.getItem(1).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        RecyclerView payouts = tabs.getItem(1).getView().findViewById(R.id.recyclerView);
        // The payout five days back is listed after the one four days back, again newest first.
        assertEquals("小区照明检修 " + TODAY.minusDays(4) + " 工资结算", text(payouts.getChildAt(0), R.id.tv_income_name));
    }

    @Test
    public void orderTabsPageAndOpenTheDetailAndTheClock() throws Exception {
        BackendStub.User worker = signIn("13922000032");
        Map<String, Object> me = employee(worker, "钱工");
        // Twelve pending orders exceed one page of ten, so loading more must fetch a second page.
        for (int i = 0; i < 12; i++) {
            order(me, "towork", "仓库搬运" + i, TODAY.plusDays(2), 2);
        }
        Map<String, Object> running = order(me, "running", "商场布线", TODAY, 3);
        workedDay(running, worker, TODAY, false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, 3);
        MainLooperWait.idleUntil(() -> fragment(main, LeaderWorkerOrderFragment.class).getView() != null);
        View orders = fragment(main, LeaderWorkerOrderFragment.class).getView();
        TabPagerAdapter tabs = (TabPagerAdapter) ((ViewPager) orders.findViewById(R.id.viewPager_order_work)).getAdapter();

        // 待上工: ten a page, the rest on loading more.
        View towork = tabs.getItem(0).getView();
        MainLooperWait.idleUntil(() -> rows(towork) == 10);
        ((SmartRefreshLayout) towork.findViewById(R.id.refreshLayout)).autoLoadMore();
        MainLooperWait.idleUntil(() -> rows(towork) == 12);
        // Status and page are joined: the last list request asked for page 2 of the pending
        // status.
        assertEquals("towork2", BackendStub.lastParams("api/myOrder/index.html").get("status")
                + BackendStub.lastParams("api/myOrder/index.html").get("page"));

        // 进行中: the row's clock entry opens the punch screen, the row the detail.
        tap((View) ((SlidingTabLayout) orders.findViewById(R.id.tab_layout_order_work)).getTitleView(1).getParent());
        MainLooperWait.idleUntil(() -> tabs.getItem(1).getView() != null && rows(tabs.getItem(1).getView()) == 1);
        RecyclerView list = tabs.getItem(1).getView().findViewById(R.id.recyclerView);
        // Adapter position 0 is a header, so the order row is position 1.
        MainLooperWait.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null); // after the header
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("打卡", text(row, R.id.tv_order_status_parent_left));
        tap(row.findViewById(R.id.tv_order_status_parent_left));
        Intent clock = nextIntent(main, AttendanceCardActivity.class);
        // The punch screen gets the employee id as order_id and the order serial as order_no.
        assertEquals(me.get("employee_id") + "" + running.get("order_sn"), clock.getStringExtra("order_id") + clock.getStringExtra("order_no"));
        tap(row);
        View detail = next(main, WorkTaskDetailActivity.class).getWindow().getDecorView();
        MainLooperWait.idleUntil(() -> "商场布线".equals(text(detail, R.id.tv_activity_name)));
        assertEquals("任务进行中", text(detail, R.id.tv_order_status));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_work_user)).getAdapter().getItemCount());
        // The detail shows the order's total of 600 and 200 still unpaid.
        assertEquals("任务总金额：600元未支付金额：200元", text(detail, R.id.tv_task_total_amount) + text(detail, R.id.tv_unpaid_amount));
        // Only the end is checked because the view puts a label before the serial.
        assertTrue(text(detail, R.id.tv_order_no).endsWith((String) running.get("order_sn")));
    }

    /**
     * Answer view of the first question; the holder must already be laid out, as after the wait on
     * the child count.
     */
    private static View answer(RecyclerView questions) {
        return questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_desc);
    }

    /**
     * Counts the adapter's loaded data rather than laid-out children, so rows off screen count and
     * the header does not.
     */
    private static int rows(View page) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData().size();
    }
}
