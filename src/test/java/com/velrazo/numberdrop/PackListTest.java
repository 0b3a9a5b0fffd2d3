/*
 * Checks the pack list and the level grid against progress stored in the "numberdrop" preferences.
 * Each stored value is a pack's best puzzle index, counted from zero. A @Before step stores Abacus
 * 9 and Bounds 2 before every test. Each test builds an activity and idles the main looper so the
 * list lays out its rows. It then reads row texts and clicks buttons, and checks the intents the
 * activity records.
 */
package com.velrazo.numberdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velrazo.numberdrop.lists.LevelListActivity;
import com.velrazo.numberdrop.lists.LevelSubListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PackListTest {

    @Before
    public void storeProgress() {
        // Abacus at 9 is its last puzzle of 10, so that pack counts as done. Bounds at 2 means
        // puzzle 3 of 15 was reached. Both tests depend on these values, so changing them changes
        // every expected text and lock state.
        RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", 0).edit()
                .putInt("Abacus", 9).putInt("Bounds", 2).commit();
    }

    /** The framework list inside the RecyclerView stand-in, laid out. */
    private static AbsListView rows(Activity activity) {
        // Rows are only attached once pending main-looper work has run, so getCount and getChildAt
        // would be empty without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // level_list holds exactly one child, a framework AbsListView, and the rows live inside
        // that list.
        AbsListView list = (AbsListView) ((ViewGroup) activity.findViewById(R.id.level_list)).getChildAt(0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void packListShowsVisiblePacksAndOpensThem() {
        LevelListActivity activity = Robolectric.buildActivity(LevelListActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        AbsListView list = rows(activity);
        // Only two packs show: Abacus is done and Bounds is not, so no pack after Bounds is
        // listed.
        assertEquals(2, list.getCount());
        View abacus = list.getChildAt(0);
        View bounds = list.getChildAt(1);
        assertEquals("Abacus", text(abacus, R.id.level_name));
        // Progress is shown as best index plus one over pack size: 9 + 1 = 10 gives "10/10", and 2
        // + 1 = 3 gives "3/15".
        assertEquals("10/10", text(abacus, R.id.level_progress));
        assertEquals("Bounds", text(bounds, R.id.level_name));
        assertEquals("3/15", text(bounds, R.id.level_progress));

        // An unfinished pack's play button starts GameActivity directly for a result. It passes
        // only the pack's GAME_TYPE, 2 for the second pack, and no LEVEL extra.
        bounds.findViewById(R.id.play_button).performClick();
        ShadowActivity.IntentForResult game = shadow.getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        assertEquals(2, game.intent.getIntExtra("GAME_TYPE", 0));
        assertFalse(game.intent.hasExtra("LEVEL"));
        assertEquals(8965, game.requestCode);

        // A finished pack's play button opens the level grid instead of a game, with GAME_TYPE 1
        // for the first pack.
        abacus.findViewById(R.id.play_button).performClick();
        Intent levels = shadow.getNextStartedActivity();
        assertEquals(LevelSubListActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals(1, levels.getIntExtra("GAME_TYPE", 0));

        // The playlist button always opens the level grid, even for an unfinished pack.
        bounds.findViewById(R.id.playlist_button).performClick();
        levels = shadow.getNextStartedActivity();
        assertEquals(LevelSubListActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals(2, levels.getIntExtra("GAME_TYPE", 0));
    }

    @Test
    public void levelGridOpensReachedLevelsOnly() {
        // GAME_TYPE 2 selects Bounds, whose stored best is 2, so the grid is built for that
        // progress.
        LevelSubListActivity activity = Robolectric.buildActivity(LevelSubListActivity.class,
                new Intent().putExtra("GAME_TYPE", 2)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        AbsListView list = rows(activity);
        // The grid lists every puzzle of the pack, locked or not: 15 cells for Bounds.
        assertEquals(15, list.getCount());
        // Cells 0 to 3 are open, one past the stored best index 2. Cell 4, labelled "5", is the
        // first locked one.
        View reached = list.getChildAt(3);
        View locked = list.getChildAt(4);
        assertEquals("4", text(reached, R.id.level_name));
        assertEquals(View.INVISIBLE, reached.findViewById(R.id.lock_icon).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_icon).getVisibility());
        // A locked cell hides its number and shows the lock icon instead.
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.level_name).getVisibility());

        locked.performClick();
        // Clicking a locked cell must start nothing, so the queue of started activities stays
        // empty.
        assertNull(shadow.getNextStartedActivityForResult());
        reached.performClick();
        ShadowActivity.IntentForResult game = shadow.getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        assertEquals(2, game.intent.getIntExtra("GAME_TYPE", 0));
        // The LEVEL extra's -9 default makes the assertion fail if the extra is missing, rather
        // than passing on a default that matches.
        assertEquals(2, game.intent.getIntExtra("LEVEL", -9));
        assertEquals(8965, game.requestCode);
    }
}
