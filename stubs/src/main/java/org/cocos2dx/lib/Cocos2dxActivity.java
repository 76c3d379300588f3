package org.cocos2dx.lib;

import android.app.Activity;

/** Stand-in for the Cocos2d-x engine's activity (a whole engine, not rebuilt): no GL view, no GL thread. */
public class Cocos2dxActivity extends Activity {
    /** With no GL thread here, the runnable runs on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        // Runs at once when called on the UI thread, whereas the engine queues the runnable for
        // its GL thread.
        runOnUiThread(runnable);
    }
}
