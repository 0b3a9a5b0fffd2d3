/*
 * Adapts the billing details for one ProductType to ProductInfo. create returns null if billing is
 * null, if billing.d() is false or if billing.d(sku) gives no details. Otherwise the title and
 * price come from two fields of those details, and the purchased state comes from billing.a(sku).
 */
package com.velrazo.numberdrop.store;

import com.b.a.a.a.c;
import com.b.a.a.a.h;

public class StoreProduct implements ProductInfo {
    private String title;
    private String price;
    private ProductType type;
    private boolean purchased;

    private StoreProduct(ProductType type, h details, boolean purchased) {
        this.type = type;
        this.title = details.c;
        this.price = details.o;
        // Only REMOVE_ADS can show as purchased. The item packs always stay buyable, even when
        // billing.a reports them.
        this.purchased = purchased && type == ProductType.REMOVE_ADS;
    }

    public static StoreProduct create(c billing, ProductType type) {
        String sku = skuFor(type);
        if (billing != null && billing.d()) {
            h details = billing.d(sku);
            if (details == null) {
                return null;
            }
            boolean contains = billing.a(sku);
            return new StoreProduct(type, details, contains);
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getIconRes() {
        return ProductIcons.getIconRes(type);
    }

    public String getSku() { return skuFor(type); }

    public boolean isPurchased() { return purchased; }

    /**
     * REMOVE_ADS maps to "premium", the same string StoreActivity uses as its preference key. The
     * "" after the switch covers any value without a case.
     */
    public static String skuFor(ProductType type) {
        switch (type) {
            case REMOVE_ADS:
                return "premium";
            case ITEMS_5:
                return "items_5";
            case ITEMS_20:
                return "items_20";
            case ITEMS_100:
                return "items_100";
        }
        return "";
    }
}
