/*
 * Hosts the Cocos2d-x game and hooks the toolkit into its life cycle. Analytics and ads start in
 * onCreate, and pause, resume and destroy reach AdmobLibrary after the engine's own handling.
 */
package com.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import cn.jalnoro.toolkit.AdmobLibrary;
import cn.jalnoro.toolkit.FirebaseAnalyticsLibrary;

/** The game's activity: the engine's frame hosts the banner, and the toolkit follows its life cycle. */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalyticsLibrary.initData(this);
        // Must follow super.onCreate, which creates mFrameLayout; the banner is placed in that
        // frame.
        AdmobLibrary.initData(this, mFrameLayout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdmobLibrary.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdmobLibrary.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdmobLibrary.onDestroy();
    }
}
