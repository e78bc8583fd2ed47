package org.soldalio.newbible.activity;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.TestUtil;
import org.soldalio.newbible.util.Settings;

import matthew.henry.complete.bible.commentary.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdsActivityTest {

    @After
    public void tearDown() {
        BillingClient.setPaidForTests(false);
        Settings.getInstance().setNoAdvertising(false);
    }

    private static AdView shownBanner(View view) {
        if (view instanceof AdView && view.isShown() && view.getHeight() > 0) {
            return (AdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView banner = shownBanner(((ViewGroup) view).getChildAt(i));
                if (banner != null) {
                    return banner;
                }
            }
        }
        return null;
    }

    private static View openDrawerItem(MainActivity main, int id) {
        ((DrawerLayout) main.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        TestUtil.idleFor(300);
        return main.findViewById(id);
    }

    @Test
    public void theBannerShowsUntilNoAdsIsPaidAndStaysHiddenAfterARestart() {
        MainActivity main = TestUtil.startFromLauncher();
        assertNotNull(shownBanner(main.getWindow().getDecorView()));

        openDrawerItem(main, R.id.menuNoAdView).performClick();
        TestUtil.idleFor(500);
        assertEquals(main.getString(R.string.no_ads_purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertNotNull(shownBanner(main.getWindow().getDecorView()));
        assertTrue(openDrawerItem(main, R.id.menuNoAdView).isShown());

        BillingClient.setPaidForTests(true);
        openDrawerItem(main, R.id.menuNoAdView).performClick();
        TestUtil.idleFor(500);
        assertNull(shownBanner(main.getWindow().getDecorView()));
        assertEquals(View.GONE, openDrawerItem(main, R.id.menuNoAdView).getVisibility());

        // A new process starts from the stored settings.
        Settings.getInstance().setNoAdvertising(false);
        Settings.getInstance().init(RuntimeEnvironment.getApplication());
        MainActivity restarted = TestUtil.startFromLauncher();
        assertNull(shownBanner(restarted.getWindow().getDecorView()));
        assertEquals(View.GONE, openDrawerItem(restarted, R.id.menuNoAdView).getVisibility());
    }
}
