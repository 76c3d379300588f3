/*
 * Connects the game's platform calls to QuickSDK. initSDK stores the activity, registers every
 * notifier, then initializes and creates the SDK, and each lifecycle method forwards to Sdk with
 * that stored activity, so initSDK must run first. Login, logout and account-switch results come
 * back through the notifiers: a login sends token and UID to the Lua handle saved by
 * showLoginScene, and a switch sends an empty map to the handle saved by setSwitchCallback.
 * isLogin links these steps: loginServer sets it, switchAccount logs out only while it is set, and
 * delivering a switch clears it. Payments and role events become GameRoleInfo and OrderInfo
 * objects handed to Payment and User.
 */
package com.meldelia.wuhujiang.youai.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.meldelia.wuhujiang.platform.SDKAbstract;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MiaoLePlatform extends SDKAbstract {

    private final static String TAG = "TUDE";
    /**
     * Passed with productKey to Sdk.init in initSDK; they are public static so they can be
     * assigned before initSDK runs.
     */
    public static String productCode = "YOUR_PRODUCT_CODE";//通用认证参数control_code
    public static String productKey = "YOUR_PRODUCT_KEY";
    public static boolean debugMode = false; // 开启调试模式
    private UserInfo myUserInfo;
    private Activity activity = null;
    /**
     * Read only in initSDK and passed to setIsLandScape, so changing it afterwards has no effect
     * unless initSDK runs again.
     */
    boolean isLandscape = false; // 游戏横竖屏设置
    /**
     * Lua callback handle registered by showLoginScene, where 0 means none. LoginNotifier ignores
     * a successful login while it is 0, and loginServer resets it to 0 once role data has been
     * reported.
     */
    private int loginInfoHanderLuaFunction = 0;
    /**
     * Handle from setSwitchCallback. It is used once: each logout or switch notification that
     * delivers to it resets it to 0.
     */
    private int switchHanderLuaFunction = 0;
    /**
     * Set by loginServer. The logout and switch notifiers clear it only when a switch callback is
     * delivered.
     */
    private boolean isLogin = false;
    private boolean isLogout = false;
    @Override
    public int getSDKType() {
        // Sent to Lua as the sdktype entry in handleLoginAction.
        return 327;
    }

    @Override
    public void start() {
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void restart() {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void pause() {
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void resume() {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void stop() {
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void destroy() {
        Sdk.getInstance().onDestroy(activity);
        // After the SDK's onDestroy, the whole process is killed, so no code runs after destroy
        // returns.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the activity stored by initSDK, which must already have run.
        Sdk.getInstance().onActivityResult(this.activity, requestCode, resultCode, data);
    }

    @Override
    public void initSDK(Context context) {
        // The context must be an Activity, or the cast throws. Later casts to Cocos2dxActivity in
        // the notifiers also require it to be one.
        this.activity = (Activity)context;
        // Orientation and notifiers are set before Sdk.init, so they are already in place when
        // init runs and reports its result.
        QuickSDK.getInstance().setIsLandScape(isLandscape);
        initQkNotifiers();
        Sdk.getInstance().init(activity, productCode, productKey);
        Sdk.getInstance().onCreate(activity);
        Log.d(TAG, "initSDK");
    }

    @Override
    public void setSDKParams(Bundle parameters) {
    }

    /**
     * 初始化QuickSDK 的notifier
     */
    private void initQkNotifiers() {

        // Each setter returns the QuickSDK instance, which is what allows all six notifiers to be
        // registered in one chain.
        QuickSDK.getInstance().
                setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        //初始化成功的处理。
                        Log.d(TAG, "initSDK onSuccess");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        //初始化失败的处理。
                        Log.d(TAG, "initSDK onFailed");
                    }
                }).
                setLoginNotifier(new LoginNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A login result with no user, or one arriving while no Lua handle is
                        // registered, is only logged. myUserInfo is left unchanged and Lua is not
                        // told.
                        if (userInfo == null || loginInfoHanderLuaFunction == 0) {
                            Log.d(TAG, "登录失败 userInfo:" + userInfo + ", loginFunction:" + loginInfoHanderLuaFunction);
                            return;
                        }

                        myUserInfo = userInfo;
                        handleLoginAction(myUserInfo);
                        Log.d(TAG, "LoginNotifier onSuccess userInfo:" + userInfo);
                    }

                    @Override
                    public void onCancel() {
                        //登录取消的处理
                        Log.d(TAG, "登录取消");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        //登录失败的处理
                        Log.d(TAG, "登录失败  msg:" + message + ", trace:" + trace);
                    }

                }).
                setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {

                        Log.d(TAG, "LogoutNotifier switchHanderLuaFunction:" + switchHanderLuaFunction + ", isLogout:" + isLogout + ", isLogin:" + isLogin);
                        // With a pending switch handle, the logout is reported to Lua as an empty
                        // map and the handle is consumed. Without one, the login UI is shown again
                        // straight away, so any other logout leads back to login.
                        if (switchHanderLuaFunction != 0) {
                            isLogin = false;
                            HashMap<String, String> data = new HashMap<String, String>();
                            sendDataToLua((Cocos2dxActivity)activity, switchHanderLuaFunction, data);
                            switchHanderLuaFunction = 0;
                        } else {
                            User.getInstance().login(activity);
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "LogoutNotifier onFailed");
                    }
                }).
                setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        //切换账号成功
                        if (userInfo != null) {
                            Log.d(TAG, "userInfo:" + userInfo + ", isLogout:" + isLogout + ", isLogin:" + isLogin);
                            myUserInfo = userInfo;
                            // Follows the same rule as logout. Without a switch handle, a switch
                            // that arrives before loginServer (isLogin false) while a login handle
                            // is registered is treated as a fresh login.
                            if (switchHanderLuaFunction != 0) {
                                isLogin = false;
                                HashMap<String, String> data = new HashMap<String, String>();
                                sendDataToLua((Cocos2dxActivity)activity, switchHanderLuaFunction, data);
                                switchHanderLuaFunction = 0;
                            } else {
                                if (!isLogin && loginInfoHanderLuaFunction != 0) {
                                    handleLoginAction(myUserInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        //切换账号失败的回调
                        Log.d(TAG, "SwitchAccountNotifier onFailed msg:" + message + ", trace:" + trace);
                    }

                    @Override
                    public void onCancel() {
                        //切换账号动作取消
                        Log.d(TAG, "SwitchAccountNotifier onCancel");
                    }
                }).
                setPayNotifier(new PayNotifier() {

                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // A successful payment is only logged here. No result is passed to Lua
                        // from this notifier.
                        Log.d(TAG, "PayNotifier onSuccess sdkOrderID:" + sdkOrderID + ", cpOrderID:" + cpOrderID + ", extrasParams:" + extrasParams);
                    }

                    /*
                     * 支付被取消的回调
                     */
                    @Override
                    public void onCancel(String cpOrderID) {
                        Log.d(TAG, "PayNotifier onCancel cpOrderID:" + cpOrderID);
                    }

                    /*
                     * 支付提交失败的回调
                     */
                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        Log.d(TAG, "PayNotifier onFailed cpOrderID:" + cpOrderID + ", msg:" + message + ", trace:" + trace);
                    }
                }).
                setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // A confirmed exit finishes the stored activity.
                        activity.finish();
                        Log.d(TAG, "ExitNotifier onSuccess");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "ExitNotifier onFailed message:" + message + ", trace:" + trace);
                    }
                });
    }

    @Override
    public void switchAccount(Bundle parameters) {
        Log.d(TAG, "switchAccount params:" + parameters + ", isLogout:" + isLogout + ", isLogin:" + isLogin);
        // Logout happens only after loginServer has run. Otherwise nothing is done and any
        // registered switch handle stays pending.
        if (isLogin) {
            User.getInstance().logout(activity);
        }
    }

    @Override
    public void loginServer(Bundle parameters) {
        isLogin = true;
        Log.e(TAG, "loginServer params : " + parameters.toString());

        // Clearing the login handle means a later LoginNotifier success is ignored until
        // showLoginScene registers a new handle.
        loginInfoHanderLuaFunction = 0;
        String roleName = parameters.getString("roleName");
        String roleId = parameters.getString("roleId");
        String roleLevel = parameters.getString("roleLevel");
        String roleVipLevel = parameters.getString("roleVipLevel");
        String serverId = parameters.getString("serverId");
        String serverName = parameters.getString("serverName");
        // Creation time is the current time in whole seconds, for example 5123 ms becomes "5".
        String roleCTime = "" + (System.currentTimeMillis() / 1000);
        String gold = parameters.getString("roleJinbi");
        String roleJuntuan = parameters.getString("roleJuntuan");
        // A missing or empty guild name is replaced by the fixed text "无" before it is reported.
        if (roleJuntuan == null || "".equals(roleJuntuan)) {
            roleJuntuan = "无";
        }

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setGameRoleID(roleId);
        roleInfo.setGameUserLevel(roleLevel);
        roleInfo.setVipLevel(roleVipLevel);
        roleInfo.setGameBalance(gold);
        roleInfo.setPartyName(roleJuntuan);
        roleInfo.setRoleCreateTime(roleCTime);
        // The flag is true here and for createRole, but false for upLevel in onRoleCreate.
        User.getInstance().setGameRoleInfo(activity,roleInfo,true);
    }

    @Override
    public void loginGame(Bundle parameters) {
    }

    /**
     * Builds a map with sdktype, token and openid and sends it to the current login handle. Both
     * callers first check that the handle is nonzero.
     */
    public void handleLoginAction(UserInfo userInfo) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("sdktype", String.valueOf(getSDKType()));
        data.put("token", userInfo.getToken());
        data.put("openid", userInfo.getUID());
        sendDataToLua((Cocos2dxActivity)activity, loginInfoHanderLuaFunction, data);
    }

    @Override
    public void showLoginScene(Bundle parameters) {
        Log.e(TAG, "showLoginScene params : " + parameters.toString() + ", isLogout:" + isLogout + ", isLogin:" + isLogin);
        // A missing key gives 0, which makes LoginNotifier ignore the coming login result.
        loginInfoHanderLuaFunction =  parameters.getInt("luaCallbackFunction", 0);
        User.getInstance().login(activity);
    }

    @Override
    public void showPayScene(Bundle parameters) {
        Log.d(TAG, "showPayScene parameters : " + parameters.toString());


        String serverName = parameters.getString("serverName"); // 游戏服名
        String roleName = parameters.getString("roleName"); // 游戏角色名
        String serverId = parameters.getString("serverId"); // 游戏服务器ID
        String roleId = parameters.getString("roleId"); // 游戏玩家角色ID
        String amount = parameters.getString("amount"); // 购买时需要的人民币
        parameters.getString("openId");
        String roleLevel = parameters.getString("roleLevel");
        String roleVipLevel = parameters.getString("roleVipLevel");
        String roleJuntuan = parameters.getString("roleJuntuan");
        String gold = parameters.getString("roleJinbi");
        String curTickStr = String.valueOf(System.currentTimeMillis() / 1000);
        // The order ID joins a 32-hex-digit UUID with the server, the role and the seconds, for
        // example serverId "s1", roleId "r9" at 5 s gives "<32 hex>_s1_r9_5". The same string is
        // also passed as the extras params.
        String order = String.format("%s_%s_%s_%s", UUID.randomUUID().toString().replace("-", ""), serverId, roleId, curTickStr);
        // amount must be a decimal integer string. A null or non-numeric value throws
        // NumberFormatException before any order is built or sent.
        int money = Integer.valueOf(amount);

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setGameRoleID(roleId);
        roleInfo.setGameUserLevel(roleLevel);
        roleInfo.setVipLevel(roleVipLevel);
        roleInfo.setGameBalance(gold);
        roleInfo.setPartyName(roleJuntuan);

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(order); // 设置cp订单号
        orderInfo.setGoodsName("金币");
        // The count is ten per unit of amount, for example amount "6" gives count 60 while the
        // amount stays 6.
        orderInfo.setCount(money * 10);
        orderInfo.setAmount(money);
        orderInfo.setGoodsID("1");
        orderInfo.setExtrasParams(order);
        Log.d(TAG,"showPayScene orderDesc:"+order);
        Payment.getInstance().pay(activity,orderInfo,roleInfo);

    }

    @Override
    public void onRoleCreate(Bundle parameters) {
        String type = parameters.getString("type");
        String roleName = parameters.getString("roleName");
        String roleId = parameters.getString("roleId");
        String serverId = parameters.getString("serverId");
        String serverName = parameters.getString("serverName");
        String roleCTime = "" + (System.currentTimeMillis() / 1000);
        String gold = parameters.getString("roleJinbi");
        String roleLevel = parameters.getString("roleLevel");
        String roleVipLevel = parameters.getString("roleVipLevel");
        String roleJuntuan = parameters.getString("roleJuntuan");
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setGameRoleID(roleId);
        roleInfo.setGameBalance(gold);
        roleInfo.setVipLevel(roleVipLevel);
        roleInfo.setGameUserLevel(roleLevel);
        roleInfo.setPartyName(roleJuntuan);
        roleInfo.setRoleCreateTime(roleCTime);
        // type must be non-null or equals throws. Any type other than upLevel or createRole builds
        // the role info but reports nothing.
        if (type.equals("upLevel")) {
            roleInfo.setVipLevel(roleVipLevel);
            User.getInstance().setGameRoleInfo(activity,roleInfo,false);
        } else if (type.equals("createRole")) {
            // createRole always reports level "1" and VIP "0", overriding whatever the bundle
            // held.
            roleInfo.setGameUserLevel("1");
            roleInfo.setVipLevel("0");
            User.getInstance().setGameRoleInfo(activity,roleInfo,true);
        }
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
        // Shows either the SDK's own exit dialog or a local confirmation. Both paths end in
        // Sdk.exit, and a successful exit finishes the activity through ExitNotifier.
        if (QuickSDK.getInstance().isShowExitDialog()) {//调起SDK自带的退出框
            Sdk.getInstance().exit(this.activity);
        } else {
            new AlertDialog.Builder(this.activity).setTitle("退出").setMessage("是否退出游戏?").
                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(MiaoLePlatform.this.activity);
                        }
                    }).
                    setNegativeButton("取消", null).show();
        }

        // Every branch returns true, so the key event is always consumed here.
        return true;
    }

    @Override
    public void setSwitchCallback(Bundle params) {
        // Overwrites any handle still pending. A missing key gives 0, which makes a later logout
        // show the login UI again.
        switchHanderLuaFunction =  params.getInt("luaCallbackFunction", 0);
    }
}
