/*
 * Follows each paid impression of the banner, interstitial and rewarded ad to Adjust, Firebase and
 * ThinkingData, and checks the running sum kept in the TaichiTroasCache preferences.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cocos2dx.cpp.AppActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RevenueTest extends AdTestBase {

    /** Each stand-in impression pays 0.004 USD: the third one takes the sum past one cent. */
    @Test
    public void paidImpressionsAreReportedAndSummedToOneCent() {
        AppActivity activity = launch();
        waitForFullScreenAds();
        // The file and the key share the name TaichiTroasCache; the default of -1 shows when
        // nothing was stored.
        SharedPreferences cache = activity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);

        // The banner's load paid the first impression.
        assertEquals(1, ShadowLog.getLogsForTag("Adjust").size());
        assertTrue(ShadowLog.getLogsForTag("Adjust").get(0).msg.contains("revenue=0.004 currency=USD"));
        assertEquals(1, events(FIREBASE, "ad_impression").size());
        assertTrue(events(THINKING, "ad_impression").get(0).contains("\"adtype\":\"BANNER\""));

        AdmobLibrary.doShowFullAd();
        idle();
        assertEquals(2, ShadowLog.getLogsForTag("Adjust").size());
        assertEquals(2, events(FIREBASE, "ad_impression").size());
        assertTrue(events(FIREBASE, "Total_Ads_Revenue_001").isEmpty());
        // Two impressions of 0.004 make 0.008, still under one cent, so there is no total event
        // yet; the 1e-6 tolerance absorbs float rounding.
        assertEquals(0.008f, cache.getFloat("TaichiTroasCache", -1), 1e-6f);

        AdmobLibrary.showRewardedAd("coins");
        idle();
        assertEquals(3, events(FIREBASE, "ad_impression").size());
        assertEquals(1, events(FIREBASE, "Total_Ads_Revenue_001").size());
        assertTrue(events(FIREBASE, "Total_Ads_Revenue_001").get(0).contains("currency=USD"));
        // The third impression makes 0.012, past 0.01, so Total_Ads_Revenue_001 is logged once and
        // the stored sum is reset to 0.
        assertEquals(0f, cache.getFloat("TaichiTroasCache", -1), 0f);
    }
}
