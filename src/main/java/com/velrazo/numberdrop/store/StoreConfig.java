/*
 * Selects which store's products StoreActivity lists; getStoreType always returns
 * STORE_TYPE_GOOGLE_PLAY.
 */
package com.velrazo.numberdrop.store;

public class StoreConfig {
    public enum StoreType {
        STORE_TYPE_GOOGLE_PLAY,
        STORE_TYPE_AMAZON
    };

    public static StoreType getStoreType() {
        return StoreType.STORE_TYPE_GOOGLE_PLAY;
    }
};
