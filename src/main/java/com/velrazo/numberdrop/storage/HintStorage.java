package com.velrazo.numberdrop.storage;

import android.content.SharedPreferences;

/**
 * Reads and writes the hint and undo counts in SharedPreferences. Each count is stored next to a
 * check string produced by ValueScrambler.encodeInt. A read returns 0 when the count and its
 * decoded check disagree, and a write stores both together, so counts stay readable only if they
 * are written through these methods.
 */
public class HintStorage {

    public static int readUndos(SharedPreferences settings) {
        // When nothing was ever written, the count defaults to 8 and the empty check also yields
        // 8, so the result is 8. A stored count of 50 whose check decodes to 8 returns 0.
        int undos = settings.getInt("undos", 8);
        String check = settings.getString("HvgSHnPuGE", "");
        ValueScrambler scrambler = new ValueScrambler();
        int checkInt = check.length() != 0 ? scrambler.decodeInt(check) : 8;
        if (undos != checkInt) {
            // the stored value doesn't match its check value;
            // change the number of undos to 0.
            undos = 0;
        }

        return undos;
    }

    public static int readHints(SharedPreferences settings) {
        // Same scheme as readUndos, with a default of 3 for both the count and the missing check.
        int hints = settings.getInt("hints", 3);
        String check = settings.getString("kRIn2KOAO8", "");
        ValueScrambler scrambler = new ValueScrambler();
        int checkInt = check.length() != 0 ? scrambler.decodeInt(check) : 3;
        if (hints != checkInt) {
            // the stored value doesn't match its check value;
            // change the number of hints to 0.
            hints = 0;
        }

        return hints;
    }

    /**
     * apply() writes asynchronously and also commits any other edits pending on the passed editor.
     */
    public static void writeUndos(SharedPreferences.Editor auxEditor, int undos) {
        ValueScrambler scrambler = new ValueScrambler();
        auxEditor.putInt("undos", undos);
        auxEditor.putString("HvgSHnPuGE", scrambler.encodeInt(undos));
        auxEditor.apply();
    }

    public static void writeHints(SharedPreferences.Editor auxEditor, int hints) {
        ValueScrambler scrambler = new ValueScrambler();
        auxEditor.putInt("hints", hints);
        auxEditor.putString("kRIn2KOAO8", scrambler.encodeInt(hints));
        auxEditor.apply();
    }
}
