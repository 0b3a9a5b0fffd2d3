/*
 * Covers finishing a pack and what the menu does next. menuStartingGame marks the player as
 * returning, builds MainActivity, clicks play and passes the started intent back through a
 * one-element array. The first test solves the last Bounds level in a real GameActivity, checks
 * the bonus hints and undos and the result intent, then feeds that result to the menu, which shows
 * a pack dialog and then a rating bar. The second feeds a hand-built Abacus result and expects no
 * rating prompt.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrazo.numberdrop.storage.HintStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PackCompletionTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", 0);

    /**
     * The array hands the for-result intent back alongside the menu, because receiveResult needs
     * it later.
     */
    private MainActivity menuStartingGame(ShadowActivity.IntentForResult[] started) {
        prefs.edit().putBoolean("played_before", true).commit();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        menu.findViewById(R.id.play_button).performClick();
        started[0] = shadowOf(menu).getNextStartedActivityForResult();
        return menu;
    }

    private static DialogFragment dialog(Activity activity) {
        // Idles first so a pending fragment transaction has run; returns null when no dialog is
        // shown.
        BoardDriver.idle(0);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The bar under the menu's coordinator that shows the rating prompt, or null. */
    private static View ratingBar(Activity activity) {
        String prompt = activity.getString(R.string.enjoying_numberdrop);
        ViewGroup coordinator = activity.findViewById(R.id.coordinator);
        // A bar is a coordinator child whose own first child is a TextView holding the rating
        // prompt; other children are skipped.
        for (int i = 0; i < coordinator.getChildCount(); i++) {
            View first = coordinator.getChildAt(i) instanceof ViewGroup
                    ? ((ViewGroup) coordinator.getChildAt(i)).getChildAt(0) : null;
            if (first instanceof TextView && prompt.equals(((TextView) first).getText().toString())) {
                return coordinator.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void lastPuzzleOfPackRewardsAndReportsToTheMenu() {
        // Bounds at 13 in a 15-level pack leaves only the last level, index 14, to play.
        prefs.edit().putInt("Abacus", 9).putInt("Bounds", 13).commit();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MainActivity menu = menuStartingGame(started);
        assertEquals(2, started[0].intent.getIntExtra("GAME_TYPE", 0));

        GameActivity game = Robolectric.buildActivity(GameActivity.class, started[0].intent).setup().get();
        // Counts are read once the game has started, so the reward is measured from what the game
        // holds at that point.
        int hints = HintStorage.readHints(prefs);
        int undos = HintStorage.readUndos(prefs);
        BoardDriver.idle(0);
        new BoardDriver(GameplayTest.boardOf(game)).solve();
        // 2500 ms of looper time lets the completion dialog appear.
        BoardDriver.idle(2500);
        dialog(game).getView().findViewById(R.id.continue_button).performClick();
        BoardDriver.idle(0);

        // Completing the pack adds 2 hints and 2 undos.
        assertEquals(hints + 2, HintStorage.readHints(prefs));
        assertEquals(undos + 2, HintStorage.readUndos(prefs));
        assertTrue(game.isFinishing());
        ShadowActivity result = shadowOf(game);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Intent data = result.getResultIntent();
        assertTrue(data.getBooleanExtra("GAME_ACTIVITY_RESULT", false));
        assertEquals("Bounds", data.getStringExtra("PACK_NAME"));
        assertEquals(15, data.getIntExtra("PACK_SIZE", 0));

        // receiveResult hands the game's result to the menu as if the game had returned for the
        // same request.
        shadowOf(menu).receiveResult(started[0].intent, result.getResultCode(), data);
        View packDialog = dialog(menu).getView();
        assertEquals("Bounds", text(packDialog, R.id.pack_name));
        // "15/15" comes from the PACK_SIZE extra.
        assertEquals("15/15", text(packDialog, R.id.pack_completion));
        packDialog.findViewById(R.id.continue_button).performClick();
        assertNull(dialog(menu));
        View bar = ratingBar(menu);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar sits at the bottom of the coordinator.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bar.getLayoutParams()).gravity);
    }

    @Test
    public void firstPackCompletionAsksNoRating() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MainActivity menu = menuStartingGame(started);
        // No game runs here; the menu sees only these extras.
        Intent data = new Intent().putExtra("GAME_ACTIVITY_RESULT", true)
                .putExtra("PACK_NAME", "Abacus").putExtra("PACK_SIZE", 10);
        shadowOf(menu).receiveResult(started[0].intent, Activity.RESULT_OK, data);
        View packDialog = dialog(menu).getView();
        assertEquals("10/10", text(packDialog, R.id.pack_completion));
        packDialog.findViewById(R.id.continue_button).performClick();
        assertNull(dialog(menu));
        // Completing the Abacus pack shows the pack dialog but adds no rating bar.
        assertNull(ratingBar(menu));
    }
}
