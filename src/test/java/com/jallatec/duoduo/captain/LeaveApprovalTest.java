/*
 * Runs the leave-approval flow twice against the backend stub, approving in one round and
 * rejecting in the other. In each round the worker files a leave request through the API. A
 * freshly built captain main screen must then show a prompt naming the worker, and confirming it
 * opens the approval screen with the request's type, name and reason. The captain's choice is
 * checked both by the toast and by the worker's leave log, whose first entry must carry the
 * matching status.
 */
package com.jallatec.duoduo.captain;

import static com.jallatec.duoduo.captain.Captains.tap;
import static com.jallatec.duoduo.captain.Captains.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.captain.activity.CaptainMainActivity;
import com.jallatec.duoduo.ui.captain.activity.LeaveApprovalActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Job: the captain is prompted about a worker's leave request and approves or rejects it. */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void approveThenReject() throws Exception {
        Captains.Agent company = Captains.user();
        Captains.Agent captain = Captains.captain();
        Captains.Agent worker = new Captains.Agent(Captains.mobile());
        String employee = Captains.worker(captain, "孙七", worker.mobile, 1);
        Map<String, Object> order = Captains.order(company, "装车", "普工", 1);
        Captains.assign(order, captain, "towork", employee);
        // The worker signs in through the API so that the later leave and log calls run as that
        // worker.
        Captains.login(worker, Captains.PASSWORD);
        String sn = String.valueOf(order.get("order_sn"));
        Captains.appLogin(captain.mobile, Captains.PASSWORD);

        // Status 1 is the approve round and 2 the reject round; the same value is later expected
        // as the record's status.
        for (int status : new int[]{1, 2}) {
            worker.call("api/attendance/leave.html", "employee_id", employee, "order_sn", sn, "type", "1",
                    "start_time", "2026-05-04 08:00", "end_time", "2026-05-05 18:00", "content", "发烧" + status);
            // A new main screen is built in each round, and it must raise the prompt for the
            // request just filed.
            CaptainMainActivity main = Robolectric.buildActivity(CaptainMainActivity.class).setup().get();
            MainLooperWait.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("孙七提交了请假申请，请及时审批", text(prompt.findViewById(R.id.tv_tip).getRootView(), R.id.tv_tip));
            tap(prompt.findViewById(R.id.tv_confirm));
            LeaveApprovalActivity approval = Captains.next(main, LeaveApprovalActivity.class);
            View screen = approval.getWindow().getDecorView();
            // The request was sent with type "1", which must show here as 病假.
            assertEquals("病假", text(screen, R.id.tv_type));
            assertEquals("孙七：", text(screen, R.id.tv_name));
            assertEquals("发烧" + status, text(screen, R.id.tv_desc));
            tap(screen, status == 1 ? R.id.tv_approve : R.id.tv_reject);
            MainLooperWait.idleUntil(approval::isFinishing);
            assertTrue(Captains.toastShown(status == 1 ? "已同意" : "已拒绝"));
            // The worker's leave record shows the outcome.
            JsonObject record = worker.call("api/attendance/log.html", "employee_id", employee, "order_sn", sn)
                    .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals("发烧" + status, record.get("content").getAsString());
            assertEquals(status, record.get("status").getAsInt());
            // Clearing the recorded dialogs keeps the next round from finding this round's prompt,
            // which would satisfy the wait without a new prompt being shown.
            ShadowDialog.reset();
        }
    }
}
