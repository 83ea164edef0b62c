package com.jallatec.duoduo.enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jallatec.duoduo.Screens;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A verified enterprise signed in through the app's network layer (company approval put on the
 * stand-in's user as the approval would leave it), plus the user's small steps on screens.
 */
final class Company {
    final String id;

    Company(String mobile, boolean vip) throws InterruptedException {
        MainLooperWait.send(OkGo.<LzyResponse<Object>>post(APIs.SEND_MSG).params("mobile", mobile).params("type", "register"));
        MainLooperWait.send(OkGo.<LzyResponse<Object>>post(APIs.REGISTER).params("mobile", mobile).params("passwd", "secret1")
                .params("code", BackendStub.lastCode(mobile)));
        BackendStub.User user = BackendStub.findUser(mobile);
        synchronized (BackendStub.class) {
            user.company = BackendStub.map("status", "2", "company_name", "测试企业" + mobile.substring(7),
                    "real_name", "张经理", "mobile", mobile, "is_vip", vip ? 1 : 0, "add_time", "1700000000");
        }
        id = user.id;
        MainLooperWait.send(OkGo.<LzyResponse<Object>>post(APIs.LOGIN).params("mobile", mobile).params("passwd", "secret1"));
    }

    /** An order of this company in the stand-in's state (as the other users' steps leave it), days from today. */
    String order(String sn, String status, int startDay, int endDay, boolean withWorker) {
        ZoneId zone = ZoneId.systemDefault();
        List<Object> types = new ArrayList<>();
        types.add(BackendStub.map("type_id", "2", "type_name", "搬运工", "number", "1", "day_number", "3", "level", 1));
        Map<String, Object> order = BackendStub.map("order_sn", sn, "status", status, "cate_id", "1", "title", "仓库" + sn,
                "distance", "", "type_list", types,
                "start_time", String.valueOf(LocalDate.now().plusDays(startDay).atStartOfDay(zone).toEpochSecond()),
                "end_time", String.valueOf(LocalDate.now().plusDays(endDay).atStartOfDay(zone).toEpochSecond()),
                "longitude", "121.47", "latitude", "31.23", "location_text", "物流园(园区路1号)", "contacts", "张经理",
                "mobile", "13800000000", "requirement", "按时到岗", "_company", id, "_paid", new ArrayList<String>());
        synchronized (BackendStub.class) {
            if (withWorker) {
                Map<String, Object> worker = BackendStub.map("employee_id", "e" + sn, "nickname", "工人" + sn, "mobile",
                        "13900000000", "gender", 0, "type_id", "2", "type_name", "搬运工", "logo", "", "level", 1,
                        "_captain", "c" + sn, "_user", "u" + sn);
                BackendStub.EMPLOYEES.add(worker);
                List<Object> workers = new ArrayList<>();
                workers.add(worker);
                order.put("employee", workers);
                order.put("_captain", "c" + sn);
            }
            BackendStub.ORDERS.add(order);
        }
        return sn;
    }

    /** A punch of the order's worker on a day (days from today), as the worker's clock-in leaves it. */
    static void punch(String sn, int day) {
        synchronized (BackendStub.class) {
            BackendStub.PUNCHES.add(BackendStub.map("order_sn", sn, "_user", "u" + sn, "date",
                    LocalDate.now().plusDays(day).toString(), "to_work", System.currentTimeMillis() / 1000));
        }
    }

    static Map<String, Object> stored(String sn) {
        synchronized (BackendStub.class) {
            for (Map<String, Object> order : BackendStub.ORDERS) {
                if (sn.equals(order.get("order_sn"))) return order;
            }
        }
        return null;
    }

    private static long lastTap;

    /**
     * Taps a view a second after the last tap: the app drops taps closer than 800 ms of wall-clock
     * time (DoubleUtils), ButterKnife until the main looper ran.
     */
    static void tap(View view) {
        long wait = lastTap + 850 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clears the latest toast, so toastAfter can wait for the next one. */
    static void clearToasts() {
        ShadowToast.reset();
    }

    /** Waits for a toast and returns its text (blankj ToastUtils shows it in its own view). */
    static String toast() throws InterruptedException {
        MainLooperWait.idleUntil(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text != null && !text.isEmpty() ? text : texts(toast.getView());
    }

    static String texts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The popup shown last, once it is there. */
    static PopupWindow popup(PopupWindow before) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // BasePopup shows on a delayed post once the window is ready: let the clock run.
        MainLooperWait.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return app.getLatestPopupWindow() != null && app.getLatestPopupWindow() != before
                    && app.getLatestPopupWindow().isShowing();
        });
        return app.getLatestPopupWindow();
    }

    /** Taps row i of the RecyclerView with this id under root (laid out first). */
    static void tapRow(View root, int rvId, int i) {
        RecyclerView rv = root.findViewById(rvId);
        layout(rv);
        tap(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Lays the list out so its rows have views. */
    static void layout(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Screens.next(from, expected);
    }
}
