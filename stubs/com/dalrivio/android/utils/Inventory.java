package com.dalrivio.android.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing helper's inventory: the products bought.
 */
public class Inventory {

    private final Set<String> purchasedSkus;

    Inventory(Set<String> purchasedSkus) {
        this.purchasedSkus = new HashSet<String>(purchasedSkus);
    }

    public boolean hasPurchase(String sku) {
        return purchasedSkus.contains(sku);
    }
}
