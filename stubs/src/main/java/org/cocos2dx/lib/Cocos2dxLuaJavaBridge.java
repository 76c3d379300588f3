package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the Cocos2d-x engine's Lua bridge (no Lua here): logs what would reach the Lua function. */
public class Cocos2dxLuaJavaBridge {
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d("Cocos2dxLuaJavaBridge", luaFunctionId + " " + value);
        // A fixed 0; the engine's native call runs the Lua function instead.
        return 0;
    }
}
