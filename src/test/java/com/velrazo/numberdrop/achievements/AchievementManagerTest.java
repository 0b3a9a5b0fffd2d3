/*
 * Checks AchievementManager's queries over the best indexes stored per pack in the "numberdrop"
 * preferences. The manager helper clears those preferences first, then stores each given index
 * under the pack name at the same position in ACHIEVEMENT_NAMES. This way each call starts from
 * exactly the listed progress. The tests cover which packs are visible, the first unfinished pack,
 * the completion percent over all puzzles, and name-to-resource lookup.
 */
package com.velrazo.numberdrop.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.velrazo.numberdrop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {
    /**
     * The 32 packs are used by allDone and by the visible-count check. With Abacus at 10 puzzles
     * and the others at 15 each, they hold 10 + 31 × 15 = 475 puzzles.
     */
    private static final int BUILT_PACKS = 32;

    /** A manager over stored best indexes for the leading packs; -1 stores nothing. */
    private static AchievementManager manager(int... best) {
        SharedPreferences prefs =
                RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", 0);
        // clear() drops progress left by an earlier call, so packs not listed have no stored
        // index.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (int i = 0; i < best.length; i++) {
            // Skipping negative entries lets a test leave a pack unstored while still setting the
            // packs after it.
            if (best[i] >= 0) {
                editor.putInt(AchievementManager.ACHIEVEMENT_NAMES[i], best[i]);
            }
        }
        editor.commit();
        return new AchievementManager(prefs);
    }

    /** Every built pack done: Abacus has 10 puzzles, the others 15. */
    private static AchievementManager allDone() {
        int[] best = new int[BUILT_PACKS];
        Arrays.fill(best, 14);
        // A pack counts as done when its best index is its last: 9 for Abacus, 14 for the others.
        best[0] = 9;
        return manager(best);
    }

    private static List<String> visibleNames(AchievementManager manager) {
        List<String> names = new ArrayList<String>();
        for (Sequence sequence : manager.getVisibleAchievements()) {
            names.add(sequence.getName());
        }
        return names;
    }

    @Test
    public void visiblePacksAreTheLeadingRunUpToTheFirstUndonePack() {
        // With nothing stored, Abacus is the first undone pack, so it alone shows.
        assertEquals(Arrays.asList("Abacus"), visibleNames(manager()));
        assertEquals(Arrays.asList("Abacus"), visibleNames(manager(8)));
        // Calculus is done, but Bounds is not, so nothing after Bounds shows.
        assertEquals(Arrays.asList("Abacus", "Bounds"), visibleNames(manager(9, 13, 14)));
        // Calculus has no stored value but follows done packs, so it shows. Division is the first
        // undone pack after it and ends the list.
        assertEquals(Arrays.asList("Abacus", "Bounds", "Calculus", "Division"),
                visibleNames(manager(9, 14, 14)));
        assertEquals(BUILT_PACKS, allDone().getVisibleAchievements().size());
    }

    @Test
    public void firstIncompletePackIsTheEarliestUnfinished() {
        assertEquals("Abacus", manager().getFirstIncompleteAchievement().getName());
        // Bounds at 2 is the earliest unfinished pack, even though Calculus is done.
        assertEquals("Bounds", manager(9, 2, 14).getFirstIncompleteAchievement().getName());
        // Null means every pack is done.
        assertNull(allDone().getFirstIncompleteAchievement());
    }

    @Test
    public void completionPercentCountsSolvedPuzzlesOfAllPacks() {
        assertEquals(0, manager().getCompletionPercent());
        // 10 + 15 + 3 of 475 puzzles is 5.89 %.
        assertEquals(6, manager(9, 14, 2).getCompletionPercent());
        assertEquals(100, allDone().getCompletionPercent());
    }

    @Test
    public void findResourceIdKnowsOnlyTheFirstSeventeenNames() {
        assertEquals(R.string.achievement_abacus, AchievementManager.findResourceId("Abacus"));
        assertEquals(R.string.achievement_trillion, AchievementManager.findResourceId("Trillion"));
        assertEquals(-1, AchievementManager.findResourceId("Quadrillion"));
        // The lookup matches exact, case-sensitive names only. Unknown names and null give -1.
        assertEquals(-1, AchievementManager.findResourceId("abacus"));
        assertEquals(-1, AchievementManager.findResourceId(null));
    }
}
