/*
 * Notifier callbacks run synchronously on the caller's thread before init or exit returns, and the
 * product code and key are only logged, never checked.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** Stand-in for QuickSDK's Sdk (not rebuilt): init and exit answer their notifiers with success; the lifecycle calls log themselves. */
public class Sdk {
    static final String TAG = "QuickSDK";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() { return instance; }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init " + productCode + " " + productKey);
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) { Log.d(TAG, "onCreate"); }

    public void onStart(Activity activity) { Log.d(TAG, "onStart"); }

    public void onRestart(Activity activity) { Log.d(TAG, "onRestart"); }

    public void onPause(Activity activity) { Log.d(TAG, "onPause"); }

    public void onResume(Activity activity) { Log.d(TAG, "onResume"); }

    public void onStop(Activity activity) { Log.d(TAG, "onStop"); }

    public void onDestroy(Activity activity) { Log.d(TAG, "onDestroy"); }

    public void onNewIntent(Intent intent) { Log.d(TAG, "onNewIntent " + intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
