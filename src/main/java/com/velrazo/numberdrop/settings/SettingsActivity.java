/*
 * Hosts the settings screen and copies the "pref_key_analytics" preference into the inherited
 * analytics object whenever it changes. The listener is registered on the "numberdrop" preferences
 * in onCreate and removed in onDestroy, so a toggle takes effect immediately. If the key is
 * missing, the value defaults to true.
 */
package com.velrazo.numberdrop.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.velrazo.numberdrop.NumberDropBaseActivity;
import com.velrazo.numberdrop.R;

public class SettingsActivity extends NumberDropBaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        SharedPreferences prefs = getSharedPreferences(
                "numberdrop", MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences prefs = getSharedPreferences(
                "numberdrop", MODE_PRIVATE);
        // This pairs with the registration in onCreate, so changes made after the screen is
        // destroyed no longer reach this activity.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if (key.equals("pref_key_analytics")) {
            boolean enabled = sharedPreferences.getBoolean("pref_key_analytics", true);
            analytics.setAnalyticsCollectionEnabled(enabled);
        }
    }
}
