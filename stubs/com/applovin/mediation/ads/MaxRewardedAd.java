// Stand-in for the AppLovin MAX SDK's rewarded ad; see FullscreenAd. Every show plays to the end
// and rewards the user.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();
    private MaxRewardedAdListener mRewardedListener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    /** One rewarded ad object per unit id. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = sInstances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            sInstances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        mRewardedListener = listener;
        setAdListener(listener);
    }

    @Override
    void onPlayed(MaxAd ad) {
        mRewardedListener.onRewardedVideoStarted(ad);
        mRewardedListener.onRewardedVideoCompleted(ad);
        mRewardedListener.onUserRewarded(ad, new MaxReward() {
        });
    }
}
