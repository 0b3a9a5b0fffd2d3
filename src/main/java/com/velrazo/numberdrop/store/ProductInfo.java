/*
 * Everything a store row needs to display a product and to request its purchase by SKU.
 */
package com.velrazo.numberdrop.store;

public interface ProductInfo {
    String getTitle();
    String getPrice();
    int getIconRes();
    String getSku();
    boolean isPurchased();
}
