package com.dalrivio.android.utils;

/**
 * Stand-in for the in-app billing helper's purchase of one product.
 */
public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
