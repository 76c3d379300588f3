package com.quicksdk.notifier;

/** Stand-in for the QuickSDK channel SDK interface of the same name, with the methods MiaoLePlatform implements. */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
