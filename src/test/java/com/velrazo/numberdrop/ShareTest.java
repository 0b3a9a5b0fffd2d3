/*
 * Checks puzzle sharing end to end. sharedText unwraps the chooser intent an activity started and
 * returns the text of the ACTION_SEND inside it. A shared puzzle link carries rows r, columns c,
 * maximum value ma and the scrambled seed se. That link is URI-encoded into the link parameter of
 * an outer https link. The tests rebuild that link, open it through an ACTION_VIEW intent, and
 * compare the opened puzzle tile by tile with the shared one.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.velrazo.numberdrop.logic.Board;
import com.velrazo.numberdrop.model.Position;
import com.velrazo.numberdrop.storage.ValueScrambler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static GameActivity startGame(Intent intent) {
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** The text of the ACTION_SEND inside the chooser that the activity started last. */
    private static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT. The assertions make a wrong
        // shape fail here instead of with a null text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static int[][] tiles(Board board) {
        // Position takes the column first, so the loop indexes the array by row but builds each
        // Position as (c, r).
        int[][] values = new int[board.getRows()][board.getColumns()];
        for (int r = 0; r < board.getRows(); r++) {
            for (int c = 0; c < board.getColumns(); c++) {
                values[r][c] = board.valueAt(new Position(c, r));
            }
        }
        return values;
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    @Test
    public void puzzleCompleteShareSharesLongLinkOfThePuzzle() {
        // A fixed seed makes the shared link predictable: r=3, c=2, ma=99, and se as the scrambled
        // form of 123456789.
        Intent intent = new Intent().putExtra("NUMBER_OF_ROWS", 3).putExtra("NUMBER_OF_COLUMNS", 2)
                .putExtra("MAXIMUM_VALUE", 99).putExtra("SEED", 123456789L);
        GameActivity game = startGame(intent);
        new BoardDriver(GameplayTest.boardOf(game)).solve();
        BoardDriver.idle(2000);
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.share_button).performClick();
        BoardDriver.idle(100);

        // The expected link is built with the same ValueScrambler, so the test never depends on
        // the scrambled text itself.
        String link = "http://www.studio.example/numberdrop/puzzle?r=3&c=2&ma=99&se="
                + new ValueScrambler().encodeLong(123456789L);
        String text = sharedText(game);
        // Uri.encode escapes the inner link's separators, so it survives as a single query value
        // of the outer link.
        assertTrue(text, text.contains("https://puzzle-links.example/?link=" + Uri.encode(link)));
    }

    @Test
    public void mainMenuShareSharesTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("numberdrop", Context.MODE_PRIVATE).edit()
                .putBoolean("played_before", true).commit();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.share_button).performClick();

        // The main menu's share text carries the app's own link rather than a puzzle link.
        assertTrue(sharedText(menu).contains("http://get.app.example"));
    }

    @Test
    public void sharedLinkOpensTheSamePuzzleAsASharedGame() {
        Intent intent = new Intent().putExtra("NUMBER_OF_ROWS", 4).putExtra("NUMBER_OF_COLUMNS", 3)
                .putExtra("MAXIMUM_VALUE", 99).putExtra("SEED", -987654321L);
        GameActivity origin = startGame(intent);
        GameBoardView shared = GameplayTest.boardOf(origin);
        // sharePuzzle is called directly, so sharing is tested without solving the puzzle first.
        origin.sharePuzzle();
        BoardDriver.idle(100);
        String text = sharedText(origin);
        String longLink = text.substring(text.indexOf("https://"), text.indexOf(" #numberdrop"));
        Intent open = view(Uri.parse(longLink).getQueryParameter("link"));

        // Resolving the ACTION_VIEW intent through the package manager shows the manifest routes
        // such links to GameActivity.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(open, 0);
        assertEquals(GameActivity.class.getName(), resolved.activityInfo.name);

        GameActivity game = startGame(open);
        GameBoardView opened = GameplayTest.boardOf(game);
        assertEquals(shared.game.rows, opened.game.rows);
        assertEquals(shared.game.columns, opened.game.columns);
        assertEquals(shared.game.maxValue, opened.game.maxValue);
        assertEquals(shared.game.seed, opened.game.seed);
        // The same rows, columns, maximum and seed must produce identical tiles and the same
        // target row, so the link alone rebuilds the puzzle.
        assertArrayEquals(tiles(shared.game.board), tiles(opened.game.board));
        assertArrayEquals(shared.game.getResult(), opened.game.getResult());

        // One puzzle only: continuing after it closes the game.
        new BoardDriver(opened).solve();
        BoardDriver.idle(2000);
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.continue_button).performClick();
        BoardDriver.idle(100);
        // For an opened link, continue finishes the activity instead of loading another puzzle.
        assertTrue(game.isFinishing());
        // Completion is logged to analytics under the name "Shared Game-1".
        assertTrue(ShadowLog.getLogsForTag("AnalyticsStandIn").stream().anyMatch(
                log -> log.msg.contains("puzzle_completed") && log.msg.contains("Shared Game-1")));
    }

    @Test
    public void linkSizesAreClamped() {
        String se = new ValueScrambler().encodeLong(42L);
        GameBoardView tall = GameplayTest.boardOf(startGame(
                view("http://www.studio.example/numberdrop/puzzle?r=20&c=0&ma=99&se=" + se)));
        // Out-of-range link sizes are clamped to the picker ranges: r=20 becomes 10 rows and c=0
        // becomes 1 column. The seed is kept as given.
        assertEquals(10, tall.game.rows);
        assertEquals(1, tall.game.columns);
        assertEquals(42L, tall.game.seed);
    }
}
