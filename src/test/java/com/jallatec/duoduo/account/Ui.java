package com.jallatec.duoduo.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.jallatec.duoduo.Screens;
import com.jallatec.duoduo.MainLooperWait;
import com.jallatec.duoduo.R;
import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.login.LoginOrRegActivity;
import com.jallatec.duoduo.ui.activity.login.fragment.LoginFragment;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What a user does and sees on a screen, for the account tests. */
final class Ui {

    private Ui() {
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view as a user does after a pause: DoubleUtils (which drops taps within 800 ms of
     * wall-clock time) forgets the last tap, and ButterKnife's debounce has been released.
     */
    static void tap(View root, int id) {
        MainLooperWait.forgetLastTap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tab i of a flyco SegmentTabLayout or CommonTabLayout (its tab view takes the click). */
    static void tab(View tabs, int i) {
        View tab = tabs instanceof SegmentTabLayout
                ? ((SegmentTabLayout) tabs).getTitleView(i) : ((CommonTabLayout) tabs).getTitleView(i);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View fragmentView(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own), or null. */
    static String toast() {
        return Screens.toast();
    }

    /** The activity this one started, set up; fails when another or none was started. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Screens.next(from, expected);
    }

    /** Logs in on the login tab; returns the intent of the screen it opened. */
    static Intent login(String mobile, String password) throws InterruptedException {
        LoginOrRegActivity screen = Robolectric.buildActivity(LoginOrRegActivity.class).setup().get();
        View form = fragmentView(screen, LoginFragment.class);
        type(form, R.id.et_phone, mobile);
        type(form, R.id.et_password, password);
        tap(form, R.id.tv_complete);
        MainLooperWait.idleUntil(screen::isFinishing);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Registers an account through the stand-in's endpoints, as the register tab does. */
    static void account(String mobile, String password) throws IOException {
        post("api/passport/sendMsg.html", "mobile", mobile, "type", "register");
        post("api/passport/register.html", "mobile", mobile, "passwd", password, "code", BackendStub.lastCode(mobile));
        if (BackendStub.findUser(mobile) == null) {
            throw new AssertionError("no account for " + mobile);
        }
    }

    private static void post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(BackendStub.url(path)).post(body.build()).build())
                .execute().close();
    }
}
