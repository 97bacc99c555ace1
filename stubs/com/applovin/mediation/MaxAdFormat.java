// Stand-in for the AppLovin MAX SDK's ad formats.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", "Banner");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", "Interstitial");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", "Rewarded");

    private static final int ADAPTIVE_BANNER_HEIGHT_DP = 50;

    private final String mLabel;
    private final String mDisplayName;

    private MaxAdFormat(String label, String displayName) {
        mLabel = label;
        mDisplayName = displayName;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /** The banner's height in dp for this device. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        // Always 50 dp with the context ignored; the real SDK sizes it from screen width.
        return new AppLovinSdkUtils.Size(ADAPTIVE_BANNER_HEIGHT_DP);
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
