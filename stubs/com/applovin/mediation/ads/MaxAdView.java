// Stand-in for the AppLovin MAX SDK's banner view: an empty frame. A load always fills and pays
// for the impression; there is no refresh.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String mAdUnitId;
    private MaxAdViewAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        mRevenueListener = listener;
    }

    /** Accepted and ignored: the stand-in has no ad server to pass it to. */
    public void setExtraParameter(String key, String value) {
    }

    /** Accepted and ignored: the stand-in does not refresh. */
    public void startAutoRefresh() {
    }

    /** Accepted and ignored: the stand-in does not refresh. */
    public void stopAutoRefresh() {
    }

    public void loadAd() {
        StandInAd.deliver(new Runnable() {
            @Override
            public void run() {
                MaxAd ad = new StandInAd(mAdUnitId, MaxAdFormat.BANNER);
                if (mListener != null) {
                    mListener.onAdLoaded(ad);
                }
                if (mRevenueListener != null) {
                    mRevenueListener.onAdRevenuePaid(ad);
                }
            }
        });
    }

    /** Drops the listeners and takes the view out of its parent. */
    public void destroy() {
        mListener = null;
        mRevenueListener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
