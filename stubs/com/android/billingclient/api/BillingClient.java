/*
 * Stand-in for the Google Play Billing Library's BillingClient, written for this project (the real
 * library is not served by any Maven registry, and no store can be reached here). Only the calls
 * the app makes exist. Nothing can be bought: every purchase flow ends "not purchased"
 * (onPurchasesUpdated with USER_CANCELED and no purchases). The answer comes from one PurchaseFlow,
 * which a test alone may replace (by reflection) with its own that answers "purchased"; there is no
 * key, licence, setter or other way here to turn a purchase on. Answers are posted on the main
 * thread, as the real client does.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {

    /**
     * Response codes passed to the listeners and returned by launchBillingFlow.
     */
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponse() {
        }
    }

    /**
     * Product types.
     */
    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /** How a started purchase flow ends. */
    public interface PurchaseFlow {
        void answer(PurchasesUpdatedListener listener, String sku);
    }

    private static final PurchaseFlow NOT_PURCHASED =
            (listener, sku) -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);

    private static PurchaseFlow purchaseFlow = NOT_PURCHASED;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always connects: onBillingSetupFinished(OK) follows on the main thread.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            if (stateListener != null) {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Returns OK when the flow starts, SERVICE_UNAVAILABLE before startConnection has finished and
     * DEVELOPER_ERROR without a product. The outcome comes later through the
     * PurchasesUpdatedListener: USER_CANCELED with no purchases (not purchased).
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_UNAVAILABLE;
        }
        if (params == null || params.getSku() == null || params.getSku().isEmpty()) {
            return BillingResponse.DEVELOPER_ERROR;
        }
        PurchaseFlow flow = purchaseFlow;
        String sku = params.getSku();
        post(() -> {
            if (listener != null) {
                flow.answer(listener, sku);
            }
        });
        return BillingResponse.OK;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
