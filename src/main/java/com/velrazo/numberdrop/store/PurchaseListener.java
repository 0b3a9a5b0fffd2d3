/*
 * StoreItemAdapter calls this when a product row is tapped, passing that product's SKU.
 */
package com.velrazo.numberdrop.store;

public interface PurchaseListener {
    void onPurchaseRequested(String ID);
}
