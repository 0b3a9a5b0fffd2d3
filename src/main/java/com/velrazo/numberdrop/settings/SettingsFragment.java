/*
 * Builds the preference screen from R.xml.preferences. The file name is set first, so the
 * preferences are read from and written to "numberdrop", the file SettingsActivity listens on.
 */
package com.velrazo.numberdrop.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.velrazo.numberdrop.R;

public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPreferenceManager().setSharedPreferencesName("numberdrop");
        addPreferencesFromResource(R.xml.preferences);
    }
}
