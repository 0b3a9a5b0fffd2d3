package com.velrazo.numberdrop.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.a.a.c;
import com.velrazo.numberdrop.MainActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.storage.HintStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("numberdrop", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("played_before", true).commit();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(StoreActivity store, int id) {
        return ((TextView) store.findViewById(id)).getText().toString();
    }

    /** The row views that the store's list lays out. */
    private static List<View> rows(StoreActivity store) {
        idle(100);
        ViewGroup recycler = store.findViewById(R.id.store_item_list);
        ListView list = (ListView) recycler.getChildAt(0);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static StoreActivity openStore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.shop_button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), started.getComponent().getClassName());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started).setup().get();
        idle(100);
        return store;
    }

    @Test
    public void listsProductsAndAnUnpaidPurchaseCreditsNothing() {
        StoreActivity store = openStore();
        assertEquals("3", text(store, R.id.hints));
        assertEquals("8", text(store, R.id.undos));

        List<View> rows = rows(store);
        assertEquals(4, rows.size());
        String[] skus = {"premium", "items_5", "items_20", "items_100"};
        for (int i = 0; i < skus.length; i++) {
            assertEquals(skus[i], text(rows.get(i), R.id.store_item_title));
        }

        rows.get(1).performClick();
        idle(100);
        assertEquals("Billing Error: 3", ShadowToast.getTextOfLatestToast());
        idle(1500);
        assertEquals("3", text(store, R.id.hints));
        assertEquals("8", text(store, R.id.undos));
        assertEquals(3, HintStorage.readHints(prefs));
        assertEquals(8, HintStorage.readUndos(prefs));
        assertFalse(prefs.getBoolean("premium", false));
    }

    @Test
    public void recordedPurchasesCreditPacksAndRemoveAds() throws Exception {
        StoreActivity store = openStore();
        Field field = StoreActivity.class.getDeclaredField("billing");
        field.setAccessible(true);
        c billing = (c) field.get(store);

        billing.recordPurchaseForTest("items_5");
        idle(1500);
        assertEquals(8, HintStorage.readHints(prefs));
        assertEquals(13, HintStorage.readUndos(prefs));
        assertEquals("8", text(store, R.id.hints));
        assertEquals("13", text(store, R.id.undos));

        billing.recordPurchaseForTest("premium");
        idle(100);
        assertTrue(prefs.getBoolean("premium", false));
        assertEquals(store.getString(R.string.purchased), text(rows(store).get(0), R.id.store_item_title));
    }
}
