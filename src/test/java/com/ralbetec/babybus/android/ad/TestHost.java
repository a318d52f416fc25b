/*
 * Shared fixture for the manager tests. It builds a Robolectric Activity whose content is one
 * RelativeLayout container, records every AdContract callback as a string in calls, and builds the
 * AdParamBean that points a manager at that container. The assert helpers first advance the main
 * looper's fake clock with idleFor, then check the container's visibility and child count against
 * the recorded calls. JUnit makes a new test instance per method, so each test gets a fresh host,
 * calls list and container.
 */
package com.ralbetec.babybus.android.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.babybus.android.ad.bean.AdBannerBean;
import com.ralbetec.babybus.android.ad.bean.AdParamBean;
import com.ralbetec.babybus.android.ad.mvp.AdContract;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's part in the tests: an Activity, its RelativeLayout container and its own
 * AdContract, which records each call.
 */
public class TestHost implements AdContract {

    /**
     * Entries read like "show 1,2,3,banner1": the call name, then platform, place and type, then
     * the position. A failure is just "failed".
     */
    public final List<String> calls = new ArrayList<>();
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final RelativeLayout container = new RelativeLayout(activity);

    public TestHost() {
        activity.setContentView(container);
    }

    /**
     * Width 320 and height 50 are fixed. Only the timings, the animation flag and the position
     * vary between tests.
     */
    public AdParamBean param(String position, int showDuration, int intervalDuration, int changeDuration, boolean needAnimation) {
        AdBannerBean adBannerBean = new AdBannerBean();
        adBannerBean.setWidth(320);
        adBannerBean.setHeight(50);
        adBannerBean.setShowDuration(showDuration);
        adBannerBean.setIntervalDuration(intervalDuration);
        adBannerBean.setChangeDuration(changeDuration);
        adBannerBean.setNeedAnimation(needAnimation);
        adBannerBean.setPosition(position);
        return new AdParamBean.Builder().setPlatformAppId("app").setPlatformPlaceId("place")
                .setAdContainerView(container).setAdBannerBean(adBannerBean).build();
    }

    /**
     * Counts exact string matches, so each count is tied to one platform, place, type and
     * position.
     */
    public int count(String call) {
        return Collections.frequency(calls, call);
    }

    /**
     * For a banner with showDuration 5000, intervalDuration 3000 and changeDuration 2000: it closes
     * once, though it was reloaded twice before, and shows again after the interval.
     */
    public void assertTimedCloseThenShowAgain(String position, String show) {
        // Trace over 5000 ms: shows at 0, 2000 and 4000 (three), then the timed close at 5000. The
        // close hides and empties the container and reports one dismiss.
        idleFor(5000);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(1, count("dismiss " + position));
        assertEquals(3, count(show));

        // After the 3000 ms interval, the fourth show puts exactly one view back into a visible
        // container.
        idleFor(3000);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals(4, count(show));
    }

    /**
     * After release(): the container is hidden and empty, and nothing was reported.
     */
    public void assertReleased() {
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // Compares the whole list, so even a stray "failed" makes the check fail.
        assertEquals(Collections.emptyList(), calls);
    }

    public static void idleFor(long millis) {
        // Runs every task posted to the main looper that falls due within millis, moving its fake
        // clock forward. idleFor(0) runs only the tasks already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Override
    public void onAdShow(int platform, int place, int type, String position) {
        calls.add("show " + platform + "," + place + "," + type + "," + position);
    }

    @Override
    public void onAdClick(int platform, int place, int type, String position) {
        calls.add("click " + platform + "," + place + "," + type + "," + position);
    }

    @Override
    public void onAdFailed() {
        calls.add("failed");
    }

    @Override
    public void onAdDismiss(String position) {
        calls.add("dismiss " + position);
    }
}
