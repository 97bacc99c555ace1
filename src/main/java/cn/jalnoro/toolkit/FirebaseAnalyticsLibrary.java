/*
 * Sends game events to two analytics back ends through static calls. The trackEvent family builds
 * an optional Bundle and ends in trackEventTaichi, which logs to Firebase. The trackEventThinking
 * family builds an optional JSONObject and ends in trackEventThinking_Json, which sends to
 * ThinkingData. initData sets both handles together, and each sink checks only its own handle.
 */
package cn.jalnoro.toolkit;

import android.os.Bundle;
import android.util.Log;

import com.cocos2dx.cpp.AppActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge from the game to Firebase Analytics and ThinkingData. initData must run first; an
 * event tracked before it is dropped.
 */
public class FirebaseAnalyticsLibrary {

    private static final String THINKING_APP_ID = "YOUR_THINKING_APP_ID";
    private static final String THINKING_SERVER_URL = "YOUR_THINKING_SERVER_URL";

    /**
     * Static, so once set it is shared by every caller for as long as the class stays loaded.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static ThinkingAnalyticsSDK mThinkingAnalytics;

    public static void initData(AppActivity appActivity) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(appActivity);
        mThinkingAnalytics = ThinkingAnalyticsSDK.sharedInstance(appActivity, THINKING_APP_ID, THINKING_SERVER_URL);
    }

    public static void trackEvent(String eventName) {
        // A null Bundle logs the event with no parameters.
        trackEventTaichi(eventName, null);
    }

    public static void trackEvent2(String eventName, String key, String value) {
        Bundle bundle = new Bundle();
        // Only one key/value pair fits here; for more, build a Bundle and call trackEventTaichi
        // directly.
        bundle.putString(key, value);
        trackEventTaichi(eventName, bundle);
    }

    public static void trackEventTaichi(String eventName, Bundle bundle) {
        if (mFirebaseAnalytics == null) {
            Log.w("Hello Firebase", "not initialised, dropped: " + eventName);
            return;
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public static void trackEventThinking(String eventName) {
        trackEventThinking_Json(eventName, null);
    }

    public static void trackEventThinking_String(String eventName, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            // If put throws, as it does on a null key, the event still goes out with an empty
            // JSONObject.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trackEventThinking_Json(eventName, json);
    }

    public static void trackEventThinking_Json(String eventName, JSONObject json) {
        if (mThinkingAnalytics == null) {
            Log.w("Hello Thinking", "not initialised, dropped: " + eventName);
            return;
        }
        mThinkingAnalytics.track(eventName, json);
    }
}
