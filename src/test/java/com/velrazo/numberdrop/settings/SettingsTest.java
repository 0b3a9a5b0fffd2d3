/*
 * Checks the settings screen: the analytics switch, and the privacy entry that opens a web page.
 * eventLogged sends one event through the activity's eventLogger, then searches the analytics log
 * for that event's id. setAnalytics flips the switch and idles so the change takes effect before
 * the next event. The privacy test clicks the list item, follows the intent into WebActivity, and
 * checks the title and the page loaded.
 */
package com.velrazo.numberdrop.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.analytics.AnalyticsEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static PreferenceFragment fragment(SettingsActivity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    /** Whether an event logged through the app's event logger reaches the analytics log. */
    private static boolean eventLogged(SettingsActivity settings, String itemId) {
        // Each call logs an item id of its own, such as "while-off", so an event logged earlier
        // cannot match.
        settings.eventLogger.selectContent(AnalyticsEvents.ContentType.OTHER, itemId, null);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsStandIn")) {
            if (item.msg.contains("id-" + itemId)) {
                return true;
            }
        }
        return false;
    }

    private static void setAnalytics(SwitchPreference analytics, boolean on) {
        analytics.setChecked(on);
        // Idling lets the switch's change run before events are logged, so the check sees the new
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void analyticsSwitchStopsAndResumesCollection() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchPreference analytics = (SwitchPreference) fragment(settings).findPreference("pref_key_analytics");
        assertTrue(analytics.isChecked());
        try {
            setAnalytics(analytics, false);
            // Turning the switch off writes false under pref_key_analytics. The true default makes
            // a missing key fail the check.
            assertFalse(settings.getSharedPreferences("numberdrop", 0).getBoolean("pref_key_analytics", true));
            assertFalse(eventLogged(settings, "while-off"));
            setAnalytics(analytics, true);
            assertTrue(eventLogged(settings, "while-on"));
        } finally {
            // The finally block turns analytics back on even when an assertion fails, so later
            // tests don't start with collection off.
            setAnalytics(analytics, true);
        }
    }

    @Test
    public void privacyEntryOpensThePolicyPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preference list is laid out only after this idle, so getChildAt(1) would return null
        // without it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = fragment(settings).getView().findViewById(android.R.id.list);
        // The privacy entry is the second item in the preference list, position 1.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));

        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        String url = "http://www.studio.example/numberdrop/privacy";
        assertEquals("Privacy policy", intent.getStringExtra("TITLE"));
        assertEquals(url, intent.getStringExtra("URL"));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Privacy policy", ((TextView) page.findViewById(R.id.toolbar_text)).getText().toString());
        // WebActivity shows TITLE in its toolbar and loads URL into its WebView.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
