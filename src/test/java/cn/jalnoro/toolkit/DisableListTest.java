/*
 * Checks the device lists set through setDisableModelsStr, one each for all ads, banner,
 * interstitial and rewarded. When an entry equals this device's lower-cased Build.DEVICE, the
 * matching ads stop and the others keep running.
 */
package cn.jalnoro.toolkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.cocos2dx.cpp.AppActivity;

import org.junit.Test;

import java.lang.reflect.Method;

public class DisableListTest extends AdTestBase {

    @Test
    public void listsNamingThisDeviceStopTheirAds() throws Exception {
        String device = Build.DEVICE.toLowerCase();

        // On the list for all ads, the SDK is not even started.
        setDisableModels(device, "", "", "");
        launch();
        assertTrue(events(FIREBASE, "ad_mediation_init_success").isEmpty());

        // Lists are separated by ';'. Here the device is named for banner and interstitial only,
        // so the rewarded ad must still load.
        setDisableModels("other", device, "other;" + device, "other");
        AppActivity activity = launch();
        waitUntil(AdmobLibrary::isRewardedAdLoaded);
        // Sleeps past the 2 s interstitial delay, so an interstitial request would already have
        // been logged.
        Thread.sleep(2500);
        idle();
        assertNull(bannerIn(activity));
        assertFalse(AdmobLibrary.isFullAdLoaded());
        assertTrue(events(FIREBASE, "ad_inter_request").isEmpty());
    }

    /** The game's native code calls this private method. */
    private static void setDisableModels(String all, String banner, String full, String reward) throws Exception {
        Method method = AdmobLibrary.class.getDeclaredMethod(
                "setDisableModelsStr", String.class, String.class, String.class, String.class);
        method.setAccessible(true);
        method.invoke(null, all, banner, full, reward);
    }
}
