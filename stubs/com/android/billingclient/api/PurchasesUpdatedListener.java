/*
 * Stand-in for the Google Play Billing Library's PurchasesUpdatedListener, written for this project
 * (the real library is not served by any Maven registry). See BillingClient.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    /**
     * purchases is null when nothing was bought.
     */
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
