/*
 * Shared base for the ad tests. launch runs AppActivity through setup() under Robolectric with
 * AdmobLibrary's native calls shadowed. The helpers then pump the paused main looper, poll for
 * loads that finish later, read events back from the log, and reach AdmobLibrary's private fields
 * by reflection.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.cocos2dx.cpp.AppActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Starts AppActivity as the host does. AdmobLibrary's state is static and lives as long as the
 * JVM, so each test class runs in a fresh one (surefire's reuseForks=false) and launches once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdmobLibrary.class)
public abstract class AdTestBase {
    static final String FIREBASE = "FirebaseAnalytics";
    /**
     * Matches the tag that the ThinkingAnalyticsSDK stub logs under.
     */
    static final String THINKING = "ThinkingAnalytics";

    /**
     * Kept so a test can drive later life-cycle steps, as BannerTest does with pause, stop and
     * destroy.
     */
    ActivityController<AppActivity> controller;

    AppActivity launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Work posted during setup, such as the stubs' ad callbacks, runs only when the main
        // looper is idled, so launch flushes it before returning.
        idle();
        return controller.get();
    }

    /** Waits out the 1 s and 2 s Timer delays before the rewarded and interstitial loads. */
    static void waitForFullScreenAds() {
        waitUntil(() -> AdmobLibrary.isFullAdLoaded() && AdmobLibrary.isRewardedAdLoaded());
    }

    static void waitUntil(BooleanSupplier condition) {
        // Idles the looper before each check so that work posted from other threads gets run, then
        // sleeps 50 ms of real time between checks.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The log lines of one event: the stand-ins write "name params". */
    static List<String> events(String tag, String name) {
        // Keeps only messages that start with the name plus a space, so "ad_inter_request" does
        // not also match "ad_inter_request_fail".
        return ShadowLog.getLogsForTag(tag).stream()
                .map(item -> item.msg)
                .filter(msg -> msg.startsWith(name + " "))
                .collect(Collectors.toList());
    }

    /** The banner view in the engine's frame, or null when there is none. */
    static MaxAdView bannerIn(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the engine's frame to be the content view's first child, and searches only that
        // frame's direct children.
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof MaxAdView) {
                return (MaxAdView) frame.getChildAt(i);
            }
        }
        return null;
    }

    /** A private static field of AdmobLibrary, such as the listener it handed to the SDK. */
    @SuppressWarnings("unchecked")
    static <T> T admobField(String name) throws Exception {
        Field field = AdmobLibrary.class.getDeclaredField(name);
        // get(null) works because the field is static.
        field.setAccessible(true);
        return (T) field.get(null);
    }
}
