// Stand-in for the cocos2d-x engine's Cocos2dxActivity: no GL view and no native engine, only the
// frame layout and the GL-thread hop that the game's activity uses.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout stays empty; the real one adds a GL surface view.
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    /** There is no GL thread here, so the runnable runs at once on the caller's thread. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
