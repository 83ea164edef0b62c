package com.jallatec.duoduo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What a user sees next: the screen a tap opened, the toast it showed. */
public final class Screens {

    private Screens() {
    }

    /** The activity this one started, set up; fails when another or none was started. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The latest toast's text (blankj's ToastUtils puts it in the toast's own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
