package com.velrazo.numberdrop.storage;

import android.content.SharedPreferences;

import com.velrazo.numberdrop.achievements.ListSequence;
import com.velrazo.numberdrop.achievements.Token;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the current weekly puzzle pack from JSON cached in preferences under "stored_json". It
 * returns null when that entry is absent or fails to parse. The last loaded weekly id is
 * remembered under "weekly_id". When a new id arrives, the pack's best score is reset to -1 and
 * "saved_pow" is cleared to "{}".
 */
public class WeeklyPackLoader {
    public static ListSequence loadWeeklyPack(SharedPreferences packPrefs) {
        String storedJson = packPrefs.getString("stored_json", null);
        if (storedJson != null) {
            try {
                JSONObject currentPuzzlePack = new JSONObject(storedJson);
                int weeklyId = currentPuzzlePack.getInt("id");
                // An id of 42 gives "#42", which is both the pack name and the preference key for
                // its best score.
                String packName = String.format("#%s", Integer.toString(weeklyId));

                ListSequence weeklyPack;
                int currentWeeklyId = packPrefs.getInt("weekly_id", -1);
                int bestScore = -1;
                SharedPreferences.Editor editor = packPrefs.edit();
                // The same id keeps the stored best score. A new id writes -1 under the new name
                // and resets the saved progress.
                if (currentWeeklyId == weeklyId) {
                    bestScore = packPrefs.getInt(packName, -1);
                } else {
                    editor.putInt(packName, bestScore);
                    editor.putString("saved_pow", "{}");
                }
                weeklyPack = new ListSequence(-3, packName, bestScore);

                JSONArray tokens = currentPuzzlePack.getJSONArray("puzzles");
                // Each puzzle needs "rows", "columns", "seed" and "max". A missing key throws
                // JSONException, which returns null for the whole pack before any of the edits are
                // applied.
                for (int j = 0; j < tokens.length(); j++) {
                    JSONObject tempToken = tokens.getJSONObject(j);
                    weeklyPack.addItem(new Token(tempToken.getInt("rows"),
                            tempToken.getInt("columns"), tempToken.getString("seed"),
                            tempToken.getInt("max")));
                }
                // Recorded only after every puzzle has parsed, so a failed load leaves the
                // previous id in place.
                editor.putInt("weekly_id", weeklyId);
                editor.apply();
                return weeklyPack;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
