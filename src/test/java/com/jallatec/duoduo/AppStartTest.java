/*
 * Boots the app under Robolectric from its launcher activity with BackendStub running. It checks
 * that SplashActivity starts MainActivity and finishes, then waits until MainActivity's category
 * pager has at least one page. It prints every visible text on the screen and requires the home
 * label among them. visibleTexts gathers those texts by walking the view tree depth-first.
 */
package com.jallatec.duoduo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jallatec.duoduo.backend.BackendStub;
import com.jallatec.duoduo.ui.activity.MainActivity;
import com.jallatec.duoduo.ui.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: the backend stand-in, then the launcher activity as Android opens it (the
 * Application first), which opens MainActivity; prints the screen and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs once before any test in the class, so the backend is up before the first activity sends
     * a request.
     */
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void launcherOpensHomeWithWhatTheBackendAnswered() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused under Robolectric, so posted work only runs when the clock is
        // advanced; the check on the started activity below relies on work due within these 600 ms
        // having run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the exact intent the splash started keeps whatever extras it carried.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager categories = main.findViewById(R.id.vpr_cate);
        // Replies are posted from OkHttp threads, so a single idle can come too early; this keeps
        // idling until the pager has an adapter with a page.
        MainLooperWait.idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);

        List<String> texts = new ArrayList<>();
        visibleTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertTrue(texts.contains("首页"));
    }

    /**
     * Pre-order and depth-first, so texts come out in child-index order; a view that is GONE or
     * INVISIBLE cuts off its whole subtree, even children that are VISIBLE themselves, and
     * TextViews with empty text are skipped.
     */
    static void visibleTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
