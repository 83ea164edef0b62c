/*
 * Drives the account jobs through the real activities under Robolectric with BackendStub running:
 * register, login, password reset, phone binding after a WeChat sign-in, logout, worker
 * verification (signature, ID photos, work type, place) and a company form sent again. A refusal
 * made on the device is shown by taking BackendStub.lastParams for the endpoint before and after:
 * an equal map means no request went out. Replies arrive on other threads, so each step waits with
 * MainLooperWait.idleUntil, usually for a toast or a finishing screen. verifyWorker holds the long
 * worker path, and the OSS test reruns it with the uploader property set.
 */
package com.jallatec.duoduo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.AsLocationActivity;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.activity.login.BindPhonePwdActivity;
import com.jallatec.duoduo.ui.activity.login.BindPhoneVerifyActivity;
import com.jallatec.duoduo.ui.activity.login.ForgetPwdActivity;
import com.jallatec.duoduo.ui.activity.login.LoginOrRegActivity;
import com.jallatec.duoduo.ui.activity.login.RealNameAuthActivity;
import com.jallatec.duoduo.ui.activity.login.TermsAndSignActivity;
import com.jallatec.duoduo.ui.activity.login.TextContentActivity;
import com.jallatec.duoduo.ui.activity.login.UserSignatureActivity;
import com.jallatec.duoduo.ui.activity.login.fragment.LoginFragment;
import com.jallatec.duoduo.ui.activity.login.fragment.RegisterFragment;
import com.jallatec.duoduo.ui.activity.my.WebViewActivity;
import com.jallatec.duoduo.ui.fragment.MyWorkerHomeFragment;
import com.jallatec.duoduo.ui.model.AuthCompanyBean;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * The account and verification jobs, each started from the screen the app opens it from. Backend
 * state is shared by the tests: each uses its own mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The verification-code endpoint; tests read the "type" it received (register, forget,
     * binding) to tell which screen sent the code.
     */
    private static final String SEND_MSG = "api/passport/sendMsg.html";

    /**
     * Runs once per class, so users created by one test are still there in the next; that is why
     * each test uses its own mobile.
     */
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Runs before every test so that login, token, user_id and auth_worker left by an earlier
     * login do not leak in; the checks against "" rely on this, since blankj's getString returns
     * "" for a key that is missing.
     */
    @Before
    public void noSession() {
        SPUtils.getInstance().clear(); // blankj keeps the SharedPreferences of earlier tests
    }

    @Test
    public void registerOnTheRegisterTab() throws Exception {
        LoginOrRegActivity screen = Robolectric.buildActivity(LoginOrRegActivity.class).setup().get();
        // Index 1 is the register tab; the isShown check confirms RegisterFragment's form is
        // really on screen and not just inflated.
        Ui.tab(screen.findViewById(R.id.tab_layout), 1);
        View form = Ui.fragmentView(screen, RegisterFragment.class);
        assertTrue(form.isShown());
        String mobile = "13911000001";

        // Refused before any request: a bad phone, then a password under 6 characters.
        Map<String, String> before = BackendStub.lastParams("api/passport/register.html");
        // Ten digits, one short of an eleven-digit mobile, so the phone rule fires first.
        Ui.type(form, R.id.et_phone, "1391100000");
        Ui.type(form, R.id.et_code, "123456");
        Ui.type(form, R.id.et_password, "secret1");
        Ui.tap(form, R.id.tv_complete);
        assertEquals("请输入正确的手机号", Ui.toast());
        Ui.type(form, R.id.et_phone, mobile);
        // The phone is valid now, so only the password rule can refuse: "12345" has 5 characters,
        // under the minimum of 6.
        Ui.type(form, R.id.et_password, "12345");
        Ui.tap(form, R.id.tv_complete);
        assertEquals("密码最少6位", Ui.toast());
        assertEquals(before, BackendStub.lastParams("api/passport/register.html"));

        // The code: the countdown starts and the server sends it.
        Ui.tap(form, R.id.tv_code);
        // The button is disabled as soon as it is tapped, before any reply comes back.
        assertFalse(form.findViewById(R.id.tv_code).isEnabled());
        MainLooperWait.idleUntil(() -> "验证码已发送".equals(Ui.toast()));
        assertEquals("register", BackendStub.lastParams(SEND_MSG).get("type"));
        // The code BackendStub issued for this mobile, used below both to build a wrong code and
        // to register.
        String code = BackendStub.lastCode(mobile);

        // A wrong code is refused with the server's message, then the right one registers.
        Ui.type(form, R.id.et_password, "secret1");
        // Yields a code that is sure to differ: if the real one is "000000" this types "111111",
        // otherwise "000000".
        Ui.type(form, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        Ui.tap(form, R.id.tv_complete);
        MainLooperWait.idleUntil(() -> "验证码错误".equals(Ui.toast()));
        // A refused code must not create the user.
        assertNull(BackendStub.findUser(mobile));
        Ui.type(form, R.id.et_code, code);
        Ui.tap(form, R.id.tv_complete);
        MainLooperWait.idleUntil(() -> "注册成功，请登录".equals(Ui.toast()));
        assertEquals("secret1", BackendStub.findUser(mobile).password);

        // The privacy text (from the assets) and the protocol open.
        Ui.tap(form, R.id.tv_privacy);
        // The register screen stays live under Robolectric, so the links below are tapped on the
        // same form and each started activity is read from that screen in turn.
        View privacy = Ui.root(Ui.next(screen, TextContentActivity.class));
        assertEquals("隐私政策", Ui.text(privacy, R.id.tv_title));
        // More than 100 characters shows the text was actually loaded, not left empty.
        assertTrue(Ui.text(privacy, R.id.tv_content).length() > 100);
        Ui.tap(form, R.id.tv_privacy_protocol);
        TermsAndSignActivity protocol = Ui.next(screen, TermsAndSignActivity.class);
        // Only checks that the WebView was given some URL, not which one.
        assertNotNull(shadowOf(protocol.<WebView>findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void wrongPasswordStoresNothingThenLoginStoresTheSession() throws Exception {
        String mobile = "13911000002";
        Ui.account(mobile, "secret2");
        LoginOrRegActivity screen = Robolectric.buildActivity(LoginOrRegActivity.class).setup().get();
        View form = Ui.fragmentView(screen, LoginFragment.class);
        Ui.type(form, R.id.et_phone, mobile);
        Ui.type(form, R.id.et_password, "secret3");
        Ui.tap(form, R.id.tv_complete);
        // Success is detected by the screen finishing, so a failure is checked through its toast
        // and then the session keys.
        MainLooperWait.idleUntil(() -> "密码错误".equals(Ui.toast()));
        assertFalse(SPUtils.getInstance().getBoolean("login"));
        // "" is what getString returns for a missing key, so no token was written.
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertFalse(screen.isFinishing());

        Ui.type(form, R.id.et_password, "secret2");
        Ui.tap(form, R.id.tv_complete);
        // A successful login finishes the screen, so waiting on isFinishing also covers the reply
        // being stored.
        MainLooperWait.idleUntil(screen::isFinishing);
        BackendStub.User user = BackendStub.findUser(mobile);
        assertTrue(SPUtils.getInstance().getBoolean("login"));
        assertEquals(user.token, SPUtils.getInstance().getString("token"));
        assertEquals(user.id, SPUtils.getInstance().getString("user_id"));
        // auth "0" is an unverified user; it decides the screen opened next.
        assertEquals("0", SPUtils.getInstance().getString("auth_worker"));
        // Not verified yet (auth "0"): the worker agreement; auth "2" is in WorkerVerificationTest.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TermsAndSignActivity.class.getName(), next.getComponent().getClassName());
        // role_type "0" is what the agreement screen receives for this user.
        assertEquals("0", next.getStringExtra("role_type"));
    }

    @Test
    public void forgotPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        String mobile = "13911000003";
        // The old password; the end of the test checks that it no longer works.
        Ui.account(mobile, "oldpass");
        LoginOrRegActivity login = Robolectric.buildActivity(LoginOrRegActivity.class).setup().get();
        Ui.tap(Ui.fragmentView(login, LoginFragment.class), R.id.tv_forget);
        ForgetPwdActivity screen = Ui.next(login, ForgetPwdActivity.class);
        View form = Ui.root(screen);
        Ui.type(form, R.id.et_phone, mobile);
        Ui.tap(form, R.id.tv_code);
        MainLooperWait.idleUntil(() -> "验证码已发送".equals(Ui.toast()));
        assertEquals("forget", BackendStub.lastParams(SEND_MSG).get("type"));
        Ui.type(form, R.id.et_code, BackendStub.lastCode(mobile));

        // Two different passwords are refused before any request.
        Map<String, String> before = BackendStub.lastParams("api/passport/forget.html");
        Ui.type(form, R.id.et_password, "newpass1");
        // The second field differs from the first ("newpass1" against "newpass2"), so the form
        // refuses on the device.
        Ui.type(form, R.id.et_password_next, "newpass2");
        Ui.tap(form, R.id.tv_complete);
        assertEquals("密码不正确", Ui.toast());
        assertEquals(before, BackendStub.lastParams("api/passport/forget.html"));

        Ui.type(form, R.id.et_password_next, "newpass1");
        Ui.tap(form, R.id.tv_complete);
        // The reset finishes ForgetPwdActivity; the toast is read only after that.
        MainLooperWait.idleUntil(screen::isFinishing);
        assertEquals("密码已重置，请登录", Ui.toast());

        // Back on the login screen: the old password is refused, the new one logs in.
        LoginOrRegActivity again = Ui.next(screen, LoginOrRegActivity.class);
        // A new login screen started by the reset screen, not the one this test built first.
        View loginForm = Ui.fragmentView(again, LoginFragment.class);
        Ui.type(loginForm, R.id.et_phone, mobile);
        Ui.type(loginForm, R.id.et_password, "oldpass");
        Ui.tap(loginForm, R.id.tv_complete);
        MainLooperWait.idleUntil(() -> "密码错误".equals(Ui.toast()));
        // The old password leaves no session behind.
        assertFalse(SPUtils.getInstance().getBoolean("login"));
        Ui.type(loginForm, R.id.et_password, "newpass1");
        Ui.tap(loginForm, R.id.tv_complete);
        MainLooperWait.idleUntil(again::isFinishing);
        assertTrue(SPUtils.getInstance().getBoolean("login"));
    }

    @Test
    public void weChatRowHiddenAndBindingAPhoneLogsIn() throws Exception {
        // The WeChat row stays hidden; its sign-in reports that the platform is not there.
        LoginOrRegActivity login = Robolectric.buildActivity(LoginOrRegActivity.class).setup().get();
        // The row is GONE, yet tapping its icon directly still runs its handler.
        assertEquals(View.GONE, login.findViewById(R.id.ll_wx).getVisibility());
        Ui.tap(Ui.root(login), R.id.iv_wx);
        assertEquals("授权失败", Ui.toast());
        // A failed sign-in starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the extras LoginOrRegActivity passes when THIRD_TOKEN answers "not bound".
        String mobile = "13911000004";
        // Built directly because the WeChat sign-in cannot get this far here.
        BindPhoneVerifyActivity verify = Robolectric.buildActivity(BindPhoneVerifyActivity.class,
                new Intent().putExtra("openId", "wx-open-4").putExtra("token", "wx-access-4").putExtra("type", "wechat"))
                .setup().get();
        View form = Ui.root(verify);
        Ui.type(form, R.id.et_phone, mobile);
        Ui.tap(form, R.id.tv_code);
        MainLooperWait.idleUntil(() -> "验证码已发送".equals(Ui.toast()));
        // "binding" tells BackendStub this code is for linking a phone.
        assertEquals("binding", BackendStub.lastParams(SEND_MSG).get("type"));
        Ui.type(form, R.id.et_code, BackendStub.lastCode(mobile));
        Ui.tap(form, R.id.tv_next);

        BindPhonePwdActivity password = Ui.next(verify, BindPhonePwdActivity.class);
        View pwdForm = Ui.root(password);
        Ui.type(pwdForm, R.id.et_password, "bindpass");
        // "bindpas" is one character short of "bindpass", so the confirmation does not match and
        // nothing is sent.
        Ui.type(pwdForm, R.id.et_password_enter, "bindpas");
        Ui.tap(pwdForm, R.id.tv_complete);
        assertEquals("请输入正确的密码", Ui.toast());
        Ui.type(pwdForm, R.id.et_password_enter, "bindpass");
        Ui.tap(pwdForm, R.id.tv_complete);
        // Binding logs the user in, so the login flag is the signal to wait on.
        MainLooperWait.idleUntil(() -> SPUtils.getInstance().getBoolean("login"));

        BackendStub.User user = BackendStub.findUser(mobile);
        // The binding is stored as type and openId joined by a colon, from the "type" and "openId"
        // extras.
        assertTrue(user.thirdIds.contains("wechat:wx-open-4"));
        assertEquals(user.token, SPUtils.getInstance().getString("token"));
        assertEquals(user.id, SPUtils.getInstance().getString("user_id"));
        Intent next = shadowOf(password).getNextStartedActivity();
        // A bound but unverified user is sent on to the agreement screen.
        assertEquals(TermsAndSignActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndLoginTabsAskForLoginAgain() throws Exception {
        String mobile = "13911000005";
        Ui.account(mobile, "secret5");
        // The shared user is changed while holding the BackendStub class lock; auth "2" makes the
        // login below open MainActivity.
        synchronized (BackendStub.class) {
            BackendStub.findUser(mobile).auth = "2"; // a verified worker
        }
        Intent opened = Ui.login(mobile, "secret5");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        // Index 4 is the tab whose fragment is MyWorkerHomeFragment for a verified worker.
        Ui.tab(main.findViewById(R.id.tl_home), 4);
        View mine = Ui.fragmentView(main, MyWorkerHomeFragment.class);
        // The fragment only shows once its data has arrived, so the test waits before tapping.
        MainLooperWait.idleUntil(mine::isShown);

        Ui.tap(mine, R.id.tv_quite);
        // The logout tap shows a confirm dialog; the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", Ui.text(dialog.getWindow().getDecorView(), R.id.tv_notice));
        // The confirm clears the session at once: the checks below run without idling.
        Ui.tap(dialog.getWindow().getDecorView(), R.id.tv_confirm);
        assertFalse(SPUtils.getInstance().getBoolean("login"));
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("", SPUtils.getInstance().getString("user_id"));
        // Logout finishes this MainActivity and starts a fresh one.
        assertTrue(main.isFinishing());

        MainActivity fresh = Ui.next(main, MainActivity.class);
        // Tabs 1, 3 and 4 must each send a logged-out user to login; each read takes that tab's
        // own started intent, so a tab that starts nothing fails on a null intent.
        for (int tab : new int[]{1, 3, 4}) {
            Ui.tab(fresh.findViewById(R.id.tl_home), tab);
            Intent login = shadowOf(fresh).getNextStartedActivity();
            assertEquals(LoginOrRegActivity.class.getName(), login.getComponent().getClassName());
        }
    }

    /** An unverified worker signs the worker agreement and sends the real-name form. */
    @Test
    public void signThenRealNameFormVerifiesTheWorker() throws Exception {
        // An empty prefix: with the default uploader, uploads answer bare keys.
        verifyWorker("13911000006", "");
    }

    /** The same with the uploads going to OSS: the files land in the stand-in and the form carries their urls. */
    @Test
    public void signAndPhotosGoThroughOssWhenTheUploaderSaysSo() throws Exception {
        // The property switches uploads to OSS; the finally block clears it so later tests get the
        // default uploader even if this run fails.
        System.setProperty(BackendStub.UPLOADER, "aliyun");
        try {
            // With OSS the uploads answer full urls, which begin with BackendStub's base url.
            verifyWorker("13911000016", BackendStub.url(""));
        } finally {
            System.clearProperty(BackendStub.UPLOADER);
        }
        // The last verification form sent, whose image fields now hold urls.
        Map<String, String> sent = BackendStub.lastParams("api/apply/auth.html");
        // Reading the urls back fetches the bytes that were stored by the upload.
        try (InputStream sign = new URL(sent.get("sign_images")).openStream();
             InputStream photo = new URL(sent.get("idcard_head")).openStream()) {
            assertTrue(ConvertUtils.inputStream2Bytes(sign).length > 0);
            // The ID photo comes back exactly as long as the file written to the cache, so the
            // upload was stored unchanged.
            assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png").length(),
                    ConvertUtils.inputStream2Bytes(photo).length);
        }
    }

    /** The privacy page's "agree and sign" opens the signature pad; a signature that cannot be saved is not sent. */
    @Test
    public void privacyPageOpensTheSignatureWhichIsSentOnlyOnceSaved() throws Exception {
        // The "type" extra "privacy" is what makes this page offer the agree-and-sign step.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("title", "隐私政策")
                .putExtra("type", "privacy").putExtra("url", BackendStub.url("page/guide.html"))).setup().get();
        Ui.tap(Ui.root(page), R.id.tv_next);
        UserSignatureActivity sign = Ui.next(page, UserSignatureActivity.class);

        // Its folder is a file, so the signature cannot be written: a message, no upload.
        File notAFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "not-a-folder");
        // createNewFile returns false when the file is already there, so isFile also accepts a
        // file left by an earlier run.
        assertTrue(notAFolder.createNewFile() || notAFolder.isFile());
        // Set after setup and before the save: a path under a regular file cannot be written.
        sign.sign_img_path = new File(notAFolder, "qm.png").getPath();
        View pad = sign.findViewById(R.id.v_handwrite);
        // A down and a move are enough for the pad to count as signed, so the empty-pad check
        // passes and the save is tried.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 50, 0));
        // Snapshot of the uploader's params; it stays equal only if the failed save sent no
        // upload.
        Map<String, String> before = BackendStub.lastParams("api/uploader/index.html");
        Ui.tap(Ui.root(sign), R.id.tv_next);
        assertEquals("签名保存失败", Ui.toast());
        assertEquals(before, BackendStub.lastParams("api/uploader/index.html"));
        // The screen stays open so the user can try again.
        assertFalse(sign.isFinishing());
    }

    /** A rejected company form opened again is checked before it is sent, and then goes without a new signature or place. */
    @Test
    public void companyFormSentAgainIsChecked() throws Exception {
        String mobile = "13911000007";
        Ui.account(mobile, "secret7");
        Ui.login(mobile, "secret7");
        // The bean already holds a license key and a location text, which is why this resend needs
        // no new upload or place.
        AuthCompanyBean rejected = GsonUtils.fromJson("{'status':'3','real_name':'李四','mobile':'" + mobile
                + "','company_name':'多多搬运公司','license':'upload/auth/0e3f.png','location_text':'黄浦区'}", AuthCompanyBean.class);
        // role_type "1" opens the company form, and the auth_company extra prefills it.
        RealNameAuthActivity form = Robolectric.buildActivity(RealNameAuthActivity.class,
                new Intent().putExtra("role_type", "1").putExtra("auth_company", rejected)).setup().get();
        View screen = Ui.root(form);
        Map<String, String> before = BackendStub.lastParams("api/apply/company.html");
        // Emptying the name trips the first check.
        Ui.type(screen, R.id.et_real_name, "");
        Ui.tap(screen, R.id.tv_next);
        assertEquals("请输入真实姓名", Ui.toast());
        Ui.type(screen, R.id.et_real_name, "李四");
        // The name is back, then a ten-digit mobile trips the phone check.
        Ui.type(screen, R.id.et_mobile, "1391100000");
        Ui.tap(screen, R.id.tv_next);
        assertEquals("请输入正确的手机号", Ui.toast());
        assertEquals(before, BackendStub.lastParams("api/apply/company.html"));

        Ui.type(screen, R.id.et_mobile, mobile);
        Ui.tap(screen, R.id.tv_next);
        // A successful send finishes the form.
        MainLooperWait.idleUntil(form::isFinishing);
        // The company name sent is the prefilled one, never typed in this test.
        assertEquals("多多搬运公司", BackendStub.lastParams("api/apply/company.html").get("company_name"));
    }

    /** Uploads answer keys, or urls (prefix) through OSS. */
    private static void verifyWorker(String mobile, String prefix) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the camera, storage and location paths run without permission
        // prompts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Ui.account(mobile, "secret6");
        Intent opened = Ui.login(mobile, "secret6");
        // The login intent for an unverified user opens the agreement screen.
        TermsAndSignActivity terms = Robolectric.buildActivity(TermsAndSignActivity.class, opened).setup().get();
        Ui.tap(Ui.root(terms), R.id.tv_next);

        // The signature: an empty pad is refused; a drawn one is uploaded.
        UserSignatureActivity sign = Ui.next(terms, UserSignatureActivity.class);
        View signScreen = Ui.root(sign);
        // Tapping next on an empty pad must be refused.
        Ui.tap(signScreen, R.id.tv_next);
        assertEquals("请签字", Ui.toast());
        View pad = sign.findViewById(R.id.v_handwrite);
        // Down, move and up draw one stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 50, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 60, 0));
        Ui.tap(signScreen, R.id.tv_next);
        // The signature is uploaded before the screen finishes and opens the form.
        MainLooperWait.idleUntil(sign::isFinishing);

        RealNameAuthActivity form = Ui.next(sign, RealNameAuthActivity.class);
        View screen = Ui.root(form);
        // The upload's answer is passed on as the sign_img extra: a key, or a url when prefix is
        // set.
        assertTrue(form.getIntent().getStringExtra("sign_img").startsWith(prefix + "upload/sign/"));
        // A missing field is refused with its toast and no request.
        Map<String, String> before = BackendStub.lastParams("api/apply/auth.html");
        Ui.tap(screen, R.id.tv_next);
        // The front ID photo is the first field checked.
        assertEquals("请上传身份证正面", Ui.toast());

        // Both ID photos: a real image file, as the picker would hand back.
        File photo = new File(app.getCacheDir(), "idcard.png");
        // A real image from BackendStub, written to idcard.png; the OSS test compares its length
        // with the uploaded copy.
        try (InputStream in = new URL(BackendStub.image("3a7bd5", 86, 54)).openStream();
             FileOutputStream out = new FileOutputStream(photo)) {
            out.write(ConvertUtils.inputStream2Bytes(in));
        }
        // The same file goes into both slots; the check at the end shows each slot still got its
        // own key.
        upload(form, R.id.iv_positive, photo);
        upload(form, R.id.iv_negative, photo);
        Ui.type(screen, R.id.et_real_name, "张三");
        Ui.type(screen, R.id.et_mobile, mobile);
        Ui.type(screen, R.id.et_identity_no, "110105199003071239");
        Ui.tap(screen, R.id.tv_next);
        // Everything up to here is filled, so the missing gender is the field that refuses.
        assertEquals("请选择性别", Ui.toast());
        assertEquals(before, BackendStub.lastParams("api/apply/auth.html"));

        Ui.tap(screen, R.id.tv_sex);
        // The gender is sent as "1" for "女".
        pick("女");
        assertEquals("女", Ui.text(screen, R.id.tv_sex));

        Ui.tap(screen, R.id.tv_work_types);
        // The work-type popup only shows after its list arrives, so the test waits for it.
        MainLooperWait.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null);
        RecyclerView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        // Only rows already laid out are scanned, so "电工" must be among them; it is sent as "[4]".
        for (int i = 0; i < types.getChildCount(); i++) {
            if ("电工".equals(Ui.text(types.getChildAt(i), R.id.tv_text))) {
                types.getChildAt(i).performClick();
            }
        }
        assertEquals("电工", Ui.text(screen, R.id.tv_work_types));

        // The place: the location screen takes a fix from the device, the user names it.
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // GPS is enabled and a last known fix is set so the location screen finds a position on
        // the device.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Ui.tap(screen, R.id.tv_work_area);
        // The form started the place screen for a result; reusing this intent lets the result be
        // handed back to the matching request.
        Intent pickPlace = shadowOf(form).getNextStartedActivityForResult().intent;
        AsLocationActivity place = Robolectric.buildActivity(AsLocationActivity.class, pickPlace).setup().get();
        // The coordinate text starting with "经度" shows the fix was read.
        MainLooperWait.idleUntil(() -> Ui.text(Ui.root(place), R.id.tv_coordinate).startsWith("经度"));
        Ui.type(Ui.root(place), R.id.et_location_name, "黄浦区人民广场");
        Ui.tap(Ui.root(place), R.id.tv_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        // Robolectric does not pass results between activities built on their own, so the place
        // screen's result is fed back to the form by hand.
        shadowOf(form).receiveResult(pickPlace, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        assertEquals("黄浦区人民广场", Ui.text(screen, R.id.tv_work_area));

        Ui.type(screen, R.id.et_bank_no, "6222020200112233445");
        Ui.tap(screen, R.id.tv_next);
        // The bank number alone is not enough; an empty bank branch is refused with no request.
        assertEquals("请输入开户行", Ui.toast());
        assertEquals(before, BackendStub.lastParams("api/apply/auth.html"));
        Ui.type(screen, R.id.et_account_bank, "工商银行人民广场支行");
        Ui.tap(screen, R.id.tv_next);
        // A successful send stores auth_worker "2", then MainActivity is opened.
        MainLooperWait.idleUntil(() -> "2".equals(SPUtils.getInstance().getString("auth_worker")));
        Ui.next(form, MainActivity.class);

        Map<String, String> sent = BackendStub.lastParams("api/apply/auth.html");
        assertEquals("1", sent.get("gender"));
        assertEquals("[4]", sent.get("type"));
        // The longitude of the fix set above, sent as text.
        assertEquals("121.4737", sent.get("longitude"));
        assertTrue(sent.get("idcard_head").startsWith(prefix + "upload/auth/"));
        // Two uploads of the same file still get distinct keys.
        assertNotEquals(sent.get("idcard_head"), sent.get("idcard_emblem"));
        assertEquals("2", BackendStub.findUser(mobile).auth);

        // Verified: the next login opens the main screen.
        assertEquals(MainActivity.class.getName(), Ui.login(mobile, "secret6").getComponent().getClassName());
    }

    /** Taps a photo slot, picks "相册", and hands the picker's result (a real file) back. */
    private static void upload(RealNameAuthActivity form, int slot, File photo) throws InterruptedException {
        // Kept before the tap so that its Glide tag can be checked after the upload.
        ImageView view = form.findViewById(slot);
        Ui.tap(Ui.root(form), slot);
        // Choosing the "相册" row opens the picker, whose static listener is set at that point.
        pick("相册");
        LocalMedia media = new LocalMedia();
        // Both the path and the real path point at the file, as a picker result would.
        media.setPath(photo.getAbsolutePath());
        media.setRealPath(photo.getAbsolutePath());
        // Calls the picker's result listener directly, as a user's choice would, which starts the
        // upload.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The uploader's reply hands the file's url to Glide for this slot.
        MainLooperWait.idleUntil(() -> view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
    }

    /** Picks a row of the list dialog showing now. */
    private static void pick(String text) {
        // Works only when the latest dialog is an androidx AlertDialog showing a list.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Rows are compared by their String.valueOf text.
            if (text.equals(String.valueOf(dialog.getListView().getItemAtPosition(i)))) {
                dialog.getListView().performItemClick(null, i, i);
                // Idles so that work the click posts runs before the caller checks the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails rather than going on with no row picked.
        throw new AssertionError("no row " + text);
    }
}
