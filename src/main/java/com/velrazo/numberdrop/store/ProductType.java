/*
 * The store's products; StoreProduct maps each one to its SKU and ProductIcons maps each one to
 * its icon.
 */
package com.velrazo.numberdrop.store;

public enum ProductType {
    REMOVE_ADS,
    ITEMS_5,
    ITEMS_20,
    ITEMS_100
}
