/*
 * Checks that a shown rewarded ad tells the game onRewardedAdViewed, that a show with no ad ready
 * tells it onRewardedAdCanceled at once, and that a new ad loads later.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class RewardedTest extends AdTestBase {

    @Test
    public void watchedAdRewardsAndMissingAdCancels() {
        launch();
        waitForFullScreenAds();

        AdmobLibrary.showRewardedAd("revive");
        idle();
        assertEquals(List.of("onRewardedAdViewed"), ShadowAdmobLibrary.nativeCalls);

        // The shown ad is used up and its successor still waits out its delay.
        AdmobLibrary.showRewardedAd("revive");
        idle();
        assertEquals(List.of("onRewardedAdViewed", "onRewardedAdCanceled"), ShadowAdmobLibrary.nativeCalls);

        waitUntil(AdmobLibrary::isRewardedAdLoaded);
    }
}
