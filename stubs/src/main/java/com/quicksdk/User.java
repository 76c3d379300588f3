package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Stand-in for QuickSDK's User (a sign-in service, not rebuilt): every login succeeds as a new user with a fresh uid and token. */
public class User {
    private static final User instance = new User();

    public static User getInstance() { return instance; }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
        Log.d(Sdk.TAG, "login " + userInfo);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        Log.d(Sdk.TAG, "logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    /**
     * Only logs; unlike QuickSDK, no role data is sent to the channel.
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d(Sdk.TAG, "setGameRoleInfo " + roleInfo + " " + isCreateRole);
    }
}
