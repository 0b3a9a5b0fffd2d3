/*
 * Checks how the main menu shows the weekly pack it fetches. startMenu writes the pack JSON into a
 * temporary folder and points the storage.standin.dir property at that folder. It stores the
 * previously seen weekly id and its best index, builds MainActivity, and advances the clock 100 ms
 * so the download completes. The tests then read the saved JSON and the weekly button's
 * clickability, background, label and progress.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrazo.numberdrop.storage.ValueScrambler;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WeeklyPackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by startMenu and read by the tests after it returns, so it is only valid after startMenu
     * has run.
     */
    private SharedPreferences prefs;

    @After
    public void clearStorageDir() {
        // Clearing the property after each test keeps a later test from reading a deleted
        // temporary folder.
        System.clearProperty("storage.standin.dir");
    }

    /** Serves the given pack file and starts the main menu, letting the download finish. */
    private MainActivity startMenu(String json, int weeklyId, int best) throws Exception {
        File file = new File(folder.getRoot(),
                "YOUR_PROJECT_ID.appspot.com/puzzles-of-the-week/puzzles.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("storage.standin.dir", folder.getRoot().getPath());

        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("numberdrop", Context.MODE_PRIVATE);
        // Best indexes for weekly packs are stored under "#" followed by the pack id, next to
        // weekly_id.
        prefs.edit().putBoolean("played_before", true).putInt("weekly_id", weeklyId)
                .putInt("#" + weeklyId, best).commit();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The download and the button update run on the scheduler, so without this wait the button
        // would still show its initial state.
        BoardDriver.idle(100);
        return menu;
    }

    @Test
    public void downloadedPackShowsOnWeeklyButton() throws Exception {
        String puzzle = "{\"rows\": 3, \"columns\": 3, \"seed\": \""
                + new ValueScrambler().encodeLong(777L) + "\", \"max\": 99}";
        String json = "{\"id\": 42,\n \"puzzles\": [" + puzzle + ", " + puzzle + ", " + puzzle + "]}";
        // Puzzle 2 of 3 was reached before, so the pack shows 67%.
        MainActivity menu = startMenu(json, 42, 1);

        // The fetched JSON is saved verbatim under stored_json.
        assertEquals(json, prefs.getString("stored_json", null));
        View weekly = menu.findViewById(R.id.weekly_button);
        assertTrue(weekly.isClickable());
        assertFalse(weekly.getBackground() instanceof ColorDrawable);
        TextView name = weekly.findViewById(R.id.customButtonTopRightText);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("#42", name.getText().toString());
        // Best index 1 means puzzle 2 of 3 was reached, and 2 / 3 = 66.67 rounds to 67.
        assertEquals("67%", ((TextView) weekly.findViewById(R.id.customButtonProgressText))
                .getText().toString());
        ProgressBar bar = weekly.findViewById(R.id.customButtonProgressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(67, bar.getProgress());

        weekly.performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
        // The weekly button starts the game with GAME_TYPE -3 under request code 8966, the code
        // whose result unlocks the weekly achievement.
        assertEquals(-3, started.intent.getIntExtra("GAME_TYPE", 0));
        assertEquals(8966, started.requestCode);
    }

    @Test
    public void brokenPackLeavesWeeklyButtonGrey() throws Exception {
        // The only puzzle lacks columns, seed and max, and the id 43 differs from the stored
        // weekly id 42.
        String json = "{\"id\": 43, \"puzzles\": [{\"rows\": 3}]}";
        MainActivity menu = startMenu(json, 42, 1);
        // A pack that fails to parse is still saved, but the button is greyed: not clickable, a
        // plain ColorDrawable background, and the pack name hidden.
        assertEquals(json, prefs.getString("stored_json", null));

        View weekly = menu.findViewById(R.id.weekly_button);
        assertFalse(weekly.isClickable());
        assertTrue(weekly.getBackground() instanceof ColorDrawable);
        assertEquals(View.INVISIBLE,
                weekly.findViewById(R.id.customButtonTopRightText).getVisibility());
    }
}
