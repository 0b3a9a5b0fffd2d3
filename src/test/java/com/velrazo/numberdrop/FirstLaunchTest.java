/*
 * Follows a first launch across three activities. With no stored played_before, the menu starts
 * GameActivity for a result at once, with type 1 and SHOW_INSTRUCTIONS. The game then opens
 * InstructionsActivity marked FIRST_LAUNCH, whose three pages are stepped through with continue
 * until play appears. Play or back on a first launch stores played_before and finishes the screen.
 * A later visit without the flag shows a toolbar, hides the paging buttons and writes nothing.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velrazo.numberdrop.instructions.InstructionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    /**
     * The preferences file the app reads and writes; Robolectric gives each test a fresh
     * application, so it starts empty.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", 0);

    private InstructionsActivity instructions(Intent intent) {
        InstructionsActivity activity =
                Robolectric.buildActivity(InstructionsActivity.class, intent).setup().get();
        // Idling after setup lets work posted during creation run before any view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int visibility(InstructionsActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void firstLaunchLeadsThroughTheInstructionsIntoTheFirstGame() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // No click is made: the menu starts the game by itself during creation because
        // played_before is missing.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("GAME_TYPE", 0));
        assertTrue(started.intent.getBooleanExtra("SHOW_INSTRUCTIONS", false));
        // MainMenuTest expects the same request code from the play button.
        assertEquals(8965, started.requestCode);

        GameActivity game = Robolectric.buildActivity(GameActivity.class, started.intent).setup().get();
        Intent help = shadowOf(game).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra("FIRST_LAUNCH", false));

        InstructionsActivity activity = instructions(help);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Three pages; two continue clicks reach index 2, where play replaces continue and skip.
        assertEquals(3, pager.getChildCount());
        activity.findViewById(R.id.continue_button).performClick();
        assertEquals(1, pager.getCurrentItem());
        // On the middle page play is INVISIBLE, not GONE, so it still takes its space.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.play_button));
        activity.findViewById(R.id.continue_button).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, visibility(activity, R.id.play_button));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.continue_button));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.skip_button));

        activity.findViewById(R.id.play_button).performClick();
        // Read through the test's own prefs object, so the flag must reach the shared "numberdrop"
        // file.
        assertTrue(prefs.getBoolean("played_before", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnFirstLaunchCountsAsSkip() {
        InstructionsActivity activity =
                instructions(new Intent().putExtra("FIRST_LAUNCH", true));
        // Back during a first launch stores the flag just as play does, so the instructions are
        // not forced again.
        activity.onBackPressed();
        assertTrue(prefs.getBoolean("played_before", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterVisitUsesToolbarAndStoresNothing() {
        // Without FIRST_LAUNCH the screen serves as plain help.
        InstructionsActivity activity = instructions(new Intent());
        assertNotNull(activity.findViewById(R.id.my_toolbar));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.continue_button));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.skip_button));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // contains rather than getBoolean, so even a stored false would fail this check.
        assertFalse(prefs.contains("played_before"));
    }
}
