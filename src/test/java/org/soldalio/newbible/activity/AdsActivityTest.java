/*
 * Plays a user who taps the drawer's no-ads item twice, first against the default store answer and
 * then against a swapped one that reports a purchase, and checks the banner and menu item each
 * time and again after a fresh start.
 */
package org.soldalio.newbible.activity;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.util.Settings;

import java.util.Collections;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdsActivityTest {

    /**
     * Read when JUnit builds the test instance, before the test swaps it, so tearDown can put the
     * default store answer back for later tests in the JVM.
     */
    private final Object storeAnswer = ReflectionHelpers.getStaticField(BillingClient.class, "purchaseFlow");

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(BillingClient.class, "purchaseFlow", storeAnswer);
        // Clears the stored no-ads choice so later tests start with the banner.
        Settings.getInstance().setNoAdvertising(false);
    }

    private static View shownBanner(View view) {
        // An AdView laid out with zero height counts as no banner.
        return TestUtil.findShown(view, banner -> banner instanceof AdView && banner.getHeight() > 0);
    }

    @Test
    public void theBannerShowsUntilNoAdsIsPaidAndStaysHiddenAfterARestart() {
        MainActivity main = TestUtil.startFromLauncher();
        assertNotNull(shownBanner(main.getWindow().getDecorView()));

        TestUtil.clickDrawerItem(main, R.id.menuNoAdView);
        TestUtil.idleFor(500);
        // The default store answer does not complete the purchase, so the app reports that and
        // keeps both the banner and the menu item.
        assertEquals(main.getString(R.string.no_ads_purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertNotNull(shownBanner(main.getWindow().getDecorView()));
        assertTrue(TestUtil.openDrawerAndFindItem(main, R.id.menuNoAdView).isShown());

        // The test plays the store that answers "purchased".
        BillingClient.PurchaseFlow paid = (listener, sku) -> listener.onPurchasesUpdated(
                BillingClient.BillingResponse.OK, Collections.singletonList(new Purchase(sku)));
        ReflectionHelpers.setStaticField(BillingClient.class, "purchaseFlow", paid);
        TestUtil.clickDrawerItem(main, R.id.menuNoAdView);
        TestUtil.idleFor(500);
        assertNull(shownBanner(main.getWindow().getDecorView()));
        assertEquals(View.GONE, TestUtil.openDrawerAndFindItem(main, R.id.menuNoAdView).getVisibility());

        // A new process starts from the stored settings.
        Settings.getInstance().setNoAdvertising(false);
        // Clearing the flag first means the restarted screen can hide the banner only if init
        // reads the purchase back from storage.
        Settings.getInstance().init(RuntimeEnvironment.getApplication());
        MainActivity restarted = TestUtil.startFromLauncher();
        assertNull(shownBanner(restarted.getWindow().getDecorView()));
        assertEquals(View.GONE, TestUtil.openDrawerAndFindItem(restarted, R.id.menuNoAdView).getVisibility());
    }
}
