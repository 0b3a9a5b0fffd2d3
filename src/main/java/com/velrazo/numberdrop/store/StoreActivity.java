/*
 * Runs the store screen: it shows the stored hint and undo counts and a list of products, and
 * turns completed purchases into stored rewards. onCreate reads the "numberdrop" preferences,
 * builds the billing object and sets up the views. loadStoreItems builds the product list; it is
 * called from the billing callbacks and returns early while billing.d() is false. Row taps come
 * back through onPurchaseRequested, and activity results go to the billing object first. The
 * "premium" preference records the REMOVE_ADS product and is written by three callbacks.
 */
package com.velrazo.numberdrop.store;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a.a.c;
import com.b.a.a.a.i;
import com.velrazo.numberdrop.NumberDropBaseActivity;
import com.velrazo.numberdrop.R;
import com.velrazo.numberdrop.storage.HintStorage;
import com.velrazo.numberdrop.storage.ValueScrambler;
import com.velrazo.numberdrop.util.TextProvider;

import java.util.ArrayList;

public class StoreActivity extends NumberDropBaseActivity implements c.b, PurchaseListener {
    private SharedPreferences preferences;

    private TextView undosText;
    private TextView hintsText;
    private RecyclerView itemList;

    private c billing;


    /**
     * Animates from the number currently shown to modifier, which is the end value, over one
     * second and updates the text on each frame. The current text must be a plain integer or
     * parseInt throws. For example, showing 3 with a target of 8 counts up 3, 4 … 8.
     */
    private void animateCount(final TextView countView, int modifier) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(Integer.parseInt(countView.getText().toString()), modifier);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                countView.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    /**
     * StoreProduct.create returns null when it cannot build a product, and such products are
     * simply left out of the list.
     */
    private void addProduct(ArrayList<ProductInfo> list, ProductType type) {
        StoreProduct product = StoreProduct.create(billing, type);
        if (product != null) {
            list.add(product);
        }
    }

    /**
     * Needs preferences to be set already. The counts are written as plain integers so that
     * animateCount can parse them later.
     */
    private void setUpViews() {
        undosText = (TextView) findViewById(R.id.undos);
        undosText.setText(Integer.toString(HintStorage.readUndos(preferences)));
        hintsText = (TextView) findViewById(R.id.hints);
        hintsText.setText(Integer.toString(HintStorage.readHints(preferences)));
        itemList = (RecyclerView) findViewById(R.id.store_item_list);
        itemList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reads the stored counts again and animates each label from its shown value up to the stored
     * one.
     */
    private void refreshCounts() {
        int hints = HintStorage.readHints(preferences);
        int undos = HintStorage.readUndos(preferences);
        animateCount(hintsText, hints);
        animateCount(undosText, undos);
    }

    /**
     * Builds a new adapter on every call. getStoreType only returns STORE_TYPE_GOOGLE_PLAY, so the
     * four products are added in this fixed order; any other store type would give an empty list.
     */
    private void loadStoreItems() {
        if (!billing.d()) {
            return;
        }
        ArrayList<ProductInfo> items = new ArrayList<ProductInfo>();

        switch (StoreConfig.getStoreType()) {
            case STORE_TYPE_GOOGLE_PLAY:
                addProduct(items, ProductType.REMOVE_ADS);
                addProduct(items, ProductType.ITEMS_5);
                addProduct(items, ProductType.ITEMS_20);
                addProduct(items, ProductType.ITEMS_100);
                break;
        }

        StoreItemAdapter adapter = new StoreItemAdapter(this, items);
        itemList.setAdapter(adapter);
        itemList.getAdapter().notifyDataSetChanged();
        // Replays the list's layout animation each time the items are reloaded.
        itemList.scheduleLayoutAnimation();
    }

    @Override
    public void z_() {
        // Overwrites "premium" with whatever billing.a reports for the REMOVE_ADS SKU, so unlike
        // A_ this callback can set the flag back to false.
        boolean purchased = billing.a(StoreProduct.skuFor(ProductType.REMOVE_ADS));
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("premium", purchased);
        editor.apply();
        loadStoreItems();
    }

    @Override
    public void A_() {
        billing.e();
        SharedPreferences.Editor editor = preferences.edit();
        // The flag is only updated while it is false, so once "premium" is true, this callback
        // never clears it.
        if (preferences.getBoolean("premium", false) == false) {
            editor.putBoolean("premium",
                    billing.a(StoreProduct.skuFor(ProductType.REMOVE_ADS)));
            editor.apply();
        }
        loadStoreItems();
    }

    @Override
    public void a(int code, Throwable throwable) {
        String errorMessage = "";
        // Code 1 shows nothing and code 7 gets its own message. Any other code is shown with its
        // number; for example, 5 gives "Billing Error: 5".
        switch (code) {
            case 7:
                errorMessage = "You have already purchased this";
                break;
            case 1:
                return;
            default:
                errorMessage = "Billing Error: " + Integer.toString(code);
                break;
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseRequested(String sku) {
        // Receives the SKU of the row tapped in StoreItemAdapter and passes it, together with this
        // activity, to billing.a.
        billing.a(this, sku);
    }

    @Override
    public void a(String item, i details) {
        // Nothing is granted when billing.a returns false for the details.
        if (!billing.a(details)) {
            // item received is invalid
            return;
        }
        // The counts are read before any branch writes, so each pack adds to the stored totals.
        // For example, 3 hints plus ITEMS_20 stores 23.
        int hints = HintStorage.readHints(preferences);
        int undos = HintStorage.readUndos(preferences);
        SharedPreferences.Editor editor = preferences.edit();
        // The REMOVE_ADS branch sets the flag and reloads the list. Each item branch instead adds
        // the same amount to hints and undos, passes its SKU to billing.c and refreshes the
        // labels.
        if (item.equals(StoreProduct.skuFor(ProductType.REMOVE_ADS))) {
            editor.putBoolean("premium", true);
            editor.apply();
            loadStoreItems();

        }
        else if (item.equals(StoreProduct.skuFor(ProductType.ITEMS_5))) {
            HintStorage.writeHints(editor, hints + 5);
            HintStorage.writeUndos(editor, undos + 5);
            billing.c(StoreProduct.skuFor(ProductType.ITEMS_5));
            refreshCounts();
        }
        else if (item.equals(StoreProduct.skuFor(ProductType.ITEMS_20))) {
            HintStorage.writeHints(editor, hints + 20);
            HintStorage.writeUndos(editor, undos + 20);
            billing.c(StoreProduct.skuFor(ProductType.ITEMS_20));
            refreshCounts();
        }
        else if (item.equals(StoreProduct.skuFor(ProductType.ITEMS_100))) {
            HintStorage.writeHints(editor, hints + 100);
            HintStorage.writeUndos(editor, undos + 100);
            billing.c(StoreProduct.skuFor(ProductType.ITEMS_100));
            refreshCounts();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing object sees the result first; the superclass only gets results for which
        // billing.a returned false.
        boolean handled = billing.a(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store);

        // Must be set before setUpViews, which reads the stored counts.
        preferences = getSharedPreferences("numberdrop", 0);

        ValueScrambler vs = new ValueScrambler();
        String unscrambled = vs.unscrambleBase64("GYTYYLpLGLVOLLVY0LO0");
        // Passes this activity twice: once as the Activity and once as the c.b implementation
        // whose methods are defined above.
        billing = new c(this, TextProvider.getText(), unscrambled, this);

        setUpViews();
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run even if billing was never assigned. billing.c() is
        // called before super.onDestroy.
        if (billing != null) {
            billing.c();
        }

        super.onDestroy();
    }
}
