/*
 * Stand-in for the Google Play Billing Library's Purchase, written for this project (the real
 * library is not served by any Maven registry). Only BillingClient makes one, and only after the
 * test-only BillingClient.setPaidForTests(true); it names the product bought.
 */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
