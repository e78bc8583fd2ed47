package org.soldalio.newbible.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import matthew.henry.complete.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.ad.AdHolder;
import org.soldalio.newbible.ad.AdHolderCreator;
import org.soldalio.newbible.ad.AdHolderListener;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;

/**
 * Adds the banner ad under the content and the "No ads" purchase. The banner sits in a strip added
 * at the bottom of the layout's root RelativeLayout, with the content container above it; it is
 * never shown once Settings.noAdvertising is set. The purchase runs through the billing client; a
 * paid answer sets noAdvertising, removes the banner and posts HideAdEvent.
 */
public abstract class AdsActivity extends LeftMenuActivity implements AdHolderListener, PurchasesUpdatedListener {

    /**
     * Countries of the European Economic Area and the United Kingdom (ISO 3166 codes, as the
     * telephony service reports them, upper-cased).
     */
    private static final Set<String> EEA_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE",
            "IT", "LV", "LI", "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "GB"));

    private FrameLayout adContainer;
    private AdHolder adHolder;

    private BillingClient billingClient;
    private String purchaseProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class finishes the activity when its layout cannot be inflated.
        if (isFinishing() || adContainer == null) {
            return;
        }
        initAds();
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        addAdContainer();
    }

    /**
     * The strip goes right after the content container, so the views drawn over the content
     * (splash, hints) also cover it.
     */
    private void addAdContainer() {
        if (mContentContainer == null || !(mContentContainer.getParent() instanceof RelativeLayout)) {
            return;
        }
        RelativeLayout root = (RelativeLayout) mContentContainer.getParent();
        adContainer = new FrameLayout(this);
        adContainer.setId(View.generateViewId());
        adContainer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(adContainer, root.indexOfChild(mContentContainer) + 1, adParams);

        // While the strip is gone the rule has no anchor and the content fills the screen.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, adContainer.getId());
        mContentContainer.setLayoutParams(contentParams);
    }

    /**
     * A new holder for every activity, so no ad view outlives the activity it was made for.
     */
    private void initAds() {
        if (settings.isNoAdvertising()) {
            return;
        }
        AdHolderCreator.createAdHolder(this);
        adHolder = AdHolderCreator.getAdHolder(this);
        adHolder.initAD(this);
    }

    /**
     * Ads are non-personalized (the "npa" flag) where the user may be in the EEA, which includes
     * every case where the country is unknown, and personalized elsewhere. A changed choice is
     * saved and the banner is loaded again with it.
     */
    protected void checkRequestLocationInEeaOrUnknown() {
        int nonPersonalizedAds = isRequestLocationInEeaOrUnknown() ? 1 : 0;
        if (settings.getNonPersonalizedAds() == nonPersonalizedAds) {
            return;
        }
        settings.setNonPersonalizedAds(nonPersonalizedAds);
        if (adHolder != null && !settings.isNoAdvertising()) {
            adHolder.rebuildRequest();
            adHolder.initAD(this);
        }
    }

    /**
     * The country of the mobile network, else of the SIM card; no country counts as unknown.
     */
    private boolean isRequestLocationInEeaOrUnknown() {
        String country = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                country = telephonyManager.getNetworkCountryIso();
                if (country == null || country.isEmpty()) {
                    country = telephonyManager.getSimCountryIso();
                }
            }
        } catch (Exception ignored) {
        }
        if (country == null || country.isEmpty()) {
            return true;
        }
        return EEA_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    /**
     * Shows and resumes the banner again, e.g. when the base screen is reopened. With ads turned
     * off the banner is removed instead.
     */
    protected void resumeAds() {
        if (settings.isNoAdvertising()) {
            hideAds();
            return;
        }
        if (adHolder == null) {
            return;
        }
        adHolder.showAdView();
        adHolder.resumeAd();
    }

    private void hideAds() {
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        if (adHolder != null) {
            adHolder.hideAdView();
            adHolder.destroyAd();
            adHolder = null;
        }
    }

    @Override
    public void onAdLoaded() {
        if (adContainer == null || settings.isNoAdvertising()) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad() {
        if (adContainer == null) {
            return;
        }
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Called on every load; the view is moved into the strip only once.
     */
    @Override
    public void addView(AdView adView) {
        if (adContainer == null || adView == null || adView.getParent() == adContainer) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.removeAllViews();
        adContainer.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseNoAdEvent event) {
        if (event == null || event.getProductId() == null) {
            return;
        }
        closeNavigationDrawer();
        purchaseProductId = event.getProductId();
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(this).setListener(this).build();
        }
        if (billingClient.isReady()) {
            launchPurchase();
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    launchPurchase();
                } else {
                    onPurchaseNotCompleted();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void launchPurchase() {
        if (isFinishing() || purchaseProductId == null) {
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(purchaseProductId)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        int responseCode = billingClient.launchBillingFlow(this, params);
        if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            onNoAdsPurchased();
        } else if (responseCode != BillingClient.BillingResponse.OK) {
            onPurchaseNotCompleted();
        }
    }

    /**
     * Paid means OK with a purchase of the requested product, or the product already owned;
     * every other answer leaves the ads on.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            onNoAdsPurchased();
            return;
        }
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase != null && purchase.getSku() != null && purchase.getSku().equals(purchaseProductId)) {
                    onNoAdsPurchased();
                    return;
                }
            }
        }
        onPurchaseNotCompleted();
    }

    private void onNoAdsPurchased() {
        purchaseProductId = null;
        settings.setNoAdvertising(true);
        settings.save();
        hideAds();
        EventBus.getDefault().post(new HideAdEvent());
        if (!isFinishing()) {
            Toast.makeText(this, R.string.no_ads_purchase_complete, Toast.LENGTH_LONG).show();
        }
    }

    private void onPurchaseNotCompleted() {
        purchaseProductId = null;
        if (!isFinishing()) {
            Toast.makeText(this, R.string.no_ads_purchase_not_completed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAds();
    }

    @Override
    protected void onPause() {
        if (adHolder != null) {
            adHolder.pauseAd();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adHolder != null) {
            adHolder.destroyAd();
            adHolder = null;
        }
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        super.onDestroy();
    }
}
