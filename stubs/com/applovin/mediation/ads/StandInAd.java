// Part of the stand-in for the AppLovin MAX SDK: the ad that a load delivers. It has no creative
// and comes from no network; it pays a small fixed revenue for each impression.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

class StandInAd implements MaxAd {
    static final String NETWORK_NAME = "StandIn";
    static final double IMPRESSION_REVENUE_USD = 0.004;

    private final String mAdUnitId;
    private final MaxAdFormat mFormat;

    StandInAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
    }

    /** SDK callbacks reach the app on the main looper, after the call that caused them. */
    static void deliver(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    @Override
    public MaxAdFormat getFormat() {
        return mFormat;
    }

    @Override
    public String getAdUnitId() {
        return mAdUnitId;
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public String getPlacement() {
        // Always null here; the real SDK returns the placement the app gave the ad.
        return null;
    }

    @Override
    public double getRevenue() {
        return IMPRESSION_REVENUE_USD;
    }

    @Override
    public String toString() {
        return mFormat + " ad for " + mAdUnitId + " from " + NETWORK_NAME;
    }
}
