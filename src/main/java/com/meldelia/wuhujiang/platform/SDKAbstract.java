/*
 * Abstract view of one channel SDK. Subclasses implement the lifecycle hooks and the Bundle
 * requests that AppActivity dispatches. They report back through sendDataToLua, which moves to the
 * GL thread before calling the Lua handle.
 */
package com.meldelia.wuhujiang.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A channel SDK as the game sees it: the activity forwards its lifecycle and keys here, Lua sends its requests
 * as Bundles, and results go back to Lua through sendDataToLua.
 */
public abstract class SDKAbstract {

    public abstract int getSDKType();

    public abstract void start();

    public abstract void restart();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void destroy();

    /**
     * Empty by default, so a subclass overrides this and onActivityResult only when its SDK needs
     * them.
     */
    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void initSDK(Context context);

    public abstract void setSDKParams(Bundle parameters);

    public abstract void switchAccount(Bundle parameters);

    public abstract void loginServer(Bundle parameters);

    public abstract void loginGame(Bundle parameters);

    public abstract void showLoginScene(Bundle parameters);

    public abstract void showPayScene(Bundle parameters);

    public abstract void onRoleCreate(Bundle parameters);

    /**
     * AppActivity returns this result for the back key, so true consumes the key.
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent keyEvent);

    public abstract void setSwitchCallback(Bundle parameters);

    /** Sends the map as a JSON object string to the Lua function, on the GL thread where Lua runs. */
    public void sendDataToLua(Cocos2dxActivity activity, final int luaFunction, HashMap<String, String> data) {
        // Serialised before posting, so later changes to data never reach Lua; a map holding
        // sdktype 327 arrives as {"sdktype":"327"}.
        final String json = new JSONObject(data).toString();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, json);
            }
        });
    }
}
