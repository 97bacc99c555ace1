/*
 * Checks that an event tracked before launch is dropped. Then checks that launch initialises the
 * ad SDK once, tells both analytics sinks, adds the banner and loads all three formats.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cocos2dx.cpp.AppActivity;

import org.junit.Test;

public class StartTest extends AdTestBase {

    @Test
    public void launchInitialisesTheSdkAndLoadsAllThreeFormats() {
        FirebaseAnalyticsLibrary.trackEvent("before_init");
        assertFalse(AdmobLibrary.isRewardedAdLoaded());

        AppActivity activity = launch();
        waitForFullScreenAds();

        assertTrue(events(FIREBASE, "before_init").isEmpty());
        assertEquals(1, events(FIREBASE, "ad_mediation_init_success").size());
        assertEquals(1, events(THINKING, "ad_mediation_init_success").size());
        assertNotNull(bannerIn(activity));
        // One ad_loaded each for banner, interstitial and rewarded.
        assertEquals(3, events(FIREBASE, "ad_loaded").size());
    }
}
