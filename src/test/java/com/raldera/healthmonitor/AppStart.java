package com.raldera.healthmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): plays the device's part. It launches the package the way Android's
 * launcher does, through its launch intent, and prints the screen that shows with its texts and
 * hints. With -Dlogin=true the demo account of TestUser is stored and logged in first.
 * Left out of the test run by the pom; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("login")) {
            TestUser.signIn(context);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(launcherClass(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A screen that hands over to another one at once (login with a stored user) is followed.
        while (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Permission requests are not screens of the app.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(launcherClass(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : text.getHint().toString();
            String kind = view instanceof EditText ? "field" : view.getClass().getSimpleName();
            if (text.getText().length() > 0 || !hint.isEmpty()) {
                System.out.println("  " + kind + ": " + text.getText() + (hint.isEmpty() ? "" : " [hint: " + hint + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
