/*
 * Robolectric runs these in place of AdmobLibrary's methods of the same names wherever @Config
 * names this shadow, and each one appends its call to nativeCalls in order.
 */
package cn.jalnoro.toolkit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the game's native code: records each call that AdmobLibrary makes into it. */
@Implements(AdmobLibrary.class)
public class ShadowAdmobLibrary {
    /**
     * Never cleared, so it holds every call since the JVM started.
     */
    static final List<String> nativeCalls = new ArrayList<>();

    @Implementation
    protected static void onRewardedAdViewed() {
        nativeCalls.add("onRewardedAdViewed");
    }

    @Implementation
    protected static void onRewardedAdCanceled() {
        nativeCalls.add("onRewardedAdCanceled");
    }

    @Implementation
    protected static void onInterstitialClosed() {
        nativeCalls.add("onInterstitialClosed");
    }
}
