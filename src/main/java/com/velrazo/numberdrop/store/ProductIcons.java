/*
 * Maps each ProductType to the drawable shown on its store row. Each enum value has a case, and
 * the 0 after the switch covers any value without one.
 */
package com.velrazo.numberdrop.store;

import com.velrazo.numberdrop.R;

public class ProductIcons {
    public static int getIconRes(ProductType type) {
        switch (type) {
            case REMOVE_ADS:
                return R.drawable.ic_adless;
            case ITEMS_5:
                return R.drawable.ic_5packs;
            case ITEMS_20:
                return R.drawable.ic_20packs;
            case ITEMS_100:
                return R.drawable.ic_100packs;
        }
        return 0;
    }
}
