/*
 * Checks that a failed interstitial or rewarded load is logged to both analytics sinks with its
 * error code and retried after 2 s. Also checks that the banner stays through five failed loads
 * and is removed on the sixth.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.cocos2dx.cpp.AppActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The test plays the SDK: it calls the listeners that AdmobLibrary handed to it. */
public class LoadFailureTest extends AdTestBase {
    /**
     * MaxError has a single method, so a lambda will do; the failure events are then expected to
     * carry "Code:204".
     */
    private static final MaxError NO_FILL = () -> 204;

    @Test
    public void failedLoadsAreReportedAndRetriedAndTheBannerGivesUp() throws Exception {
        AppActivity activity = launch();
        waitForFullScreenAds();

        failAndExpectRetry("mMAXInterstitialListener", "ad_inter_request", AdmobLibrary::isFullAdLoaded);
        failAndExpectRetry("mMaxRewardListener", "ad_reward_request", AdmobLibrary::isRewardedAdLoaded);

        MaxAdListener banner = admobField("mMaxBannerListener");
        for (int i = 0; i < 5; i++) {
            banner.onAdLoadFailed("banner-unit", NO_FILL);
        }
        // After five failures the banner is still in its frame; the sixth takes it out.
        assertNotNull(bannerIn(activity));
        banner.onAdLoadFailed("banner-unit", NO_FILL);
        assertNull(bannerIn(activity));
    }

    private static void failAndExpectRetry(String listenerField, String requestEvent, BooleanSupplier loaded)
            throws Exception {
        MaxAdListener listener = admobField(listenerField);
        // Counted before the failure, so the retry shows as exactly one more request.
        int requests = events(FIREBASE, requestEvent).size();

        listener.onAdLoadFailed("unit", NO_FILL);
        assertFalse(loaded.getAsBoolean());
        // get(0) is this failure because the class runs in its own JVM and nothing failed before.
        assertTrue(events(FIREBASE, requestEvent + "_fail").get(0).contains("error_message=Code:204"));
        assertTrue(events(THINKING, requestEvent + "_fail").get(0).contains("Code:204"));

        // The first retry waits 2 s on the main looper, then goes through the usual request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(loaded);
        assertEquals(requests + 1, events(FIREBASE, requestEvent).size());
    }
}
