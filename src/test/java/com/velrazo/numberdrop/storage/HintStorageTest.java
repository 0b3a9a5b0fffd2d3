package com.velrazo.numberdrop.storage;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HintStorageTest {
    @Test
    public void aCountThatDoesNotMatchItsCheckReadsAsZero() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", 0);
        assertEquals(3, HintStorage.readHints(prefs));
        assertEquals(8, HintStorage.readUndos(prefs));

        HintStorage.writeHints(prefs.edit(), 12);
        HintStorage.writeUndos(prefs.edit(), 9);
        assertEquals(12, HintStorage.readHints(prefs));
        prefs.edit().putInt("hints", 50).putInt("undos", 50).apply();

        assertEquals(0, HintStorage.readHints(prefs));
        assertEquals(0, HintStorage.readUndos(prefs));
    }
}
