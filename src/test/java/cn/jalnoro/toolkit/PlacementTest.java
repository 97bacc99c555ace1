/*
 * Checks that placements set before launch reach the ad_loaded events of all three formats. They
 * must also reach the show and reward events when the interstitial and rewarded ads play.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class PlacementTest extends AdTestBase {

    @Test
    public void placementsReachTheAdEvents() {
        // Set before launch so that the very first loads carry them.
        AdmobLibrary.setBannerPlacement("home_banner");
        AdmobLibrary.setFullPlacement("level_end");
        AdmobLibrary.setRewardedPlacement("shop_coin");
        launch();
        waitForFullScreenAds();

        List<String> loaded = events(FIREBASE, "ad_loaded");
        assertTrue(anyHas(loaded, "placement=home_banner"));
        assertTrue(anyHas(loaded, "placement=level_end"));
        assertTrue(anyHas(loaded, "placement=shop_coin"));

        AdmobLibrary.doShowFullAd();
        AdmobLibrary.showRewardedAd("coins");
        idle();
        assertTrue(anyHas(events(FIREBASE, "ad_show"), "placement=level_end"));
        assertTrue(anyHas(events(FIREBASE, "ad_show"), "placement=shop_coin"));
        assertTrue(anyHas(events(FIREBASE, "ad_rewarded_complete"), "placement=shop_coin", "type=shop"));
    }

    private static boolean anyHas(List<String> events, String... parts) {
        // True only when a single event holds every part; parts spread over several events do not
        // count.
        return events.stream().anyMatch(event -> List.of(parts).stream().allMatch(event::contains));
    }
}
