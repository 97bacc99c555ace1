// Stand-in for SafeDK's bridge, which wraps the ad SDK's calls; here it passes them straight on.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

public class SpecialsBridge {
    public static void maxAdViewDestroy(MaxAdView adView) {
        adView.destroy();
    }
}
