/*
 * Prints, without asserting anything, every non-empty text on the launched screen by walking the
 * decor view depth-first.
 */
package com.velrazo.numberdrop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the game as the Android launcher would: resolves the manifest's MAIN/LAUNCHER activity,
 * starts it, lets the main looper settle and prints the texts that the screen shows. Kept out of
 * the ordinary test run; start it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // The first match is taken; with no launcher activity in the manifest, get(0) fails with
        // an index error.
        String name = found.get(0).activityInfo.name;
        launcher.setClassName(context, name);
        launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Idling lets posted work finish before any text is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + name + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden group skips all its children as well, so only what is on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
