/*
 * Connects the Cocos2d-x activity to a channel SDK held as an SDKAbstract. onCreate stores the
 * activity in the static app, builds a MiaoLePlatform and calls initSDK. Every later lifecycle
 * callback runs the base class first and then the matching platform method, and the platform alone
 * answers the back key. Lua reaches the SDK only through the static callSDK, which reads app, so
 * onCreate must run before it or the call fails with a NullPointerException.
 */
package com.meldelia.wuhujiang;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meldelia.wuhujiang.platform.SDKAbstract;
import com.meldelia.wuhujiang.youai.platform.MiaoLePlatform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** The game's activity: starts the channel SDK, forwards the lifecycle and the back key, and passes Lua's calls on. */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Written in onCreate and read by callSDK, so Lua calls always go to the most recently created
     * instance.
     */
    private static AppActivity app;
    private SDKAbstract platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        platform = new MiaoLePlatform();
        platform.initSDK(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.restart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The platform's answer is returned as is, so the base class never sees the back key;
            // in the tests this opens the exit dialog.
            return platform.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from Lua through luaj: method names an SDKAbstract method that takes a Bundle, params is a JSON
     * object whose values go in as strings, and luaFunction is the Lua callback handle (0 for none).
     */
    public static void callSDK(final String method, String params, int luaFunction) throws JSONException {
        // Malformed params throw JSONException before anything is dispatched; Android's org.json
        // coerces values, so {"amount":6} is stored as "6".
        JSONObject json = new JSONObject(params);
        final Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, json.getString(key));
        }
        // Put after the JSON keys, so a params key of this name is overwritten by the int handle.
        bundle.putInt("luaCallbackFunction", luaFunction);
        // runOnUiThread runs the runnable at once when already on the UI thread, so platform
        // exceptions then reach callSDK's caller; from another thread the call only queues it.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKAbstract platform = app.platform;
                // An unknown method name matches no case and is dropped silently.
                switch (method) {
                    case "showLoginScene": platform.showLoginScene(bundle); break;
                    case "setSwitchCallback": platform.setSwitchCallback(bundle); break;
                    case "switchAccount": platform.switchAccount(bundle); break;
                    case "loginServer": platform.loginServer(bundle); break;
                    case "loginGame": platform.loginGame(bundle); break;
                    case "onRoleCreate": platform.onRoleCreate(bundle); break;
                    case "showPayScene": platform.showPayScene(bundle); break;
                    case "setSDKParams": platform.setSDKParams(bundle); break;
                }
            }
        });
    }
}
