/*
 * Checks MainActivity's Play Games connection through the messages the app logs. Unlocks are
 * detected by scanning the log for "unlock <achievement name>" lines. finishPack feeds
 * MainActivity a game result for the Bounds pack under a chosen request code, the same path a
 * finished GameActivity would take. The tests cover signing out from the leaderboard screen,
 * unlocking on a finished pack, and deferring an unlock until the next connection after the
 * activity is stopped and restarted.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    @Before
    public void setUp() {
        // Every test starts MainActivity with played_before already true.
        RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", Context.MODE_PRIVATE)
                .edit().putBoolean("played_before", true).commit();
    }

    private static void idle() {
        // The connection and the unlock messages complete on the main looper, so tests idle before
        // checking isApiConnected or the log.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the Play Games stand-in was asked to unlock the achievement. */
    private static boolean unlocked(Activity activity, int achievement) {
        String wanted = "unlock " + activity.getString(achievement);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayGamesStandIn")) {
            // An unlock counts whether or not the achievement was already unlocked, so tests don't
            // depend on log state left by earlier unlocks.
            if (item.msg.equals(wanted) || item.msg.equals(wanted + " (already unlocked)")) {
                return true;
            }
        }
        return false;
    }

    private static void finishPack(MainActivity main, int requestCode) {
        // The extras give a positive result for Bounds with its 15 puzzles. Only the request code
        // tells a pack game from a weekly game.
        Intent result = new Intent().putExtra("GAME_ACTIVITY_RESULT", true)
                .putExtra("PACK_NAME", "Bounds").putExtra("PACK_SIZE", 15);
        shadowOf(main).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
    }

    @Test
    public void leaderboardOpensSignsOutAndSignsInAgain() {
        // setup() runs create, start and resume, and the connection completes on the next idle.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(main.isApiConnected());

        main.findViewById(R.id.leaderboardButton).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Clicking the leaderboard button while connected starts the leaderboard screen with
        // request code 8964.
        assertEquals(8964, started.requestCode);

        // Returning result code 10001 from the leaderboard screen leaves the API disconnected.
        shadowOf(main).receiveResult(started.intent, 10001, null);
        assertFalse(main.isApiConnected());

        // While disconnected, the same button reconnects instead of opening the leaderboard, so no
        // activity is started.
        main.findViewById(R.id.leaderboardButton).performClick();
        idle();
        assertTrue(main.isApiConnected());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void finishedPacksUnlockTheirAchievements() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse(unlocked(main, R.string.achievement_bounds));

        // Request code 8965 unlocks the achievement named by PACK_NAME, here the Bounds one.
        finishPack(main, 8965);
        assertTrue(unlocked(main, R.string.achievement_bounds));

        // The same result under request code 8966 unlocks the puzzles-of-the-week achievement.
        finishPack(main, 8966);
        assertTrue(unlocked(main, R.string.achievement_completed_puzzles_of_the_week));
    }

    @Test
    public void packFinishedWhileDisconnectedUnlocksOnTheNextConnection() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // Pausing and stopping the activity drops the connection, which sets up the disconnected
        // case.
        controller.pause().stop();
        assertFalse(main.isApiConnected());

        finishPack(main, 8965);
        idle();
        // With no connection, the finished pack is not unlocked right away, even after idling.
        assertFalse(unlocked(main, R.string.achievement_bounds));

        // restart() runs onRestart, onStart and onResume, which reconnects. The pending Bounds
        // unlock is then sent once the connection completes on idle.
        controller.restart();
        idle();
        assertTrue(main.isApiConnected());
        assertTrue(unlocked(main, R.string.achievement_bounds));
    }
}
