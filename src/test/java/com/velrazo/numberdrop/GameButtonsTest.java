/*
 * Exercises the hint, undo, restart and menu buttons drawn above the board, tapping them at their
 * x positions and reading the counters back through HintStorage. Type 2 games charge one hint or
 * undo per use, while type 1 games charge nothing and log an unlimited-currency event instead.
 * With no hints left, the out-of-currency dialog appears and the board stays as it was. Dialogs
 * are found by the empty fragment tag after idling the looper, because showing a fragment is
 * committed later.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velrazo.numberdrop.dialogs.OutOfCurrencyDialog;
import com.velrazo.numberdrop.instructions.InstructionsActivity;
import com.velrazo.numberdrop.menu.MenuDialog;
import com.velrazo.numberdrop.storage.HintStorage;
import com.velrazo.numberdrop.store.StoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameButtonsTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", 0);

    @Test
    public void hintUndoAndRestartPlayAndCountTheirUses() {
        GameActivity activity = GameplayTest.start(2).get();
        BoardDriver driver = new BoardDriver(GameplayTest.boardOf(activity));
        GameState game = driver.view.game;
        int[][] start = BoardDriver.values(game);

        driver.tapButton(driver.view.hintX);
        // A hint plays a move, so it leaves exactly one entry on the undo stack.
        assertEquals(1, game.undoStack.size());
        // The toast spells the equation as two numbers, an operator sign and a result, for example
        // "6 × 2 = 12".
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+ [-+×÷] \\d+ = \\d+"));
        // Starting counts are 3 hints and 8 undos, as the type 1 test finds them unchanged, so one
        // paid hint leaves 2.
        assertEquals(2, HintStorage.readHints(prefs));

        driver.tapButton(driver.view.undoX);
        // Undoing the hinted move restores every cell and costs one undo, 8 to 7.
        assertTrue(java.util.Arrays.deepEquals(start, BoardDriver.values(game)));
        assertEquals(7, HintStorage.readUndos(prefs));
        // Nothing left to undo costs nothing.
        driver.tapButton(driver.view.undoX);
        assertEquals(7, HintStorage.readUndos(prefs));

        driver.tapButton(driver.view.hintX);
        driver.tapButton(driver.view.restartX);
        // A second hint takes hints from 2 to 1; restart then restores the board, empties the undo
        // stack and leaves moves at 1.
        assertTrue(java.util.Arrays.deepEquals(start, BoardDriver.values(game)));
        assertEquals(1, game.moves);
        assertTrue(game.undoStack.isEmpty());
        assertEquals(1, HintStorage.readHints(prefs));
    }

    @Test
    public void theFirstPacksHintsAndUndosAreFree() {
        GameActivity activity = GameplayTest.start(1).get();
        BoardDriver driver = new BoardDriver(GameplayTest.boardOf(activity));

        driver.tapButton(driver.view.hintX);
        driver.tapButton(driver.view.undoX);

        // Both counts stay at their starting values in type 1.
        assertEquals(3, HintStorage.readHints(prefs));
        assertEquals(8, HintStorage.readUndos(prefs));
        assertTrue(ShadowLog.getLogsForTag("AnalyticsStandIn").stream()
                .anyMatch(l -> l.msg.contains("use_unlimited_currency")));
    }

    @Test
    public void withNoHintsLeftTheOutOfHintsDialogLeadsToTheStore() {
        // Zero hints are stored before the game starts, so the first hint tap finds none.
        HintStorage.writeHints(prefs.edit(), 0);
        GameActivity activity = GameplayTest.start(2).get();
        BoardDriver driver = new BoardDriver(GameplayTest.boardOf(activity));
        int[][] start = BoardDriver.values(driver.view.game);

        driver.tapButton(driver.view.hintX);
        BoardDriver.idle(0);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertTrue(dialog instanceof OutOfCurrencyDialog);
        // The refused hint leaves every cell as it was.
        assertTrue(java.util.Arrays.deepEquals(start, BoardDriver.values(driver.view.game)));

        dialog.getView().findViewById(R.id.shop_button).performClick();
        assertEquals(StoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only back is checked for closing the dialog.
        dialog.getView().findViewById(R.id.back_button).performClick();
        BoardDriver.idle(0);
        assertNull(activity.getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void theMenuOpensOnTheFirstPressWithItsFourRows() {
        GameActivity activity = GameplayTest.start(2).get();
        BoardDriver driver = new BoardDriver(GameplayTest.boardOf(activity));

        driver.tapButton(driver.view.menuX);
        BoardDriver.idle(0);
        MenuDialog menu = (MenuDialog) activity.getFragmentManager().findFragmentByTag("");
        assertNotNull(menu);
        assertTrue(menu.isVisible());
        // Back leaves the menu up; only its rows close it.
        menu.getDialog().onBackPressed();
        BoardDriver.idle(0);
        assertTrue(menu.isVisible());
        ListView rows = rowsOf(menu);
        assertEquals(4, rows.getChildCount());
        assertEquals("Return to game", label(rows, 0));
        assertEquals("Help", label(rows, 1));
        assertEquals("Sound: On", label(rows, 2));
        assertEquals("Exit", label(rows, 3));

        // The sound row flips the "sound" preference, which defaults to true, and relabels itself
        // in place.
        rows.getChildAt(2).performClick();
        assertFalse(prefs.getBoolean("sound", true));
        assertEquals("Sound: Off", label(rows, 2));

        rows.getChildAt(1).performClick();
        assertEquals(InstructionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        rows.getChildAt(0).performClick();
        BoardDriver.idle(0);
        // Row 0 hides the menu, while the fragment stays findable for the back press below.
        assertFalse(menu.isVisible());

        activity.onBackPressed();
        BoardDriver.idle(0);
        // Back on the game screen shows the same menu again instead of leaving the game.
        assertTrue(menu.isVisible());
        // Rows are fetched and laid out again after the menu is shown once more.
        rows = rowsOf(menu);
        rows.getChildAt(3).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The menu's rows, laid out inside the list that its RecyclerView holds. */
    private static ListView rowsOf(MenuDialog menu) {
        // ListView creates its child views only during layout, so the list is measured and laid
        // out by hand at 480 by 800; without this getChildCount would be 0.
        ListView rows = (ListView) ((ViewGroup) menu.getView().findViewById(R.id.menu_items)).getChildAt(0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    private static String label(ListView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.menu_item_text)).getText().toString();
    }
}
