package com.jallatec.duoduo.home;

import static com.jallatec.duoduo.backend.BackendStub.map;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.jallatec.duoduo.Screens;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.callback.JsonCallback;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Steps and state of the home-area tests. */
final class Steps {
    static final LocalDate TODAY = LocalDate.now();
    private static int orders;

    private Steps() {
    }

    /** Registers the mobile and signs in through the app's client; "login" is what the screens here read. */
    static BackendStub.User signIn(String mobile) throws InterruptedException {
        if (BackendStub.findUser(mobile) == null) {
            send(OkGo.<LzyResponse>post(APIs.SEND_MSG).params("mobile", mobile).params("type", "register"));
            send(OkGo.<LzyResponse>post(APIs.REGISTER).params("mobile", mobile).params("passwd", "secret1")
                    .params("code", BackendStub.lastCode(mobile)));
        }
        send(OkGo.<LzyResponse>post(APIs.LOGIN).params("mobile", mobile).params("passwd", "secret1"));
        SPUtils.getInstance().put("login", true);
        return BackendStub.findUser(mobile);
    }

    static void send(Request<LzyResponse, ?> request) throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        request.execute(new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
            }

            @Override
            public void onFinish() {
                done.set(true);
            }
        });
        MainLooperWait.idleUntil(done::get);
    }

    /** The enterprise form as RealNameAuthActivity (role 1) posts it; the stand-in's staff review it 2 s later. */
    static void submitCompany(String name, String license) throws InterruptedException {
        send(OkGo.<LzyResponse>post(APIs.AUTH_COMPANY).params("sign_images", "upload/sign/0aa1.png")
                .params("license", license).params("real_name", "张经理").params("gender", -1)
                .params("mobile", "13800000000").params("company_name", name).params("longitude", "116.40")
                .params("latitude", "39.90").params("location_text", "北京市东城区"));
    }

    /** Taps a view a second after the last tap (the app drops quicker taps). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tab of MainActivity's bar. */
    static void tapTab(Activity main, int index) {
        tap((View) ((CommonTabLayout) main.findViewById(R.id.tl_home)).getTitleView(index).getParent().getParent());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest toast's text (blankj's ToastUtils puts it in the toast's own view), or null. */
    static String toast() {
        return Screens.toast();
    }

    /** The next screen this one started, launched; fails when another or none was started. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, nextIntent(from, expected)).setup().get();
    }

    static Intent nextIntent(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + intent);
        }
        return intent;
    }

    /** The first fragment of this type among the activity's fragments and their children. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- a worker taken on by a captain, with orders, put into the stand-in's state lists as the captain's
    // and company's endpoints leave them (model in CompanyRoutes); an order runs only from its start day on,
    // so a running one cannot be made through the endpoints today ----

    static Map<String, Object> employee(BackendStub.User worker, String name) {
        Map<String, Object> employee = map("employee_id", "h" + worker.id, "nickname", name, "mobile", worker.mobile,
                "type_id", "4", "type_name", "电工", "logo", "", "level", 1, "type_level", 2, "_captain", "0", "_user", worker.id);
        synchronized (BackendStub.class) {
            worker.auth = "2";
            BackendStub.EMPLOYEES.add(employee);
        }
        return employee;
    }

    static Map<String, Object> order(Map<String, Object> employee, String status, String title, LocalDate start, int days) {
        Map<String, Object> order = map("order_sn", "DH" + employee.get("mobile") + (orders++), "status", status,
                "title", title, "type_list", Collections.singletonList(map("type_id", "4", "type_name", "电工", "number", "1",
                        "day_number", String.valueOf(days), "level", 1)),
                "start_time", seconds(start), "end_time", seconds(start.plusDays(days - 1)), "longitude", "116.41",
                "latitude", "39.91", "location_text", "东城工地(建国门内大街1号)", "contacts", "王主管", "mobile", "13700000000",
                "requirement", "自带工具", "_company", "0", "_captain", "0",
                "employee", new ArrayList<>(Collections.singletonList(employee)), "_paid", new ArrayList<String>());
        synchronized (BackendStub.class) {
            BackendStub.ORDERS.add(order);
        }
        return order;
    }

    /** A day the worker punched in on the order, settled by the company when paid. */
    @SuppressWarnings("unchecked")
    static void workedDay(Map<String, Object> order, BackendStub.User worker, LocalDate day, boolean paid) {
        long start = Long.parseLong(seconds(day));
        synchronized (BackendStub.class) {
            BackendStub.PUNCHES.add(map("order_sn", order.get("order_sn"), "_user", worker.id, "date", day.toString(),
                    "to_work", start + 8 * 3600, "off_work", start + 18 * 3600, "to_work_place", "东城工地"));
            if (paid) {
                ((List<String>) order.get("_paid")).add(day.toString());
            }
        }
    }

    private static String seconds(LocalDate day) {
        return String.valueOf(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    }

    /**
     * Runs the step with the stand-in held, so the requests it sends wait; then lets them be answered and
     * waits until their replies are posted to the main looper, where they stay until it next idles.
     */
    static void repliesWaiting(Runnable step) throws InterruptedException {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        synchronized (BackendStub.class) {
            step.run();
        }
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            Thread.sleep(10);
        }
    }
}
