/*
 * The same checks as the Baidu test, run against BannerView. Its loadAD posts onADReceiv to the
 * main looper and its click calls onADClicked. Reports carry platform 1, place 2 and type 3.
 */
package com.ralbetec.babybus.android.ad.gdt;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.ralbetec.babybus.android.ad.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GdtBannerManagerTest {

    private final TestHost host = new TestHost();
    private final GdtBannerManager manager = new GdtBannerManager();

    @Test
    public void showPutsTheBannerInTheContainerAndReportsIt() {
        manager.init(host.activity, host, host.param("banner1", 5000, 3000, 0, true));
        // The BannerView is in the container right after init, before any posted callback has run.
        assertTrue(host.container.getChildAt(0) instanceof BannerView);
        TestHost.idleFor(0);
        assertEquals(Arrays.asList("show 1,2,3,banner1"), host.calls);
        assertTrue(shadowOf(host.container.getChildAt(0)).getAnimations().get(0) instanceof TranslateAnimation);
    }

    @Test
    public void clickAndFailureAreReportedAndNoDurationMeansNoCycle() {
        manager.init(host.activity, host, host.param("banner1", 0, 0, 0, false));
        TestHost.idleFor(0);
        host.container.getChildAt(0).performClick();
        // onNoAD is called directly, since BannerView never sends it.
        manager.onNoAD(new AdError());
        TestHost.idleFor(3600000);
        assertEquals(Arrays.asList("show 1,2,3,banner1", "click 1,2,3,banner1", "failed"), host.calls);
        assertEquals(View.VISIBLE, host.container.getVisibility());
    }

    @Test
    public void timedCloseDismissesOnceThenShowsAgainAfterTheInterval() {
        manager.init(host.activity, host, host.param("banner1", 5000, 3000, 2000, false));
        host.assertTimedCloseThenShowAgain("banner1", "show 1,2,3,banner1");
    }

    @Test
    public void releaseHidesTheBannerAndLeavesNothingPending() {
        manager.init(host.activity, host, host.param("banner1", 5000, 3000, 2000, false));
        manager.release();
        // An hour of fake time runs any timer still posted. assertReleased then proves that none
        // of them reported anything or re-added a view.
        TestHost.idleFor(3600000);
        host.assertReleased();
    }
}
