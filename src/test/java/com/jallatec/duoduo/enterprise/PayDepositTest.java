/*
 * Opens PayActivity for an order in "payment" and checks the deposit and one-time salary shown. It
 * then checks that each of three pay types sends a deposit request with its own type while the
 * order stays in "payment". A VIP company instead gets a notice whose confirm button finishes the
 * screen and moves the order to "distribution".
 */
package com.jallatec.duoduo.enterprise;

import static com.jallatec.duoduo.enterprise.Company.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.home.activity.PayActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the deposit screen after a release; payments are handed over and stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayDepositTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void depositIsHandedToWechatAlipayOrTransferAndStaysUnpaid() throws Exception {
        Company company = new Company("13770000201", false);
        // Company.order returns the order number it was given.
        String sn = company.order("P201", "payment", 2, 5, false);
        Activity a = open(sn);
        MainLooperWait.idleUntil(() -> text(a, R.id.tv_deposit).length() > 0);
        assertEquals("200(元)", text(a, R.id.tv_deposit));
        assertEquals("600(元)", text(a, R.id.tv_salary_once));

        // Cleared so Company.toast returns the toast caused by the next tap.
        Company.clearToasts();
        // The default pay type sends type "wechat", and the screen answers with the toast
        // "请先安装微信".
        tap(a.findViewById(R.id.tv_confirm));
        assertEquals("请先安装微信", Company.toast());
        assertEquals("wechat", BackendStub.lastParams("api/company/deposit.html").get("type"));

        // Row 1 of rv_pay_type selects "alipay"; the request goes out and the screen shows "支付失败".
        Company.tapRow(a.getWindow().getDecorView(), R.id.rv_pay_type, 1);
        tap(a.findViewById(R.id.tv_confirm));
        MainLooperWait.idleUntil(() -> "alipay".equals(BackendStub.lastParams("api/company/deposit.html").get("type")));
        assertEquals("支付失败", Company.toast());

        // Row 2 shows the transfer panel ll_to_public, whose account number loads afterwards; the
        // stored status is still "payment".
        Company.tapRow(a.getWindow().getDecorView(), R.id.rv_pay_type, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_to_public).getVisibility());
        MainLooperWait.idleUntil(() -> text(a, R.id.tv_account_no).length() > 0);
        assertEquals("6222 0210 0000 0000 000", text(a, R.id.tv_account_no));
        assertEquals("payment", Company.stored(sn).get("status"));
    }

    @Test
    public void vipNoticeConfirmsWithoutPayment() throws Exception {
        // Passing true stores is_vip as 1 on the company.
        Company company = new Company("13770000202", true);
        String sn = company.order("P202", "payment", 2, 5, false);
        Activity a = open(sn);
        // The notice shows as soon as the screen opens, with no tap needed.
        MainLooperWait.idleUntil(() -> Company.dialog() != null && Company.dialog().isShowing());
        Dialog notice = Company.dialog();
        assertTrue(Company.texts(notice.getWindow().getDecorView()).contains("无需支付押金"));
        tap(notice.findViewById(R.id.tv_confirm));
        MainLooperWait.idleUntil(a::isFinishing);
        assertEquals("distribution", Company.stored(sn).get("status"));
    }

    private static Activity open(String sn) {
        // PayActivity takes the order number from the "order_no" extra.
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("order_no", sn)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
