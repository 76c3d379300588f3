package com.quicksdk.notifier;

/** Stand-in for the QuickSDK channel SDK interface of the same name, with the methods MiaoLePlatform implements. */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
