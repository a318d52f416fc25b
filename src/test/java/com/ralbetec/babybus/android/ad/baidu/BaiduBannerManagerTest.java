/*
 * Drives BaiduBannerManager against AdView, whose setListener posts onAdReady and then onAdShow to
 * the main looper, and whose click calls onAdClick. The tests check where the banner view sits,
 * which AdContract calls arrive and in what order, the timed close and return, and that release
 * leaves nothing behind. Reports carry platform 2, place 2 and type 3.
 */
package com.ralbetec.babybus.android.ad.baidu;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.ralbetec.babybus.android.ad.TestHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduBannerManagerTest {

    private final TestHost host = new TestHost();
    private final BaiduBannerManager manager = new BaiduBannerManager();

    @Test
    public void showPinsTheBannerToTheBottomAndReportsIt() {
        manager.init(host.activity, host, host.param("banner2", 5000, 3000, 0, true));
        // The AdView is in the container as soon as init returns. The show report waits for the
        // posted callback, hence idleFor(0) before calls is checked.
        View banner = host.container.getChildAt(0);
        assertTrue(banner instanceof AdView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, layoutParams.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        TestHost.idleFor(0);
        assertEquals(Arrays.asList("show 2,2,3,banner2"), host.calls);
        assertTrue(shadowOf(banner).getAnimations().get(0) instanceof TranslateAnimation);
    }

    @Test
    public void clickAndFailureAreReportedAndNoDurationMeansNoCycle() {
        manager.init(host.activity, host, host.param("banner2", 0, 0, 0, false));
        TestHost.idleFor(0);
        host.container.getChildAt(0).performClick();
        // The failure is fed straight into the manager's listener method, since AdView never sends
        // onAdFailed itself.
        manager.onAdFailed("no fill");
        // With every duration 0, an hour of fake time must bring no close and no further report.
        TestHost.idleFor(3600000);
        assertEquals(Arrays.asList("show 2,2,3,banner2", "click 2,2,3,banner2", "failed"), host.calls);
        assertEquals(View.VISIBLE, host.container.getVisibility());
    }

    @Test
    public void timedCloseDismissesOnceThenShowsAgainAfterTheInterval() {
        manager.init(host.activity, host, host.param("banner2", 5000, 3000, 2000, false));
        host.assertTimedCloseThenShowAgain("banner2", "show 2,2,3,banner2");
    }

    @Test
    public void releaseHidesTheBannerAndIgnoresLaterShows() {
        manager.init(host.activity, host, host.param("banner2", 5000, 3000, 2000, false));
        manager.release();
        // A show arriving after release must neither be reported nor put the banner back.
        manager.onAdShow(new JSONObject());
        TestHost.idleFor(3600000);
        host.assertReleased();
    }
}
