package com.ralbetec.babybus.android.ad.example;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.babybus.android.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs ExampleActivity under Robolectric, the Android host here, on the main looper's fake time:
 * mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws InterruptedException {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity activity = controller.get();
        shadowOf(getMainLooper()).idle();
        report("shown", activity);

        // The interstitial counts clicks once its icon is there.
        TextView title = waitForIcon(activity.containers[2]);
        System.out.println("icon loaded, title: " + title.getText());
        activity.containers[2].performClick();

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        report("after showDuration (10 s)", activity);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        report("after intervalDuration (5 s more)", activity);
        controller.pause().stop().destroy();
        report("after onDestroy", activity);
    }

    /**
     * Glide decodes on its own threads and hands the icon to the main looper: idles it until the
     * title, set with the icon, is there, for ten seconds at most.
     */
    public static TextView waitForIcon(View view) throws InterruptedException {
        TextView title = view.findViewById(R.id.ad_interstitial_tv_ad_title);
        for (int i = 0; i < 1000 && title.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return title;
    }

    private static void report(String step, ExampleActivity activity) {
        StringBuilder line = new StringBuilder("containers " + step + ":");
        for (RelativeLayout container : activity.containers) {
            line.append(container.getVisibility() == View.VISIBLE ? " visible" : " hidden")
                    .append(" (").append(container.getChildCount()).append(" view)");
        }
        System.out.println(line);
    }
}
