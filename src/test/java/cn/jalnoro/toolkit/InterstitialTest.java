/*
 * Checks that every doShowFullAd call ends in onInterstitialClosed for the game, whether an ad
 * played or none was ready, and that a replacement interstitial loads afterwards.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.List;

public class InterstitialTest extends AdTestBase {

    @Test
    public void gameIsToldOfEveryCloseAndANewAdLoads() {
        launch();
        waitForFullScreenAds();

        AdmobLibrary.doShowFullAd();
        idle();
        // The stub SDK delivers display and hide in one posted task, so one idle() covers the
        // whole show.
        assertEquals(1, events(FIREBASE, "ad_show").size());
        assertEquals(List.of("onInterstitialClosed"), ShadowAdmobLibrary.nativeCalls);
        assertFalse(AdmobLibrary.isFullAdLoaded());

        // No ad is loaded now: nothing shows, and the game still hears of a close.
        AdmobLibrary.doShowFullAd();
        idle();
        assertEquals(1, events(FIREBASE, "ad_show").size());
        assertEquals(List.of("onInterstitialClosed", "onInterstitialClosed"), ShadowAdmobLibrary.nativeCalls);

        waitUntil(AdmobLibrary::isFullAdLoaded);
    }
}
