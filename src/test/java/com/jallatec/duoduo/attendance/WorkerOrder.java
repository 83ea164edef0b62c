/*
 * Builds a worker-and-captain fixture for attendance tests. Both accounts register through
 * SEND_MSG and REGISTER requests sent with MainLooperWait. An employee record and a running order
 * that names it are then written straight into BackendStub's EMPLOYEES and ORDERS lists. The
 * worker logs in last, after the order exists, so the app's later requests run as the worker.
 * latestToast lets pending main-looper work run, then reads the newest toast, falling back to the
 * text views inside its custom view.
 */
package com.jallatec.duoduo.attendance;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.model.LzyResponse;
import com.jallatec.duoduo.ui.model.LoginBean;
import com.jallatec.duoduo.utils.APIs;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A worker signed in through the app's network layer and taken on a running order by a captain,
 * put into the stand-in's state as the captain's endpoints leave it (ORDERS / EMPLOYEES keys).
 */
final class WorkerOrder {
    /**
     * Stored as strings in the order's longitude and latitude fields.
     */
    static final double LAT = 31.2304;
    static final double LNG = 121.4737;

    final String captainId;
    final String userId;
    final String employeeId;
    final String orderSn;

    WorkerOrder(String workerMobile, String captainMobile) throws InterruptedException {
        // Both accounts must exist before the maps below record their user ids under _captain and
        // _user.
        captainId = register(captainMobile);
        userId = register(workerMobile);
        // Both ids come from the worker's mobile, so fixtures with different worker mobiles never
        // share them; for example, 13800000001 gives e13800000001 and T13800000001.
        employeeId = "e" + workerMobile;
        orderSn = "T" + workerMobile;
        // Seconds, like the order's string timestamps. The order runs from now - 3,456,000 (40
        // days) to now + 432,000 (5 days), so today falls inside it.
        long now = System.currentTimeMillis() / 1000;
        // substring(7) keeps the last four digits of an 11-digit mobile for the nickname; a mobile
        // of 7 characters or fewer would throw.
        Map<String, Object> employee = BackendStub.map("employee_id", employeeId, "nickname", "工人" + workerMobile.substring(7),
                "mobile", workerMobile, "logo", "", "_captain", captainId, "_user", userId);
        // Locks the same monitor the other fixtures use around BackendStub's shared lists.
        synchronized (BackendStub.class) {
            BackendStub.EMPLOYEES.add(employee);
            // The order's employee list holds the same map object added to EMPLOYEES, so a change
            // made through one is seen through the other.
            List<Object> employees = new ArrayList<>();
            employees.add(employee);
            BackendStub.ORDERS.add(BackendStub.map("order_sn", orderSn, "status", "running", "title", "仓库搬运",
                    "start_time", String.valueOf(now - 40 * 86400), "end_time", String.valueOf(now + 5 * 86400),
                    "longitude", String.valueOf(LNG), "latitude", String.valueOf(LAT), "location_text", "物流园3号库",
                    "employee", employees, "_captain", captainId));
        }
        MainLooperWait.send(OkGo.<LzyResponse<LoginBean>>post(APIs.LOGIN).params("mobile", workerMobile).params("passwd", "secret1"));
    }

    /** Registers an account through SMS code + register; returns its user id. */
    private static String register(String mobile) throws InterruptedException {
        MainLooperWait.send(OkGo.<LzyResponse<Object>>post(APIs.SEND_MSG).params("mobile", mobile).params("type", "register"));
        MainLooperWait.send(OkGo.<LzyResponse<Object>>post(APIs.REGISTER).params("mobile", mobile).params("passwd", "secret1")
                .params("code", BackendStub.lastCode(mobile)));
        // The user id is read back from BackendStub's records, not from the register reply.
        return BackendStub.findUser(mobile).id;
    }

    /** Text of the latest toast (blankj ToastUtils shows it in a custom view). */
    static String latestToast() throws InterruptedException {
        // Called with an always-true condition, so pending main-looper work runs before the toast
        // is read.
        MainLooperWait.idleUntil(() -> true);
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // The shadow's text is empty when the toast uses a custom view; the text views in that
        // view tree are joined instead. Returns null when no toast was shown.
        return text != null && !text.isEmpty() ? text : texts(toast.getView());
    }

    /**
     * Depth-first walk that joins every TextView's text in child order; for example, a group
     * holding "A" and "B" gives "AB". Any other view adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
