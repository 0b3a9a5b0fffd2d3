/*
 * Plays GameActivity end to end. start builds the activity from a GAME_TYPE intent, boardOf takes
 * the board view from the content view, and BoardDriver touches it like a player. The tests cover
 * solving two puzzles of the type 2 pack with XP and progress stored under "total_xp" and
 * "Bounds", refused moves and their sound, saving on stop and restoring in a new activity,
 * surviving recreate, and the XP rules. The private baseXp and gameXp methods are called through
 * reflection.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.widget.TextView;

import com.velrazo.numberdrop.model.Equation;
import com.velrazo.numberdrop.model.Position;
import com.velrazo.numberdrop.util.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", 0);

    /**
     * setup takes the activity through create, start and resume; the other test classes use this
     * too.
     */
    static ActivityController<GameActivity> start(int gameType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        intent.putExtra("GAME_TYPE", gameType);
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /** The board view, which GameActivity sets as its content view. */
    static GameBoardView boardOf(Activity activity) {
        return (GameBoardView) shadowOf(activity).getContentView();
    }

    @Test
    public void playsPuzzlesOfAPackByTouchToTheirEnd() {
        GameActivity activity = start(2).get();
        BoardDriver driver = new BoardDriver(boardOf(activity));
        GameState game = driver.view.game;
        // The type 2 pack's first puzzle is 3 rows by 2 columns, the size whose base XP is 500.
        assertEquals(3, game.rows);
        assertEquals(2, game.columns);
        long firstSeed = game.seed;

        driver.solve();
        assertTrue(game.board.isClear());
        assertTrue(Arrays.equals(game.getResult(), game.board.getBottomRowValues()));

        // The completion dialog appears only after a delay; 2000 ms of looper time lets it show.
        BoardDriver.idle(2000);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        // A 3 by 2 board pays 500 XP when solved without a restart.
        assertEquals("+ 500 XP", ((TextView) dialog.getView().findViewById(R.id.xpAddition)).getText().toString());
        dialog.getView().findViewById(R.id.continue_button).performClick();
        BoardDriver.idle(100);

        assertEquals(500L, prefs.getLong("total_xp", 0));
        // "Bounds" reads 0 after the first puzzle and 1 after the second, so it counts from zero.
        assertEquals(0, prefs.getInt("Bounds", -1));
        assertFalse(activity.isFinishing());
        // Continue loads a new seed in the same activity rather than finishing, and an ad is
        // logged as shown.
        assertNotEquals(firstSeed, game.seed);
        assertTrue(ShadowLog.getLogsForTag("AdsStandIn").stream().anyMatch(l -> l.msg.contains("shown")));

        // The next puzzle plays on the same view; its XP adds to the total.
        driver.solve();
        BoardDriver.idle(2000);
        // The dialog reference found after the first solve is clicked again here.
        dialog.getView().findViewById(R.id.continue_button).performClick();
        BoardDriver.idle(100);
        // Two puzzles at 500 XP each give 1000.
        assertEquals(1000L, prefs.getLong("total_xp", 0));
        assertEquals(1, prefs.getInt("Bounds", -1));
    }

    @Test
    public void aDisallowedMoveChangesNothingAndPlaysTheCantMoveSound() {
        GameActivity activity = start(2).get();
        BoardDriver driver = new BoardDriver(boardOf(activity));
        GameState game = driver.view.game;
        int[][] before = BoardDriver.values(game);
        // The private SoundPool inside soundPlayer is reached so Robolectric's shadow can count
        // plays per resource.
        SoundPool pool = ReflectionHelpers.getField(
                (SoundPlayer) ReflectionHelpers.getField(activity, "soundPlayer"), "pool");

        // A tile two rows away is no neighbour.
        driver.move(new Position(0, 0), new Position(0, 2), 0);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.cant_move_sound));
        // Subtracting a tile from one that is no smaller gives no positive result.
        boolean smallerOnTop = before[0][0] <= before[1][0];
        driver.move(new Position(0, smallerOnTop ? 0 : 1), new Position(0, smallerOnTop ? 1 : 0), 1);

        assertTrue(Arrays.deepEquals(before, BoardDriver.values(game)));
        // Two refused moves give two plays, and neither reaches the undo stack.
        assertEquals(2, shadowOf(pool).getResourcePlaybacks(R.raw.cant_move_sound).size());
        assertTrue(game.undoStack.isEmpty());
    }

    @Test
    public void leavingKeepsTheBoardAndComingBackRestoresIt() {
        ActivityController<GameActivity> controller = start(2);
        BoardDriver driver = new BoardDriver(boardOf(controller.get()));
        // The first recorded move that fits the fresh board, so the move is sure to be allowed.
        Equation first = driver.solution().takeMatch(driver.view.game.board);
        driver.move(first.getFrom(), first.getTo(), first.getOperation());
        int[][] played = BoardDriver.values(driver.view.game);
        // Stopping is where the test expects the board to have been written to "savedgame".
        controller.pause().stop();
        assertNotEquals("{}", prefs.getString("savedgame", "{}"));

        // A new activity of the same type reads the save back, down to its one-move undo stack.
        GameState again = boardOf(start(2).get()).game;
        assertTrue(Arrays.deepEquals(played, BoardDriver.values(again)));
        assertEquals(1, again.undoStack.size());
    }

    @Test
    public void aRotationKeepsTheSamePuzzleAndBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        // Explicit row and column extras give a random puzzle rather than a pack level; the XP
        // test below shows it paying a tenth.
        intent.putExtra("NUMBER_OF_ROWS", 4);
        intent.putExtra("NUMBER_OF_COLUMNS", 3);
        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, intent).setup();
        BoardDriver driver = new BoardDriver(boardOf(controller.get()));
        Equation first = driver.solution().takeMatch(driver.view.game.board);
        driver.move(first.getFrom(), first.getTo(), first.getOperation());
        long seed = driver.view.game.seed;
        int[][] played = BoardDriver.values(driver.view.game);

        // recreate rebuilds the activity from its saved instance state; the seed and every cell
        // must survive.
        controller.recreate();
        GameState after = boardOf(controller.get()).game;
        assertEquals(seed, after.seed);
        assertTrue(Arrays.deepEquals(played, BoardDriver.values(after)));
    }

    @Test
    public void xpFollowsBoardSizeSequenceAndRestarts() {
        GameState pack = boardOf(start(2).get()).game;
        // Columns above rows: 2 rows count 5 (500); rows far above columns: 1 column counts 3
        // (50); otherwise columns and rows add up: 2 + 2 = 4 (100).
        int[][] sizes = {{2, 3, 500}, {4, 1, 50}, {2, 2, 100}};
        for (int[] size : sizes) {
            pack.rows = size[0];
            pack.columns = size[1];
            // The 0.001 tolerance is needed because baseXp returns a double.
            assertEquals(size[2], (double) ReflectionHelpers.callInstanceMethod(pack, "baseXp"), 0.001);
        }
        pack.rows = 3;
        pack.columns = 2;
        pack.moves = 3;
        // Base 500 at 3 moves comes out as 365.
        assertEquals(365L, (long) ReflectionHelpers.callInstanceMethod(pack, "gameXp"));

        // A random puzzle pays a tenth; a shared one nothing; a level already beaten nothing.
        Intent random = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        random.putExtra("NUMBER_OF_ROWS", 3);
        random.putExtra("NUMBER_OF_COLUMNS", 2);
        GameState randomGame = boardOf(Robolectric.buildActivity(GameActivity.class, random).setup().get()).game;
        // 500 / 10 = 50 for the same 3 by 2 size.
        assertEquals(50.0, (double) ReflectionHelpers.callInstanceMethod(randomGame, "baseXp"), 0.001);
        // A VIEW intent that carries the puzzle in its link counts as shared.
        Intent shared = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "http://www.studio.example/numberdrop/puzzle?r=3&c=2&ma=9999&se=5"));
        GameState sharedGame = boardOf(Robolectric.buildActivity(GameActivity.class, shared).setup().get()).game;
        assertEquals(0.0, (double) ReflectionHelpers.callInstanceMethod(sharedGame, "baseXp"), 0.001);
        // Bounds at 5 marks level 1 as already beaten, so replaying it pays nothing.
        prefs.edit().putInt("Bounds", 5).apply();
        Intent replay = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        replay.putExtra("GAME_TYPE", 2);
        replay.putExtra("LEVEL", 1);
        GameState replayGame = boardOf(Robolectric.buildActivity(GameActivity.class, replay).setup().get()).game;
        assertEquals(0.0, (double) ReflectionHelpers.callInstanceMethod(replayGame, "baseXp"), 0.001);
    }
}
