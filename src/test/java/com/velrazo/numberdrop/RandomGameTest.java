/*
 * Checks that the random mode's pickers start an endless series of puzzles of the chosen size.
 * RandomActivity passes the picked rows and columns to GameActivity with a maximum value of 9999
 * and no seed. The test then solves the first board with BoardDriver and waits for the completion
 * dialog. Pressing continue must load a fresh puzzle of the same size into the same view, without
 * closing the activity.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomGameTest {
    @Test
    public void playStartsEndlessRunOfPickedSize() {
        RandomActivity random = Robolectric.buildActivity(RandomActivity.class).setup().get();
        NumberPicker rows = random.findViewById(R.id.numberPickerRows);
        NumberPicker columns = random.findViewById(R.id.numberPickerColumns);
        // Rows range from 2 to 10 and columns from 1 to 10. The picked 4 by 2 falls inside both
        // ranges.
        assertEquals(2, rows.getMinValue());
        assertEquals(10, rows.getMaxValue());
        assertEquals(1, columns.getMinValue());
        assertEquals(10, columns.getMaxValue());
        rows.setValue(4);
        columns.setValue(2);
        random.findViewById(R.id.play_button).performClick();

        Intent started = shadowOf(random).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("NUMBER_OF_ROWS", 0));
        assertEquals(2, started.getIntExtra("NUMBER_OF_COLUMNS", 0));
        assertEquals(9999, started.getIntExtra("MAXIMUM_VALUE", 0));

        // The started intent is replayed into a real GameActivity so the picked extras reach the
        // game.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        GameBoardView view = GameplayTest.boardOf(game);
        assertEquals(4, view.game.rows);
        assertEquals(2, view.game.columns);
        long firstSeed = view.game.seed;

        new BoardDriver(view).solve();
        // Solving schedules the completion dialog, so the clock is advanced 2000 ms before looking
        // it up. The dialog fragment is found under the empty tag.
        BoardDriver.idle(2000);
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.continue_button).performClick();
        BoardDriver.idle(100);

        // Continuing reuses the same GameBoardView rather than setting a new content view, and
        // replaces its game with a new seed.
        assertSame(view, shadowOf(game).getContentView());
        assertEquals(4, view.game.rows);
        assertEquals(2, view.game.columns);
        assertNotEquals(firstSeed, view.game.seed);
        // A board that is not clear and an activity that is not finishing show that the run goes
        // on instead of ending.
        assertFalse(view.game.board.isClear());
        assertFalse(game.isFinishing());
    }
}
