/*
 * Stand-in for the Google Play Billing Library's BillingClientStateListener, written for this
 * project (the real library is not served by any Maven registry). See BillingClient.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
