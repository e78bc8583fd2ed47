/*
 * Stand-in for the Google Play Billing Library's Purchase, written for this project (the real
 * library is not served by any Maven registry). It names the product bought; the stand-in
 * BillingClient never makes one (only a test's own purchase flow does).
 */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
