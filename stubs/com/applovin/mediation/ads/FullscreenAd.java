// Part of the stand-in for the AppLovin MAX SDK: what interstitial and rewarded ads share. A load
// always fills; a show plays nothing and reports the ad displayed, paid and hidden.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

abstract class FullscreenAd {
    private final String mAdUnitId;
    private final MaxAdFormat mFormat;
    private MaxAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;
    private MaxAd mLoadedAd;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
    }

    void setAdListener(MaxAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        mRevenueListener = listener;
    }

    public void loadAd() {
        StandInAd.deliver(new Runnable() {
            @Override
            public void run() {
                mLoadedAd = new StandInAd(mAdUnitId, mFormat);
                if (mListener != null) {
                    mListener.onAdLoaded(mLoadedAd);
                }
            }
        });
    }

    public boolean isReady() {
        return mLoadedAd != null;
    }

    /** A shown ad is used up: it is no longer ready, and the next one needs a new load. */
    public void showAd() {
        final MaxAd ad = mLoadedAd;
        if (ad == null) {
            return;
        }
        mLoadedAd = null;
        // Display, revenue, play and hide arrive back to back in one posted task; with the real
        // SDK, hide comes only when the user closes the ad.
        StandInAd.deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                mListener.onAdDisplayed(ad);
                if (mRevenueListener != null) {
                    mRevenueListener.onAdRevenuePaid(ad);
                }
                onPlayed(ad);
                mListener.onAdHidden(ad);
            }
        });
    }

    /** Called between display and hide, for what a format reports while it plays. */
    void onPlayed(MaxAd ad) {
    }
}
