/*
 * Runs banner, interstitial and rewarded ads through the AppLovin MAX SDK for a Cocos2d-x
 * activity, and reports each load, show, click, completion and paid impression to analytics
 * helpers and to Adjust. initData stores the activity, the frame and the ad unit ids, then
 * initializeMobileAds starts the SDK. Only the SDK's completion callback sets isAdmobInitFinish
 * and issues the first banner, interstitial and rewarded requests, so any request made before that
 * returns early. All state lives in static fields shared by the public entry points, the SDK
 * listeners, Timer threads and UI-thread runnables. Results go back to the game through native
 * methods posted with runOnGLThread, and per-device block lists can switch off all ads or a single
 * format.
 */
package cn.jalnoro.toolkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.cocos2dx.cpp.AppActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdmobLibrary {

    //region AppActivity
    private static AppActivity mAppActivity;
    /**
     * Primary ad unit ids per format. Each request path returns without loading when the first id
     * for its format is empty.
     */
    private static String mFirstBannerId = "";
    private static String mFirstFullId = "";
    private static String mFirstVideoId = "";
    /**
     * Alternate unit ids. One is chosen over its first id only when isLowMemoryDevice is true and
     * the alternate is non-empty.
     */
    private static String mSecondBannerId = "";
    private static String mSecondFullId = "";
    private static String mSecondVideoId = "";
    /**
     * Semicolon-separated device lists, compared entry by entry with mCurDevice. An empty string
     * blocks no device.
     */
    private static String mDisableModelsAllStr = "";
    private static String mDisableModelsBannerStr = "";
    private static String mDisableModelsFullStr = "";
    private static String mDisableModelsRewardStr = "";
    /**
     * Set before the asynchronous SDK start, so a repeated initializeMobileAds call returns at
     * once.
     */
    private static boolean isInitializeMobileAds = false;
    /**
     * Set only in the SDK initialization callback. Until then the request, show, getter and layout
     * paths return early or report a close or zero.
     */
    private static boolean isAdmobInitFinish = false;
    /**
     * Lowercased Build.DEVICE, the value the block lists are matched against. It stays "unknown"
     * if reading the device name throws.
     */
    private static String mCurDevice = "unknown";
    /**
     * Threshold for isLowMemoryDevice. A free-memory value at or below this counts as low.
     */
    private static final int LOW_MEMORY_DEVICE_MB = 512;

    /**
     * Must run before any other method here does useful work, because each path checks
     * mAppActivity for null first. The frame stored here later receives the banner view.
     */
    public static void initData(AppActivity appActivity, FrameLayout layout) {
        mAppActivity = appActivity;
        m_frameTarget = layout;

        mFirstBannerId = "YOUR_MAX_BANNER_AD_UNIT_ID";
        // With the second ids empty, isLowMemoryDevice cannot change the chosen unit, so the first
        // ids are always used.
        mSecondBannerId = "";
        mFirstFullId = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
        mSecondFullId = "";
        mFirstVideoId = "YOUR_MAX_REWARDED_AD_UNIT_ID";
        mSecondVideoId = "";

        try {
            // Build.DEVICE is the device code name. Because it is lowercased, block-list entries
            // must be lowercase to match.
            mCurDevice = Build.DEVICE.toLowerCase();
        } catch (Exception e) {
        }
        Log.e("Hello mCurDevice:", mCurDevice);

        // Runs after the ids and the device name are set, because the completion callback requests
        // ads with them straight away.
        initializeMobileAds();
    }

    /**
     * Placement labels added to every analytics bundle of the matching format. They stay empty
     * until the setters are called, and each callback reads the value current at that moment.
     */
    private static String mBannerPlacement = "";
    private static String mFullPlacement = "";
    private static String mRewardedPlacement = "";
    /**
     * Holds the event name last passed to showRewardedAd.
     */
    private static String mEventName = "";

    public static void setBannerPlacement(String placement) {
        mBannerPlacement = placement;
    }

    public static void setFullPlacement(String placement) {
        mFullPlacement = placement;
    }

    public static void setRewardedPlacement(String placement) {
        mRewardedPlacement = placement;
    }

    /**
     * Replaces all four block lists at once. The banner, full and reward checks cache their first
     * verdict, so lists set after those checks have run do not change their answers.
     */
    private static void setDisableModelsStr(String allStr, String bannerStr, String fullStr, String rewardStr) {
        mDisableModelsAllStr = allStr;
        mDisableModelsBannerStr = bannerStr;
        mDisableModelsFullStr = fullStr;
        mDisableModelsRewardStr = rewardStr;
        Log.d("Hello", "mDisableModelsAllStr: " + mDisableModelsAllStr);
        Log.d("Hello", "mDisableModelsBannerStr: " + mDisableModelsBannerStr);
        Log.d("Hello", "mDisableModelsFullStr: " + mDisableModelsFullStr);
        Log.d("Hello", "mDisableModelsRewardStr: " + mDisableModelsRewardStr);
    }

    //特殊机型，全部禁用admob
    private static boolean isDisableModelsAllStr() {
        // A missing activity counts as blocked, which also keeps initializeMobileAds from starting
        // the SDK. Unlike the per-format checks, this one splits and scans the list on every call,
        // with no cache. Example: list "x;y" with mCurDevice "y" returns true, while "x;yz"
        // returns false because entries must match exactly.
        if (mAppActivity == null) {
            return true;
        }
        if (mDisableModelsAllStr.equals("") || mDisableModelsAllStr.isEmpty()) {
            Log.d("Hello", "isDisableModelsAllStr: null");
            return false;
        }
        String[] modelsAll = mDisableModelsAllStr.split(";");
        for (String model : modelsAll) {
            if (model.equals(mCurDevice)) {
                Log.d("Hello", "isDisableModelsAllStr");
                return true;
            }
        }
        return false;
    }

    //特殊机型，禁用Banner admob
    private static int mDisableModelsBannerType = 0;

    /**
     * Caches its answer in mDisableModelsBannerType: 0 means not yet checked, 1 means this device
     * is listed, 2 means it is not. The list is scanned only while the value is 0, and after that
     * the stored verdict is returned. An empty list returns false without touching the cache.
     */
    private static boolean isDisableModelsBannerStr() {
        if (mAppActivity == null) {
            return true;
        }
        if (mDisableModelsBannerStr.equals("") || mDisableModelsBannerStr.isEmpty()) {
            Log.d("Hello", "isDisableModelsBannerStr: null");
            return false;
        }

        if (mDisableModelsBannerType == 0) {
            String[] modelsBanner = mDisableModelsBannerStr.split(";");
            for (String model : modelsBanner) {
                if (model.equals(mCurDevice)) {
                    Log.d("Hello", "isDisableModelsBannerStr: 0");
                    mDisableModelsBannerType = 1;
                    return true;
                }
            }
            // No entry matched, so later calls skip the split and return false at once.
            mDisableModelsBannerType = 2;
            return false;
        } else if (mDisableModelsBannerType == 1) {
            Log.d("Hello", "isDisableModelsBannerStr: 1");
            return true;
        } else {
            return false;
        }

    }

    //特殊机型，禁用Full admob
    private static int mDisableModelsFullType = 0;

    /**
     * Uses the same three-state cache as the banner check, held in mDisableModelsFullType (0
     * unchecked, 1 listed, 2 not listed). Both requestFullAds and impRequestFullAd consult it.
     */
    private static boolean isDisableModelsFullStr() {
        if (mAppActivity == null) {
            return true;
        }
        if (mDisableModelsFullStr.equals("") || mDisableModelsFullStr.isEmpty()) {
            Log.d("Hello", "mDisableModelsFullStr: null");
            return false;
        }
        if (mDisableModelsFullType == 0) {
            String[] modelsFull = mDisableModelsFullStr.split(";");
            for (String model : modelsFull) {
                if (model.equals(mCurDevice)) {
                    Log.d("Hello", "isDisableModelsFullStr: 0");
                    mDisableModelsFullType = 1;
                    return true;
                }
            }
            mDisableModelsFullType = 2;
            return false;
        } else if (mDisableModelsFullType == 1) {
            Log.d("Hello", "isDisableModelsFullStr: 1");
            return true;
        } else {
            return false;
        }
    }

    //特殊机型，禁用Reward admob
    private static int mDisableModelsRewardType = 0;

    /**
     * Uses the same three-state cache as the banner check, held in mDisableModelsRewardType. Both
     * requestRewardedAds and impRequestRewardedAd consult it before any load.
     */
    private static boolean isDisableModelsRewardStr() {
        if (mAppActivity == null) {
            return true;
        }
        if (mDisableModelsRewardStr.equals("") || mDisableModelsRewardStr.isEmpty()) {
            Log.d("Hello", "mDisableModelsRewardStr: null");
            return false;
        }
        if (mDisableModelsRewardType == 0) {
            String[] modelsReward = mDisableModelsRewardStr.split(";");
            for (String model : modelsReward) {
                if (model.equals(mCurDevice)) {
                    Log.d("Hello", "isDisableModelsRewardStr: 0");
                    mDisableModelsRewardType = 1;
                    return true;
                }
            }
            mDisableModelsRewardType = 2;
            return false;
        } else if (mDisableModelsRewardType == 1) {
            Log.d("Hello", "isDisableModelsRewardStr: 1");
            return true;
        } else {
            return false;
        }
    }

    /**
     * The guards run in order: no activity, already started, device blocked for all formats. On a
     * blocked device the SDK never starts, so isAdmobInitFinish stays false and later requests
     * return early.
     */
    private static void initializeMobileAds() {
        if (mAppActivity == null) {
            return;
        }
        if (isInitializeMobileAds) {
            return;
        }
        if (isDisableModelsAllStr()) {
            return;
        }
        // Marked before the UI-thread hop, so a second call made while the SDK is still starting
        // cannot start it twice.
        isInitializeMobileAds = true;
        Log.d("Hello", "initializeMobileAds");
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The mediation provider is set on the SDK instance before initializeSdk is
                // called.
                AppLovinSdk.getInstance(mAppActivity).setMediationProvider( "max" );
                AppLovinSdk.initializeSdk( mAppActivity, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        // AppLovin SDK is initialized, start loading ads
                        Log.d("Hello MobileAds", "MobileAds onInitializationComplete!!");
                        FirebaseAnalyticsLibrary.trackEvent("ad_mediation_init_success");
                        FirebaseAnalyticsLibrary.trackEventThinking("ad_mediation_init_success");

                        // The flag is set before the three requests because each of them returns
                        // early while it is false.
                        isAdmobInitFinish = true;
                        requestBannerAds();
                        requestFullAds();
                        requestRewardedAds();
                    }
                } );
            }
        });

    }

    //设备剩余内存不大于512M
    private static boolean isLowMemoryDevice() {
        // Compares the value from DeviceLibrary.getMemoryFree with LOW_MEMORY_DEVICE_MB. Example:
        // 400 and 512 both return true, and 513 returns false. The result is used only to choose
        // between the first and second unit ids.
        long freeCapacitySize = DeviceLibrary.getMemoryFree();
        if (freeCapacitySize <= LOW_MEMORY_DEVICE_MB) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The three device checks return false, so the SDK-version guards in requestBannerAds and
     * requestFullAds do not stop a request.
     */
    private static boolean isExcludedDevice() {
        return false;
    }

    private static boolean isLe2Phone() {
        return false;
    }

    private static boolean isNewExcludedDevice() {
        return false;
    }

    public static void onDestroy() {
        // Nothing was created before SDK initialization finished, so there is nothing to release.
        if (!isAdmobInitFinish) {
            return;
        }
        Log.e("Hello :", "onDestroy");
        // Only the banner view is torn down here. Its listeners are cleared first so no callback
        // reaches the static state during or after destroy.
        if (isRequestBannerFinish && mBannerAdView != null) {
            Log.e("Hello :", "onDestroy Banner");
            mBannerAdView.setListener(null);
            mBannerAdView.setRevenueListener(null);
            mBannerAdView.destroy();
            mBannerAdView = null;
        }
    }

    /**
     * Only logs. No ad object is paused or resumed here.
     */
    public static void onPause() {
        Log.d("Hello", "onPause");
    }

    public static void onResume() {
        Log.d("Hello", "onResume");
    }

    /**
     * Implemented in native code. The callers in this class invoke them inside runOnGLThread
     * runnables, so the game receives them on its GL thread.
     */
    public static native void onRewardedAdLoadedFinish();
    public static native void onRewardedAdViewed();
    public static native void onRewardedAdCanceled();
    public static native void onInterstitialClosed();
    public static native void onInterstitialClickClosed();
    public static native void onBannerShow();
    //endregion

    //region Banner
    private static MaxAdView mBannerAdView;
    /**
     * Container supplied by initData. impRequestBannerAd adds the banner view to it and removes
     * old views from it.
     */
    private static FrameLayout m_frameTarget;
    /**
     * Shared layout params of the banner. impRequestBannerAd creates them, and the gravity setters
     * later change them in place.
     */
    private static FrameLayout.LayoutParams m_layoutInfo;

    /**
     * Set once a banner request has passed all guards. The getters and setters read it to mean
     * that a banner exists or is on its way.
     */
    private static boolean isRequestBannerFinish = false;
    /**
     * Desired visibility, stored even before a banner loads so that onAdLoaded can apply it.
     */
    private static boolean m_bannerVisible = false;
    /**
     * Desired vertical edge, stored even before a banner loads so that onAdLoaded can apply it.
     */
    private static boolean m_isBannerAtTop = false;
    /**
     * True after the first successful load. setBannerIsTop and setBannerVisible only store their
     * flags until it is set.
     */
    private static boolean m_isBannerLoaded = false;
    /**
     * Height in pixels of the adaptive banner, set in impRequestBannerAd.
     */
    private static float m_BannerHeight = 0.0f;
    private static int m_HorizontalPos = Gravity.CENTER_HORIZONTAL;
    /**
     * Counts consecutive load failures. onAdLoaded resets it to 0.
     */
    private static int m_BannerLoadTimes = 0;
    private static final int MAX_LOAD_BANNER_TRY_TIMES = 5;
    private static final MaxAdViewAdListener mMaxBannerListener = new MaxAdViewAdListener() {

        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            // A success breaks the failure streak, so failures must again exceed
            // MAX_LOAD_BANNER_TRY_TIMES in a row before the view is dropped.
            m_BannerLoadTimes = 0;
            // Only the first load applies layout and visibility. Later loads of the same view,
            // such as auto refreshes, only reset the failure count.
            if (!m_isBannerLoaded)
            {
                m_isBannerLoaded = true;
                if(null == mAppActivity) return;
                ycAdLoaded(mBannerPlacement, maxAd);
                mAppActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (m_frameTarget != null)
                        {
                            m_frameTarget.requestLayout();
                        }

                        Log.i("Hello Banner", String.format("banner recv for unit id: %s !", mBannerAdView.getAdUnitId()));
                        if (m_layoutInfo != null)
                        {
                            // The vertical edge is OR-ed into the existing gravity, which is
                            // BOTTOM | CENTER_HORIZONTAL by default. This is how a top edge chosen
                            // before the load takes effect.
                            m_layoutInfo.gravity = m_layoutInfo.gravity | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                            mBannerAdView.setLayoutParams(m_layoutInfo);
                            // Applies a visibility chosen before the load. While the banner is
                            // hidden, auto refresh is stopped so the view does not keep reloading.
                            if (m_bannerVisible) {
                                mBannerAdView.setVisibility(View.VISIBLE);
                                mBannerAdView.startAutoRefresh();
                            } else {
                                mBannerAdView.setVisibility(View.GONE);
                                mBannerAdView.stopAutoRefresh();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
            ycAdLoadedFailed(mBannerPlacement, adUnitId, maxError.getCode());
            Log.e("Hello Banner", "banner onAdFailedToLoad->reason:" + maxError.getCode());
            // With MAX_LOAD_BANNER_TRY_TIMES at 5, the first five consecutive failures keep the
            // view. The sixth detaches the view from the frame, destroys it and nulls it.
            m_BannerLoadTimes++;
            // requestBannerAds returns early once isRequestBannerFinish is set, so it does not
            // rebuild the banner after this removal.
            if (m_BannerLoadTimes > MAX_LOAD_BANNER_TRY_TIMES && mBannerAdView != null) {
                mBannerAdView.setListener(null);
                mBannerAdView.setRevenueListener(null);
                m_frameTarget.removeView(mBannerAdView);
                mBannerAdView.destroy();
                mBannerAdView = null;
            }
        }

        @Override
        public void onAdExpanded(final MaxAd maxAd) {
            Log.e("Hello Banner", "onAdExpanded :ad = " + maxAd);
        }

        @Override
        public void onAdCollapsed(final MaxAd maxAd) {
            Log.e("Hello Banner", "onAdCollapsed :ad = " + maxAd);
        }

        @Override
        public void onAdDisplayed(final MaxAd maxAd) {
            // Show, click and load events all carry mBannerPlacement as it is when the callback
            // runs.
            ycAdShow(mBannerPlacement, maxAd);
            Log.e("Hello Banner", "onAdDisplayed :ad = " + maxAd);
        }

        @Override
        public void onAdHidden(final MaxAd maxAd) {
            Log.e("Hello Banner", "onAdHidden :ad = " + maxAd);
        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {
            ycAdClick(mBannerPlacement, maxAd);
            Log.e("Hello Banner", "onAdClicked :ad = " + maxAd);
        }

        @Override
        public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
            Log.e("Hello Banner", "onAdDisplayFailed :ad = " + maxAd + ". error = " + maxError);
        }
    };

    /**
     * Issues a banner request at most once. After every guard passes, isRequestBannerFinish is set
     * and later calls return early. The SDK init callback calls it, and calls made before that
     * stop at the isAdmobInitFinish check.
     */
    public static void requestBannerAds()
    {
        if (mAppActivity == null)
        {
            return;
        }

        if (isDisableModelsBannerStr()) return;
        if (!isAdmobInitFinish) {
            return;
        }

        if (isRequestBannerFinish) return;

        // Each guard pairs an SDK level with a device check, and the request stops only when both
        // hold.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && isExcludedDevice()) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && isLe2Phone()) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && isNewExcludedDevice()) {
            return;
        }

        if (mFirstBannerId.isEmpty()) {
            return;
        }
        // Set on the calling thread before the UI-thread post, so a second call made before the
        // runnable runs still returns early.
        isRequestBannerFinish = true;

        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                impRequestBannerAd();
            }
        });
    }

    /**
     * Runs on the UI thread because it creates a view and adds it to m_frameTarget.
     * requestBannerAds posts it there.
     */
    private static void impRequestBannerAd() {
        if (mAppActivity == null)
        {
            return;
        }
        if (isDisableModelsBannerStr()) return;
        try
        {
            // Any earlier view is detached from the frame and destroyed first, so this path never
            // leaves two banner views in m_frameTarget.
            if (mBannerAdView != null) {
                mBannerAdView.setListener(null);
                mBannerAdView.setRevenueListener(null);
                m_frameTarget.removeView(mBannerAdView);
                mBannerAdView.destroy();
                mBannerAdView = null;
            }
            if (isLowMemoryDevice() && !mSecondBannerId.isEmpty()) {
                mBannerAdView = new MaxAdView(mSecondBannerId, mAppActivity);
            } else {
                mBannerAdView = new MaxAdView(mFirstBannerId, mAppActivity);
            }
            // The SDK gives the adaptive banner height in dp. It is converted to pixels for the
            // layout params and for getBannerHeight. Example: 50 dp at a density of 3 gives 150
            // px.
            int height = MaxAdFormat.BANNER.getAdaptiveSize( mAppActivity ).getHeight();

            int heightPx = AppLovinSdkUtils.dpToPx( mAppActivity, height );
            m_BannerHeight = heightPx;
            m_layoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
            m_layoutInfo.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; // default layout
            mBannerAdView.setLayoutParams(m_layoutInfo);
            // Makes the view use the adaptive banner size that matches the height computed above.
            mBannerAdView.setExtraParameter( "adaptive_banner", "true" );
            m_frameTarget.addView(mBannerAdView);
            // Listeners are attached before loadAd so the first load callback is not missed.
            mBannerAdView.setListener(mMaxBannerListener);
            mBannerAdView.setRevenueListener(mMaxAdRevenueListener);
            mBannerAdView.loadAd();
            Log.e("Hello Banner", "start load impRequestBannerAd!");
        }
        catch(Exception e) {
            // An exception here leaves isRequestBannerFinish set, so requestBannerAds does not try
            // again.
            e.printStackTrace();
        }
    }

    /**
     * Applies the given params to the banner view, but only after impRequestBannerAd has created
     * m_layoutInfo. Callers pass m_layoutInfo itself after changing its gravity.
     */
    private static void updateLayout(FrameLayout.LayoutParams layoutParams)
    {
        if (mAppActivity == null)
        {
            return;
        }

        if (m_layoutInfo == null)
        {
            return;
        }

        if (mBannerAdView != null)
        {
            mBannerAdView.setLayoutParams(layoutParams);
        }
    }

    public static void setBannerIsTop(boolean b)
    {
        // Stored before the guards so that a banner loading later still picks up the chosen edge
        // in onAdLoaded.
        m_isBannerAtTop = b;
        Log.d("Hello", "setBannerIsTop: " + m_isBannerAtTop);

        if (mAppActivity == null)
        {
            return;
        }

        if (!(isAdmobInitFinish && isRequestBannerFinish))
        {
            return;
        }

        // if banner is not loaded, just skip it!
        if (!m_isBannerLoaded)
        {
            return;
        }

        if (mBannerAdView == null)
        {
            return;
        }

        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Gravity is rebuilt from m_HorizontalPos plus the vertical edge, replacing any
                // earlier gravity. Example: LEFT with the top edge chosen gives LEFT | TOP.
                m_layoutInfo.gravity = m_HorizontalPos | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                updateLayout(m_layoutInfo);
            }
        });
    }

    /**
     * Returns false until SDK initialization has finished and a banner request was issued, even if
     * setBannerIsTop(true) was called earlier.
     */
    public static boolean getBannerIsTop()
    {
        if (isAdmobInitFinish && isRequestBannerFinish)
        {
            return m_isBannerAtTop;
        }

        return false;
    }

    public static void setBannerVisible(boolean visible)
    {
        // Stored first so that onAdLoaded can apply it if the banner has not loaded yet.
        m_bannerVisible = visible;
        Log.i("Hello Banner", "setBannerVisible: " + m_bannerVisible);

        if (mAppActivity == null)
        {
            return;
        }

        if (!(isAdmobInitFinish && isRequestBannerFinish))
        {
            return;
        }

        // if banner is not loaded, just skip it!
        if (!m_isBannerLoaded)
        {
            return;
        }

        if (null == mBannerAdView)
        {
            return;
        }

        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Checked again because onDestroy or the failure limit may have destroyed the view
                // between the post and this run.
                if (mBannerAdView != null) {
                    // Any running animation is cleared before the view is hidden.
                    if (!m_bannerVisible) {
                        mBannerAdView.clearAnimation();
                    }
                    if (m_bannerVisible) {
                        mBannerAdView.setVisibility(View.VISIBLE);
                        mBannerAdView.startAutoRefresh();
                    } else {
                        mBannerAdView.setVisibility(View.GONE);
                        mBannerAdView.stopAutoRefresh();
                    }
                }
            }
        });
    }

    /**
     * Returns the height in pixels, or 0 until SDK initialization has finished and a banner
     * request was issued. The value is set only when impRequestBannerAd runs on the UI thread, so
     * it can read 0 just after the request.
     */
    public static float getBannerHeight()
    {
        if (isAdmobInitFinish && isRequestBannerFinish)
        {
            return m_BannerHeight;
        }
        return 0.0f;
    }

    /**
     * Unlike the vertical setter, this does not wait for a banner load. It only needs the SDK to
     * be ready and a banner request to have been issued.
     */
    public static void setHorizontalAlignment(final int nAlignment)
    {
        if (mAppActivity == null)
        {
            return;
        }

        if (!(isAdmobInitFinish && isRequestBannerFinish))
        {
            return;
        }

        mAppActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // 0: left, 1: center, 2: right, 3: fill
                switch (nAlignment)
                {
                    // Values outside 0 to 3 keep the previous m_HorizontalPos, but the gravity is
                    // still rebuilt and applied below.
                    case 0:
                        m_HorizontalPos = Gravity.LEFT;
                        updateLayout(m_layoutInfo);
                        break;
                    case 1:
                        m_HorizontalPos = Gravity.CENTER;
                        break;
                    case 2:
                        m_HorizontalPos = Gravity.RIGHT;
                        break;
                    case 3:
                        m_HorizontalPos = Gravity.FILL_HORIZONTAL;
                        break;
                }
                // Example: alignment 2 with the banner at the bottom gives RIGHT | BOTTOM. The new
                // gravity then goes to the view through updateLayout.
                m_layoutInfo.gravity = m_HorizontalPos | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                updateLayout(m_layoutInfo);
            }
        });
    }

    /**
     * Hand-off slot between onAdRevenuePaid and its UI-thread runnable. The runnable reads the ad
     * from here and clears it when done.
     */
    private static MaxAd mMaxAD;

    /**
     * Shared by all three formats, because each load path registers it as the revenue listener.
     */
    private static final MaxAdRevenueListener mMaxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(final MaxAd ad) {
            if(null == mAppActivity) return;
            if (ad != null) {
                // The format label picks the placement that is reported: "BANNER", "INTER" or
                // "REWARDED". Any other label skips this event, but the Adjust and Firebase
                // reporting below still runs.
                String adType = ad.getFormat().getLabel();
                if (adType.equals("BANNER")) {
                    ycAdImpressionRevenue(mBannerPlacement, ad);
                } else if (adType.equals("INTER")) {
                    ycAdImpressionRevenue(mFullPlacement, ad);
                } else if (adType.equals("REWARDED")) {
                    ycAdImpressionRevenue(mRewardedPlacement, ad);
                }
            }

            mMaxAD = ad;

            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The runnable does nothing if mMaxAD was cleared before it ran.
                    if (mMaxAD == null) {
                        return;
                    }
                    // Send ad revenue info to Adjust
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
                    // Revenue goes to Adjust in US dollars, with the network, unit and placement
                    // of the paid impression.
                    double revenue = mMaxAD.getRevenue();
                    adRevenue.setRevenue(revenue, "USD");
                    adRevenue.setAdRevenueNetwork(mMaxAD.getNetworkName());
                    adRevenue.setAdRevenueUnit(mMaxAD.getAdUnitId());
                    adRevenue.setAdRevenuePlacement(mMaxAD.getPlacement());
                    Adjust.trackAdRevenue(adRevenue);
                    Log.d("Hello mMaxAD", "mRevenue: "+revenue);
                    Log.d("Hello mMaxAD", "onAdRevenuePaid: "+mMaxAD);

                    //Taichi TROAS Start
                    SharedPreferences sh = mAppActivity.getSharedPreferences("TaichiTroasCache", Context.MODE_PRIVATE);
                    // Revenue too small to report on its own is added to the "TaichiTroasCache"
                    // float in the preferences file of the same name, until the running sum
                    // reaches 0.01.
                    SharedPreferences.Editor editor = sh.edit();
                    Bundle bundleAdRevenue = new Bundle();
                    bundleAdRevenue.putString("ad_platform", "appLovin");
                    bundleAdRevenue.putString("ad_source", mMaxAD.getNetworkName());
                    bundleAdRevenue.putString("ad_format", mMaxAD.getFormat().getDisplayName());
                    bundleAdRevenue.putString("ad_unit_name", mMaxAD.getAdUnitId());
                    bundleAdRevenue.putDouble("value", revenue);
                    bundleAdRevenue.putString("currency", "USD");
                    FirebaseAnalyticsLibrary.trackEventTaichi("ad_impression", bundleAdRevenue);
                    FirebaseAnalyticsLibrary.trackEventTaichi("Ad_Impression_Revenue", bundleAdRevenue);
                    // Example: a stored 0.004 plus revenue 0.003 gives 0.007, which is stored. A
                    // later 0.005 gives 0.012, so Total_Ads_Revenue_001 is sent with 0.012 and the
                    // stored sum goes back to 0. The sum is kept as a float, so it is rounded to
                    // float precision.
                    float totalRevenue = (float) (sh.getFloat("TaichiTroasCache", 0) + revenue);
                    if (totalRevenue >= 0.01) {
                        Bundle bundle = new Bundle();
                        bundle.putDouble("value", totalRevenue);
                        bundle.putString("currency", "USD");
                        FirebaseAnalyticsLibrary.trackEventTaichi("Total_Ads_Revenue_001", bundle);
                        editor.putFloat("TaichiTroasCache", 0);
                    } else {
                        editor.putFloat("TaichiTroasCache", totalRevenue);
                    }
                    // commit writes synchronously, so the updated sum is saved before this
                    // runnable moves on.
                    editor.commit();
                    //Taichi TROAS end

                    try {
                        // Errors while building or sending this JSON event are ignored, and mMaxAD
                        // is still cleared below.
                        JSONObject json = new JSONObject();
                        json.put("adtype", mMaxAD.getFormat());
                        json.put("adrevenue", revenue);
                        FirebaseAnalyticsLibrary.trackEventThinking_Json("ad_impression", json);
                    } catch (Exception e) {

                    }
                    mMaxAD = null;
                }
            });
        }
    };
    //endregion

    //region Interstitial
    private static boolean isRequestFullAdsLoad = false;
    /**
     * True while a loaded interstitial waits to be shown. It is cleared on hide, on display
     * failure and on show failure.
     */
    private static boolean m_isFullAdLoaded = false;
    /**
     * Created on the first load and reused for every later load.
     */
    private static MaxInterstitialAd mInterstitialAds;

    /**
     * Selects the one-off "1st" request and failure events. The first load result, success or
     * failure, clears it.
     */
    private static boolean mIsFullFirstRequest = true;
    /**
     * Counts consecutive load failures. It sets the retry delay and resets to 0 on success.
     */
    private static int mInterstitialAdsAttempt;
    private static final MaxAdListener mMAXInterstitialListener =
            new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    ycAdLoaded(mFullPlacement, maxAd);
                    // Interstitial Ad is loaded and ready to be displayed
                    Log.i("Hello Full", " onAdLoaded");
                    FirebaseAnalyticsLibrary.trackEvent("ad_inter_request_success");
                    FirebaseAnalyticsLibrary.trackEventThinking("ad_inter_request_success");
                    mIsFullFirstRequest = false;

                    // Clearing the in-flight flag and setting the loaded flag make requestFullAds
                    // skip new loads until this ad is hidden or fails to show.
                    m_isFullAdLoaded = true;
                    isRequestFullAdsLoad = false;
                    mInterstitialAdsAttempt = 0;
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
                    ycAdLoadedFailed(mFullPlacement, adUnitId, maxError.getCode());
                    // Interstitial ad failed to load
                    if (mIsFullFirstRequest) {
                        FirebaseAnalyticsLibrary.trackEvent2("ad_inter_request_1st_fail", "error_message", "Code:" + maxError.getCode());
                        FirebaseAnalyticsLibrary.trackEventThinking_String("ad_inter_request_1st_fail", "error_message", "Code:" + maxError.getCode());
                    }
                    FirebaseAnalyticsLibrary.trackEvent2("ad_inter_request_fail", "error_message", "Code:" + maxError.getCode());
                    FirebaseAnalyticsLibrary.trackEventThinking_String("ad_inter_request_fail", "error_message", "Code:" + maxError.getCode());
                    mIsFullFirstRequest = false;

                    m_isFullAdLoaded = false;
                    isRequestFullAdsLoad = false;
                    mInterstitialAdsAttempt++;
                    // The retry delay in seconds is 2 to the power of the failure count, capped at
                    // 2^6. Attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6 or later waits
                    // 64 s. requestFullAds then adds its own 2 s timer before loading.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mInterstitialAdsAttempt)));
                    Log.i("Hello Full", " onAdLoadFailed: delayMillis:" + delayMillis);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestFullAds();
                        }
                    }, delayMillis);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    ycAdShow(mFullPlacement, ad);
                    Log.d("Hello Full", "The FullAds Was Shown!----" + ad.getNetworkName());
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // The interstitial close is also reported through ycAdRewardedComplete, with
                    // mFullPlacement.
                    ycAdRewardedComplete(mFullPlacement, ad);
                    Log.d("Hello Full", "The FullAds Dismissed!");
                    // Cleared before the request below so that requestFullAds does not skip the
                    // next load.
                    m_isFullAdLoaded = false;
                    if(null != mAppActivity) {
                        // The game is told on its GL thread so that it can resume after the ad.
                        mAppActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onInterstitialClosed();
                            }
                        });
                    }
                    requestFullAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError adError) {
                    Log.d("Hello Full", "The FullAds Failed To Show! ad:" + ad);
                    Log.d("Hello Full", "The FullAds Failed To Show! error:" + adError);
                    Log.d("Hello Full", "The FullAds Failed To Show! error code:" + adError.getCode());
                    // A failed show is reported to the game as a close, and then a fresh load
                    // starts.
                    if (null != mAppActivity) {
                        mAppActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                onInterstitialClosed();
                            }
                        });
                    }
                    m_isFullAdLoaded = false;
                    requestFullAds();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    ycAdClick(mFullPlacement, ad);
                    Log.i("Hello Full", " onAdClicked");
                }
            };

    /**
     * Called by the init callback, the hide and display-failure callbacks, retries and
     * doShowFullAd. The guards skip while the SDK is not ready, the device is blocked, or an ad is
     * loading or waiting. The load itself runs after 2000 ms on a Timer thread.
     */
    public static void requestFullAds()
    {
        if (mAppActivity == null)
        {
            return;
        }

        if (isDisableModelsFullStr()) return;
        if (!isAdmobInitFinish) return;
        // Skips while a load is in flight or an ad is already waiting. onAdHidden and
        // onAdDisplayFailed clear m_isFullAdLoaded so that the next call loads again.
        if (isRequestFullAdsLoad) return;
        if (m_isFullAdLoaded) return;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && isExcludedDevice()) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && isLe2Phone()) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && isNewExcludedDevice()) {
            return;
        }

        // Each call creates a new Timer. Several calls within 2 s each schedule a task, and the
        // flag checks in impRequestFullAd let only the first of them load.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                //load ad
                impRequestFullAd();
            }
        }, 2000);

    }

    /**
     * Does the real interstitial request after the delay. It re-checks the in-flight and loaded
     * flags, then marks the load in flight before posting to the UI thread.
     */
    private static void impRequestFullAd() {
        if (mAppActivity == null)
        {
            return;
        }
        if (isDisableModelsFullStr()) return;
        if (isRequestFullAdsLoad) return;
        if (m_isFullAdLoaded) return;
        // An empty first id stops the load even when a second id is set.
        if (mFirstFullId.isEmpty()) {
            return;
        }
        // Set on the Timer thread before the UI-thread post. onAdLoaded, onAdLoadFailed or the
        // catch below clears it.
        isRequestFullAdsLoad = true;
        mAppActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try {
                    String fullId;
                    if (isLowMemoryDevice() && !mSecondFullId.isEmpty()) {
                        fullId = mSecondFullId;
                    } else {
                        fullId = mFirstFullId;
                    }

                    // The unit id is fixed when the object is first created. Later loads reuse
                    // that object, so a changed low-memory result does not switch units.
                    if (mInterstitialAds == null) {
                        mInterstitialAds = new MaxInterstitialAd(fullId, mAppActivity);
                        mInterstitialAds.setListener(mMAXInterstitialListener);
                        mInterstitialAds.setRevenueListener(mMaxAdRevenueListener);
                    }
                    mInterstitialAds.loadAd();

                    // The request analytics are sent after loadAd is called. The "1st" events are
                    // sent only until the first load result arrives.
                    if (mIsFullFirstRequest) {
                        FirebaseAnalyticsLibrary.trackEvent("ad_inter_request_1st");
                        FirebaseAnalyticsLibrary.trackEventThinking("ad_inter_request_1st");
                    }
                    FirebaseAnalyticsLibrary.trackEvent("ad_inter_request");
                    FirebaseAnalyticsLibrary.trackEventThinking("ad_inter_request");
                    Log.e("Hello Full", "LoadFullAds...AdsID:"+fullId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clears the in-flight flag so a later requestFullAds can try again. No retry
                    // is scheduled from here.
                    isRequestFullAdsLoad = false;
                }
            }
        });
    }

    public static boolean isFullAdLoaded()
    {
        // Reports the flag only. doShowFullAd still checks isReady before showing.
        return m_isFullAdLoaded;
    }


    /**
     * Apart from the case with no activity, each path either calls showAd or posts
     * onInterstitialClosed, so the game does not wait for a close that will not come.
     */
    public static void doShowFullAd()
    {
        // Before SDK initialization finishes, a show request is answered with an immediate close.
        if (!isAdmobInitFinish) {
            if (null != mAppActivity) {
                mAppActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onInterstitialClosed();
                    }
                });
            }
            return;
        }

        // With no ad loaded, the game gets a close and a new load starts.
        if (!m_isFullAdLoaded) {
            Log.i("Hello Full", "no full ad");
            mAppActivity.runOnGLThread(new Runnable() {
                public void run() {
                    onInterstitialClosed();
                }
            });
            requestFullAds();
            return;
        }

        // m_isFullAdLoaded can be true while the SDK object is no longer ready. That case is
        // treated like a failed show: a close is reported and a reload starts.
        mAppActivity.runOnUiThread(new Runnable() {
            public void run() {
                if ((mInterstitialAds != null) && mInterstitialAds.isReady()) {
                    try {
                        Log.e("Hello Full", "showFullAds!");
                        mInterstitialAds.showAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A thrown showAd clears both flags and reports a close to the game.
                        m_isFullAdLoaded = false;
                        isRequestFullAdsLoad = false;
                        mAppActivity.runOnGLThread(new Runnable() {
                            public void run() {
                                onInterstitialClosed();
                            }
                        });
                    }
                } else {
                    Log.e("Hello Full", "showFullAds Fail!");
                    m_isFullAdLoaded = false;
                    isRequestFullAdsLoad = false;
                    mAppActivity.runOnGLThread(new Runnable() {
                        public void run() {
                            onInterstitialClosed();
                        }
                    });
                    requestFullAds();
                }
            }
        });
    }

    //endregion

    //region RewardedVideo
    private static boolean mIsRewardVideoAdsLoaded = false;
    /**
     * Set by onUserRewarded and read in onAdHidden to choose between onRewardedAdViewed and
     * onRewardedAdCanceled. It is reset before each show and after each close.
     */
    private static boolean mIsRewardVideoAdsWatched = false;
    /**
     * Selects the one-off "1st" request and failure events. The first load result clears it.
     */
    private static boolean mIsRewardVideoFirstRequest = true;
    /**
     * Counts consecutive load failures. It sets the retry delay and resets to 0 on success.
     */
    private static int mRewardVideoAttempt;
    /**
     * Obtained once with getInstance and reused for all later loads.
     */
    private static MaxRewardedAd mRewardVideoAds;
    /**
     * True while a load is in flight. impRequestRewardedAd skips new loads while it is set.
     */
    private static boolean isRequestRewardVideoAdsLoad = false;

    private static final MaxRewardedAdListener mMaxRewardListener = new MaxRewardedAdListener()
    {
        @Override
        public void onAdLoaded(final MaxAd maxAd) {
            // Rewarded AD is loaded and ready to be displayed
            ycAdLoaded(mRewardedPlacement, maxAd);
            Log.i("Hello Reward", " onAdLoaded");
            mIsRewardVideoFirstRequest = false;
            FirebaseAnalyticsLibrary.trackEvent("ad_reward_request_success");
            FirebaseAnalyticsLibrary.trackEventThinking("ad_reward_request_success");
            // Clearing the in-flight flag and setting the loaded flag send showRewardedAd down its
            // ready path.
            isRequestRewardVideoAdsLoad = false;
            mIsRewardVideoAdsLoaded = true;
            mRewardVideoAttempt = 0;
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
            // Rewarded AD failed to load
            ycAdLoadedFailed(mRewardedPlacement, adUnitId, maxError.getCode());
            if (mIsRewardVideoFirstRequest) {
                mIsRewardVideoFirstRequest = false;
                FirebaseAnalyticsLibrary.trackEvent2("ad_reward_request_1st_fail", "error_message", "Code:" + maxError.getCode());
                FirebaseAnalyticsLibrary.trackEventThinking_String("ad_reward_request_1st_fail", "error_message", "Code:" + maxError.getCode());
            }
            FirebaseAnalyticsLibrary.trackEvent2("ad_reward_request_fail", "error_message", "Code:" + maxError.getCode());
            FirebaseAnalyticsLibrary.trackEventThinking_String("ad_reward_request_fail", "error_message", "Code:" + maxError.getCode());

            mIsRewardVideoAdsLoaded = false;
            isRequestRewardVideoAdsLoad = false;
            mRewardVideoAttempt++;
            // Uses the same backoff as the interstitial, 2^min(6, attempt) seconds: 2 s, 4 s, 8 s,
            // and so on, capped at 64 s from the sixth failure. requestRewardedAds then waits
            // another 1 s before loading.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRewardVideoAttempt)));
            Log.i("Hello Reward", " onAdLoadFailed: delayMillis:" + delayMillis);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestRewardedAds();
                }
            }, delayMillis);
        }

        @Override
        public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
            // Rewarded AD displayed and the user should receive the reward
            Log.d("Hello Reward", "The user earned the Reward.");
            // Only records the reward. The game is told in onAdHidden, once the ad closes.
            mIsRewardVideoAdsWatched = true;
        }

        @Override
        public void onAdHidden(final MaxAd maxAd) {
            // Rewarded AD closed
            Log.d("Hello Reward", "Rewarded Video was dismissed.");

            // Without an activity, nothing is reported and no reload starts.
            if(null == mAppActivity) return;

            // The outcome depends on whether onUserRewarded fired during this show. Closing early
            // reports a cancel.
            if (mIsRewardVideoAdsWatched) {
                ycAdRewardedComplete(mRewardedPlacement, maxAd);
                mAppActivity.runOnGLThread(new Runnable() {
                    public void run() {
                        onRewardedAdViewed();
                    }
                });
            } else {
                mAppActivity.runOnGLThread(new Runnable() {
                    public void run() {
                        onRewardedAdCanceled();
                    }
                });
            }
            // Reset so the next show starts unrewarded. showRewardedAd already cleared
            // mIsRewardVideoAdsLoaded, so the reload below is not skipped.
            mIsRewardVideoAdsWatched = false;
            requestRewardedAds();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            ycAdShow(mRewardedPlacement, ad);
            Log.i("Hello Reward", " onAdDisplayed!----" + ad.getNetworkName());
        }

        @Override
        public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
            // Rewarded AD failed to show
            Log.d("Hello Reward", "Rewarded Video failed to show. ad:" + maxAd);
            Log.d("Hello Reward", "Rewarded Video failed to show. error:" + maxError);
            Log.d("Hello Reward", "Rewarded Video failed to show. error code:" + maxError.getCode());
            if (null != mAppActivity) {
                mAppActivity.runOnGLThread(new Runnable() {
                    public void run() {
                        onRewardedAdCanceled();
                    }
                });
            }
            // Clearing all three flags lets the following request load a new ad.
            mIsRewardVideoAdsWatched = false;
            mIsRewardVideoAdsLoaded = false;
            isRequestRewardVideoAdsLoad = false;
            requestRewardedAds();
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            Log.i("Hello Reward", " onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            Log.d("Hello Reward", "Rewarded Video was shown.");
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            ycAdClick(mRewardedPlacement, ad);
            Log.i("Hello Reward", " onAdClicked");
        }
    };

    /**
     * Called by the init callback, the hide and display-failure callbacks, retries and
     * showRewardedAd. Only the activity, the block list and the SDK state are checked here.
     */
    public static void requestRewardedAds()
    {
        if (mAppActivity == null)
        {
            return;
        }

        if (isDisableModelsRewardStr()) return;
        if (!isAdmobInitFinish) return;

        // After the 1 s delay, impRequestRewardedAd re-checks the in-flight and loaded flags.
        // Several calls within the delay therefore lead to a single load.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                //load ad
                impRequestRewardedAd();
            }
        }, 1000);
    }

    /**
     * Runs on the Timer thread. It marks the load in flight there, then creates and loads the ad
     * on the UI thread.
     */
    private static void impRequestRewardedAd() {
        if (mAppActivity == null)
        {
            return;
        }
        if (isDisableModelsRewardStr()) return;
        if (!isAdmobInitFinish) return;
        if (isRequestRewardVideoAdsLoad) return;
        if (mIsRewardVideoAdsLoaded) return;
        if (mFirstVideoId.isEmpty()) {
            return;
        }
        // Cleared by onAdLoaded, onAdLoadFailed, the show-failure paths or the catch below.
        isRequestRewardVideoAdsLoad = true;
        mAppActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try {
                    String rewardedId;
                    if (isLowMemoryDevice() && !mSecondVideoId.isEmpty()) {
                        rewardedId = mSecondVideoId;
                    } else {
                        rewardedId = mFirstVideoId;
                    }

                    // As with the interstitial, the unit id is fixed when the object is first
                    // obtained, and later calls reuse the same object.
                    if (mRewardVideoAds == null) {
                        mRewardVideoAds = MaxRewardedAd.getInstance( rewardedId, mAppActivity );
                        mRewardVideoAds.setListener(mMaxRewardListener);
                        mRewardVideoAds.setRevenueListener(mMaxAdRevenueListener);
                    }
                    mRewardVideoAds.loadAd();
                    Log.e("Hello Reward", "LoadRewardedAd... AdsID:"+rewardedId);

                    if (mIsRewardVideoFirstRequest) {
                        FirebaseAnalyticsLibrary.trackEvent("ad_reward_request_1st");
                        FirebaseAnalyticsLibrary.trackEventThinking("ad_reward_request_1st");
                    }
                    FirebaseAnalyticsLibrary.trackEvent("ad_reward_request");
                    FirebaseAnalyticsLibrary.trackEventThinking("ad_reward_request");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clears the in-flight flag so a later call can retry. No retry is scheduled
                    // from here.
                    isRequestRewardVideoAdsLoad = false;
                }
            }
        });
    }

    public static boolean isRewardedAdLoaded()
    {
        // Returns false without an activity. Otherwise it returns the flag alone, so
        // showRewardedAd still checks isReady.
        if(null == mAppActivity) return false;
        return mIsRewardVideoAdsLoaded;
    }


    public static void showRewardedAd(final String event_name)
    {
        // Stored even when there is no activity.
        mEventName = event_name;

        if (null == mAppActivity)
        {
            return;
        }
        // The ready path runs on the UI thread and checks isReady there. Any failure reports a
        // cancel and starts a reload.
        if(mIsRewardVideoAdsLoaded) {
            mAppActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if ((mRewardVideoAds != null) && mRewardVideoAds.isReady())
                    {
                        // Both flags are cleared before showAd. Clearing loaded keeps the reload
                        // after the close from being skipped, and clearing watched means only an
                        // onUserRewarded during this show counts.
                        mIsRewardVideoAdsLoaded = false;
                        mIsRewardVideoAdsWatched = false;
                        try {
                            Log.e("Hello Reward", "showRewardedAds!");
                            mRewardVideoAds.showAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mIsRewardVideoAdsWatched = false;
                            mIsRewardVideoAdsLoaded = false;
                            isRequestRewardVideoAdsLoad = false;
                            mAppActivity.runOnGLThread(new Runnable() {
                                public void run() {
                                    onRewardedAdCanceled();
                                }
                            });
                            requestRewardedAds();
                        }
                    } else {
                        // The flag said loaded but the SDK object was missing or not ready. This
                        // is treated as a cancel.
                        mIsRewardVideoAdsWatched = false;
                        mIsRewardVideoAdsLoaded = false;
                        isRequestRewardVideoAdsLoad = false;
                        mAppActivity.runOnGLThread(new Runnable() {
                            public void run() {
                                onRewardedAdCanceled();
                            }
                        });
                        requestRewardedAds();
                    }
                }
            });
        }
        else {
            // No ad ready: a cancel is reported at once and a load is started, unless one is in flight.
            mIsRewardVideoAdsWatched = false;
            mAppActivity.runOnGLThread(new Runnable() {
                public void run() {
                    onRewardedAdCanceled();
                }
            });
            requestRewardedAds();
        }
    }// showRewardedAd


    //endregion

    //region admob 多参数选项统计
    private static void ycAdLoaded(String placement, MaxAd ad) {
        // Success form of the shared "ad_loaded" event, where error_code 0 marks a successful
        // load.
        if (ad == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_network", ad.getNetworkName());
        bundle.putString("ad_format", ad.getFormat().getLabel());
        bundle.putString("placement", placement);
        bundle.putString("adunit", ad.getAdUnitId());
        bundle.putInt("error_code", 0);
        FirebaseAnalyticsLibrary.trackEventTaichi("ad_loaded", bundle);
    }
    private static void ycAdLoadedFailed(String placement, String unit, int errorCode) {
        // Failure form of the same "ad_loaded" event. With no ad object, network and format are
        // sent as the literal string "null", together with the SDK error code.
        Bundle bundle = new Bundle();
        bundle.putString("ad_network", "null");
        bundle.putString("ad_format", "null");
        bundle.putString("placement", placement);
        bundle.putString("adunit", unit);
        bundle.putInt("error_code", errorCode);
        FirebaseAnalyticsLibrary.trackEventTaichi("ad_loaded", bundle);
    }
    private static void ycAdShow(String placement, MaxAd ad) {
        // Sent from each format's onAdDisplayed with that format's placement.
        if (ad == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_network", ad.getNetworkName());
        bundle.putString("ad_format", ad.getFormat().getLabel());
        bundle.putString("placement", placement);
        bundle.putString("adunit", ad.getAdUnitId());
        FirebaseAnalyticsLibrary.trackEventTaichi("ad_show", bundle);
    }
    private static void ycAdImpressionRevenue(String placement, MaxAd ad) {
        // Sent for each paid impression whose format label mMaxAdRevenueListener recognizes. The
        // value is the ad's revenue in USD.
        if (ad == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_network", ad.getNetworkName());
        bundle.putString("ad_format", ad.getFormat().getLabel());
        bundle.putString("placement", placement);
        bundle.putString("adunit", ad.getAdUnitId());
        bundle.putDouble("value", ad.getRevenue());
        bundle.putString("currency", "USD");
        FirebaseAnalyticsLibrary.trackEventTaichi("ad_impression_revenue", bundle);
    }
    private static void ycAdClick(String placement, MaxAd ad) {
        // Click event, sent from each format's onAdClicked.
        if (ad == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_network", ad.getNetworkName());
        bundle.putString("ad_format", ad.getFormat().getLabel());
        bundle.putString("placement", placement);
        bundle.putString("adunit", ad.getAdUnitId());
        FirebaseAnalyticsLibrary.trackEventTaichi("ad_click", bundle);
    }
    private static void ycAdRewardedComplete(String placement, MaxAd ad) {
        // Sent by the rewarded onAdHidden only when the reward was earned, and by the interstitial
        // onAdHidden on every close.
        if (ad == null) {
            return;
        }
        // The type is the text before the first underscore. For example, "shop_coins" gives
        // "shop", and a placement with no underscore is used whole.
        String[] placementParts = placement.split("_");
        String placementType = "";
        if (placementParts.length > 0){
            placementType = placementParts[0];
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_network", ad.getNetworkName());
        bundle.putString("ad_format", ad.getFormat().getLabel());
        bundle.putString("placement", placement);
        bundle.putString("adunit", ad.getAdUnitId());
        bundle.putDouble("value", ad.getRevenue());
        bundle.putString("currency", "USD");
        bundle.putString("type", placementType);
        FirebaseAnalyticsLibrary.trackEventTaichi("ad_rewarded_complete", bundle);
    }
    //endregion

}
