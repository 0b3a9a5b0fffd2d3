/*
 * Checks the main menu for a returning player. The Before step stores played_before, an XP total
 * and progress for the Abacus and Bounds packs, then builds MainActivity so that no instructions
 * start. One test reads the XP label and the play button's subtitle. The other clicks each button
 * and checks which activity it starts.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velrazo.numberdrop.instructions.InstructionsActivity;
import com.velrazo.numberdrop.lists.LevelListActivity;
import com.velrazo.numberdrop.settings.SettingsActivity;
import com.velrazo.numberdrop.store.StoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private MainActivity activity;

    @Before
    public void startMenu() {
        // commit writes synchronously, so the values are stored before setup has the activity read
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", 0).edit()
                .putBoolean("played_before", true)
                .putLong("total_xp", 1234567L)
                .putInt("Abacus", 9)
                .putInt("Bounds", 2)
                .commit();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    @Test
    public void showsXpAndNextLevel() {
        // The total is shown with grouping separators: 1234567 becomes "1,234,567 XP".
        assertEquals("1,234,567 XP", text(activity.findViewById(R.id.xpScore)));
        // With Bounds stored as 2, the subtitle names Bounds level 4.
        assertEquals("Bounds level 4", text(activity.findViewById(R.id.play_button)
                .findViewById(R.id.customButtonSubText)));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.play_button).performClick();
        ShadowActivity.IntentForResult game = shadow.getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        // With Abacus at 9, play targets pack type 2.
        assertEquals(2, game.intent.getIntExtra("GAME_TYPE", 0));
        assertEquals(8965, game.requestCode);

        int[] buttons = {R.id.random_button, R.id.shop_button, R.id.help_button,
                R.id.settings_button, R.id.playlist_button};
        Class<?>[] screens = {RandomActivity.class, StoreActivity.class,
                InstructionsActivity.class, SettingsActivity.class, LevelListActivity.class};
        // Buttons and screens pair by index; each check takes the next started intent, so every
        // click must start exactly one activity.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
