package com.jallatec.duoduo.captain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallatec.duoduo.Screens;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.login.LoginOrRegActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The captain tests' setup (other people's steps, over HTTP) and small screen steps. */
final class Captains {
    static final String PASSWORD = "secret1";
    private static int serial;

    private Captains() {
    }

    /** Someone using the stand-in with a session of their own. */
    static final class Agent {
        final String mobile;
        String id;
        private String cookie;

        Agent(String mobile) {
            this.mobile = mobile;
        }

        /** POSTs the form and returns the retval; fails unless the reply is code 1000. */
        JsonElement call(String path, String... keyValues) throws Exception {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                form.append(form.length() == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(BackendStub.url(path)).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) {
                cookie = set.split(";")[0];
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    body.write(b, 0, n);
                }
            }
            JsonObject reply = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            assertEquals(path + ": " + reply.get("msg"), 1000, reply.get("code").getAsInt());
            return reply.get("retval");
        }
    }

    /** A new registered and signed-in user with a mobile no test used yet. */
    static Agent user() throws Exception {
        String mobile;
        do {
            mobile = "136" + String.format("%08d", ++serial);
        } while (BackendStub.findUser(mobile) != null);
        Agent agent = new Agent(mobile);
        agent.call("api/passport/sendMsg.html", "mobile", mobile, "type", "register");
        agent.call("api/passport/register.html", "mobile", mobile, "code", BackendStub.lastCode(mobile), "passwd", PASSWORD);
        agent.id = login(agent, PASSWORD);
        return agent;
    }

    static String login(Agent agent, String password) throws Exception {
        return agent.call("api/passport/login.html", "mobile", agent.mobile, "passwd", password)
                .getAsJsonObject().get("user_id").getAsString();
    }

    /** A user who signed the captain agreement. */
    static Agent captain() throws Exception {
        Agent captain = user();
        captain.call("api/captain/sign.html", "sign_images", "upload/sign/test.png");
        return captain;
    }

    /** The captain adds a worker (type id from the WORK_TYPE list); returns the employee id. */
    static String worker(Agent captain, String name, String mobile, int typeId) throws Exception {
        captain.call("api/passport/sendMsg.html", "mobile", mobile, "type", "register");
        captain.call("api/captain/addEmployee.html", "real_name", name, "mobile", mobile, "passwd", PASSWORD,
                "gender", "0", "idcard_no", "110101199003071234", "type", "[" + typeId + "]", "longitude", "116.4",
                "latitude", "39.9", "location_text", "北京", "code", BackendStub.lastCode(mobile));
        synchronized (BackendStub.class) {
            for (Map<String, Object> e : BackendStub.EMPLOYEES) {
                if (mobile.equals(e.get("mobile"))) {
                    return String.valueOf(e.get("employee_id"));
                }
            }
        }
        throw new AssertionError("no worker " + mobile);
    }

    /** A free mobile for a worker account. */
    static String mobile() {
        String mobile;
        do {
            mobile = "135" + String.format("%08d", ++serial);
        } while (BackendStub.findUser(mobile) != null);
        return mobile;
    }

    /**
     * An order the company published and paid the deposit of (status distribution, in the task
     * hall), starting today, one work type; put in the orders list as CompanyRoutes keeps them.
     */
    static Map<String, Object> order(Agent company, String title, String typeName, int typeId) {
        long today = startOfToday();
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("type_id", String.valueOf(typeId));
        type.put("type_name", typeName);
        type.put("number", "1");
        type.put("day_number", "3");
        type.put("level", 1);
        Map<String, Object> order = new LinkedHashMap<>();
        synchronized (BackendStub.class) {
            order.put("order_sn", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%04d", 9000 + BackendStub.ORDERS.size() % 1000));
            order.put("status", "distribution");
            order.put("cate_id", "1");
            order.put("title", title);
            order.put("type_list", new ArrayList<>(Arrays.asList(type)));
            order.put("start_time", String.valueOf(today));
            order.put("end_time", String.valueOf(today + 2 * 86400));
            order.put("longitude", "116.4");
            order.put("latitude", "39.9");
            order.put("location_text", "工地(北京市朝阳区)");
            order.put("contacts", "王经理");
            order.put("mobile", company.mobile);
            order.put("requirement", "准时到岗");
            order.put("distance", "");
            order.put("_company", company.id);
            BackendStub.ORDERS.add(order);
        }
        return order;
    }

    /** The order as the captain took it and assigned workers (the captain's own steps, in the state). */
    static void assign(Map<String, Object> order, Agent captain, String status, String... employeeIds) {
        synchronized (BackendStub.class) {
            List<Map<String, Object>> workers = new ArrayList<>();
            for (Map<String, Object> e : BackendStub.EMPLOYEES) {
                if (Arrays.asList(employeeIds).contains(String.valueOf(e.get("employee_id")))) {
                    workers.add(e);
                }
            }
            order.put("_captain", captain.id);
            order.put("employee", workers);
            order.put("status", status);
        }
    }

    /** A worker's punch (start of work) on a day of the order, as the worker's clock-in keeps it. */
    static void punch(Map<String, Object> order, String employeeId, String date) {
        synchronized (BackendStub.class) {
            for (Map<String, Object> e : BackendStub.EMPLOYEES) {
                if (employeeId.equals(e.get("employee_id"))) {
                    Map<String, Object> punch = new LinkedHashMap<>();
                    punch.put("order_sn", order.get("order_sn"));
                    punch.put("_user", e.get("_user"));
                    punch.put("date", date);
                    punch.put("to_work", String.valueOf(System.currentTimeMillis() / 1000));
                    punch.put("location_text", "工地");
                    BackendStub.PUNCHES.add(punch);
                }
            }
        }
    }

    /** The company settles the wages of a day of the order (as its settlement keeps it). */
    @SuppressWarnings("unchecked")
    static void paid(Map<String, Object> order, String date) {
        synchronized (BackendStub.class) {
            if (!(order.get("_paid") instanceof List)) {
                order.put("_paid", new ArrayList<String>());
            }
            ((List<String>) order.get("_paid")).add(date);
        }
    }

    static long startOfToday() {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            return day.parse(day.format(new Date())).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in on the app's login screen, as the user would. */
    static void appLogin(String mobile, String password) throws Exception {
        LoginOrRegActivity login = Robolectric.buildActivity(LoginOrRegActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_phone, mobile);
        type(root, R.id.et_password, password);
        tap(root, R.id.tv_complete);
        MainLooperWait.idleUntil(() -> SPUtils.getInstance().getBoolean("login"));
    }

    // ---- screen steps ----

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view as a user does after a pause: ButterKnife's debounce (main looper clock) has
     * been released and DoubleUtils (wall clock) forgets the last tap.
     */
    static void tap(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainLooperWait.forgetLastTap();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View root, int id) throws InterruptedException {
        tap(root.findViewById(id));
    }

    /** Taps tab i of the captain's bottom bar. */
    static void tab(Activity captainMain, int i) throws InterruptedException {
        CommonTabLayout tabs = captainMain.findViewById(R.id.tl_task);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
    }

    /** The view of a row of the list, laid out. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of data in the list (not its header, footer or empty view); -1 before it has an adapter. */
    static int count(RecyclerView list) {
        if (list.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        }
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The first fragment of this type in the activity (nested ones too). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            if (all.get(i).isAdded()) {
                all.addAll(all.get(i).getChildFragmentManager().getFragments());
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The next screen this one opened, set up; fails when it opened another or none. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Screens.next(from, expected);
    }

    /** A view with this id in any window shown (dialogs, popups), searched newest first. */
    @SuppressWarnings("unchecked")
    static View shown(int id) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<>((List<View>) views.get(global));
        // Searched by hand: a popup's decor (BasePopup) does not look into its content.
        List<View> all = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--) {
            all.add(roots.get(i));
        }
        for (int i = 0; i < all.size(); i++) {
            View view = all.get(i);
            if (view.getId() == id && view.isShown()) {
                return view;
            }
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
                all.add(((ViewGroup) view).getChildAt(j));
            }
        }
        return null;
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own), or null. */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast);
    }

    /**
     * Whether any toast of this test showed the text: screens left open by earlier tests may still
     * answer events with toasts of their own after the one looked for.
     */
    static boolean toastShown(String text) {
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && text.equals(text(toast))) {
                return true;
            }
        }
        return false;
    }

    private static String text(android.widget.Toast toast) {
        List<View> views = new ArrayList<>(Arrays.asList(toast.getView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof TextView && ((TextView) views.get(i)).length() > 0) {
                return ((TextView) views.get(i)).getText().toString();
            }
            for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                views.add(((ViewGroup) views.get(i)).getChildAt(j));
            }
        }
        return null;
    }
}
