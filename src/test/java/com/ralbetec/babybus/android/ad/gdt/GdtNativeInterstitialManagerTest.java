/*
 * Tests GdtNativeInterstitialManager with ads put into NativeAD.ADS. loadAD hands the list back on
 * the main looper, or answers onNoAD when it is empty. Exposure and clicks on an ad only write
 * "onExposured" or "onClicked" lines under the NativeADDataRef tag, so logged counts them from
 * ShadowLog. Icons are real PNG files from ExampleActivity.writeIcon, and waitForIcon lets
 * decoding finish before the title is checked. Reports carry platform 1 and place 3, with type 3
 * on a show and on a web-ad click, and types 2 then 4 on an app-ad click.
 */
package com.ralbetec.babybus.android.ad.gdt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.ralbetec.babybus.android.ad.R;
import com.ralbetec.babybus.android.ad.TestHost;
import com.ralbetec.babybus.android.ad.example.ExampleActivity;
import com.ralbetec.babybus.android.ad.example.ExampleRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static com.ralbetec.babybus.android.ad.util.CommonUtil.dp2px;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GdtNativeInterstitialManagerTest {

    private final TestHost host = new TestHost();
    private final GdtNativeInterstitialManager manager = new GdtNativeInterstitialManager();

    @Before
    public void emptyTheAds() {
        // ADS is static and lives for the whole JVM, so it must be emptied before each test or one
        // test's ad would be served in the next.
        NativeAD.ADS.clear();
    }

    private View show(String position, String icon, boolean app, int showDuration, int intervalDuration) {
        // Adds exactly one ad, so loadAD hands back at most that one.
        NativeAD.ADS.add(new NativeADDataRef("Ad title", "desc", icon, "img", app));
        manager.init(host.activity, host, host.param(position, showDuration, intervalDuration, 0, false));
        // Runs the posted load so that the interstitial view exists before getChildAt(0) reads it.
        TestHost.idleFor(0);
        return host.container.getChildAt(0);
    }

    private static int logged(String call) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeADDataRef")) {
            // A prefix match, because each log message ends with the ad's title.
            count += item.msg.startsWith(call) ? 1 : 0;
        }
        return count;
    }

    /**
     * Sizes are given in dp and converted through dp2px, so the expected pixel values follow the
     * display density.
     */
    private void assertDrawn(String position, int icon, int height, int rowHeight, int margin, int rowBesideTitle) throws Exception {
        View view = show(position, ExampleActivity.writeIcon(host.activity), false, 0, 0);
        View row = view.findViewById(R.id.ad_interstitial_rl_ad);
        assertEquals(dp2px(icon), view.findViewById(R.id.ad_interstitial_iv_ad).getLayoutParams().width);
        assertEquals(dp2px(height), view.getLayoutParams().height);
        assertEquals(dp2px(rowHeight), row.getLayoutParams().height);
        // The row is narrower than the whole view by the margin, for example 10 dp for corner1.
        assertEquals(dp2px(margin), view.getLayoutParams().width - row.getLayoutParams().width);
        TextView title = ExampleRun.waitForIcon(view);
        // The title is only measured after the icon has loaded, since it is set along with the
        // icon. rowBesideTitle is the part of the row not given to the title.
        assertEquals(dp2px(rowBesideTitle), row.getLayoutParams().width - title.getLayoutParams().width);
        assertEquals("Ad title", title.getText().toString());
        assertEquals(1, logged("onExposured"));
        assertEquals(Arrays.asList("show 1,3,3," + position), host.calls);
    }

    @Test
    public void corner1IsDrawnAndExposedOnceTheIconIsThere() throws Exception {
        // corner1: 30 dp icon, 40 dp tall view, 30 dp row, 10 dp margin and 48 dp of the row
        // beside the title.
        assertDrawn("corner1", 30, 40, 30, 10, 48);
    }

    @Test
    public void corner2IsDrawnAndExposedOnceTheIconIsThere() throws Exception {
        // corner2 uses larger sizes: 43 dp icon, 55 dp tall view, 43 dp row, 12 dp margin and 68
        // dp beside the title.
        assertDrawn("corner2", 43, 55, 43, 12, 68);
    }

    @Test
    public void withoutTheIconAClickReportsNothing() throws Exception {
        // No file exists at this path, so the icon never loads. The sleep and idle give decoding
        // time to fail, and the click must then neither expose the ad nor report anything.
        show("corner1", "/no/such/icon.png", false, 0, 0);
        Thread.sleep(500);
        TestHost.idleFor(0);
        host.container.performClick();
        assertEquals(0, logged("onExposured"));
        assertEquals(Arrays.asList("show 1,3,3,corner1"), host.calls);
    }

    @Test
    public void aWebAdClickIsReportedAndHandedToTheAd() throws Exception {
        ExampleRun.waitForIcon(show("corner1", ExampleActivity.writeIcon(host.activity), false, 0, 0));
        host.container.performClick();
        assertEquals(Arrays.asList("show 1,3,3,corner1", "click 1,3,3,corner1"), host.calls);
        assertEquals(1, logged("onClicked"));
    }

    @Test
    public void anAppAdAsksFirstAndOnlyOkHandsTheClickOn() throws Exception {
        // An app ad asks before handing the click on. OK passes it to the ad once and Cancel does
        // not, so onClicked stays at 1 after both clicks.
        ExampleRun.waitForIcon(show("corner1", ExampleActivity.writeIcon(host.activity), true, 0, 0));
        host.container.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idleFor(0);
        assertEquals(1, logged("onClicked"));
        host.container.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idleFor(0);
        assertEquals(1, logged("onClicked"));
        // Each app-ad click reports type 2 and then type 4, whichever button closes the dialog.
        assertEquals(Arrays.asList("show 1,3,3,corner1", "click 1,3,2,corner1", "click 1,3,4,corner1",
                "click 1,3,2,corner1", "click 1,3,4,corner1"), host.calls);
    }

    @Test
    public void theCloseButtonEndsItLikeTheTimedCloseAndItShowsAgain() throws Exception {
        View view = show("corner2", ExampleActivity.writeIcon(host.activity), false, 5000, 3000);
        // The close button acts at once like the timed close: the container is hidden and emptied,
        // with one dismiss. After the 3000 ms interval the ad shows again, and 5000 ms later
        // showDuration closes it a second time.
        view.findViewById(R.id.ad_interstitial_iv_ad_close).performClick();
        TestHost.idleFor(0);
        assertEquals(View.GONE, host.container.getVisibility());
        assertEquals(0, host.container.getChildCount());
        assertEquals(Arrays.asList("show 1,3,3,corner2", "dismiss corner2"), host.calls);

        TestHost.idleFor(3000);
        assertEquals(View.VISIBLE, host.container.getVisibility());
        assertEquals(1, host.container.getChildCount());
        assertEquals(2, host.count("show 1,3,3,corner2"));
        TestHost.idleFor(5000);
        assertEquals(View.GONE, host.container.getVisibility());
        assertEquals(2, host.count("dismiss corner2"));
    }

    @Test
    public void anAdThatArrivesAfterReleaseIsDropped() {
        // An icon that cannot load keeps the ad unexposed. release runs before the posted load, so
        // the ad that arrives afterwards must add nothing.
        NativeAD.ADS.add(new NativeADDataRef("Ad title", "desc", "/no/such/icon.png", "img", false));
        manager.init(host.activity, host, host.param("corner1", 5000, 3000, 0, false));
        manager.release();
        TestHost.idleFor(10000);
        host.assertReleased();
    }

    @Test
    public void noAdReportsTheFailure() {
        // emptyTheAds left ADS empty, so loadAD answers onNoAD and only "failed" is recorded.
        manager.init(host.activity, host, host.param("corner1", 0, 0, 0, false));
        TestHost.idleFor(0);
        assertEquals(Arrays.asList("failed"), host.calls);
    }
}
