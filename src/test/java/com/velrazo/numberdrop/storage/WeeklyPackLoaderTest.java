package com.velrazo.numberdrop.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrazo.numberdrop.achievements.ListSequence;
import com.velrazo.numberdrop.achievements.Token;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeeklyPackLoaderTest {
    private SharedPreferences prefs;
    private final String seed = new ValueScrambler().encodeLong(-5L);

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("numberdrop", Context.MODE_PRIVATE);
        // Pack 42 was played up to its second puzzle, with a board saved.
        prefs.edit().putInt("weekly_id", 42).putInt("#42", 1).putString("saved_pow", "board")
                .commit();
    }

    private ListSequence load(String json) {
        prefs.edit().putString("stored_json", json).commit();
        return WeeklyPackLoader.loadWeeklyPack(prefs);
    }

    private String pack(int id) {
        String puzzle = "{\"rows\":4,\"columns\":2,\"seed\":\"" + seed + "\",\"max\":99}";
        return "{\"id\":" + id + ",\"puzzles\":[" + puzzle + "," + puzzle + "," + puzzle + "]}";
    }

    @Test
    public void samePackKeepsItsBestScore() {
        ListSequence pack = load(pack(42));

        assertEquals(-3, pack.getSequenceId());
        assertEquals("#42", pack.getName());
        assertEquals(3, pack.count());
        assertEquals(1, pack.getHighestIndex());
        assertEquals(1, prefs.getInt("#42", -1));
        assertEquals("board", prefs.getString("saved_pow", null));
        Token next = pack.next();
        assertEquals(4, next.getRow());
        assertEquals(2, next.getColumn());
        assertEquals(-5L, next.getSeed());
        assertEquals(99, next.getValue());
    }

    @Test
    public void newPackResetsBestScoreAndSavedBoard() {
        prefs.edit().putInt("#43", 2).commit();
        ListSequence pack = load(pack(43));

        assertEquals("#43", pack.getName());
        assertEquals(-1, pack.getHighestIndex());
        assertEquals(-1, prefs.getInt("#43", 0));
        assertEquals("{}", prefs.getString("saved_pow", null));
        assertEquals(43, prefs.getInt("weekly_id", 0));
    }

    @Test
    public void missingOrBrokenPackGivesNullAndKeepsPrefs() {
        assertNull(WeeklyPackLoader.loadWeeklyPack(prefs));
        assertNull(load("{\"puzzles\":[]}"));
        assertNull(load("{\"id\":43}"));
        assertNull(load(pack(43).replace(",\"max\":99", "")));
        assertNull(load("not json"));

        assertEquals(42, prefs.getInt("weekly_id", 0));
        assertEquals("board", prefs.getString("saved_pow", null));
    }
}
