// Stand-in for the Lefengwan channel SDK's callback (the real SDK can't be had here).
package com.lefengwan.sdk;

public interface ISDKCallback {
    void onLogin(String userInfo);

    void onSwitchAccount(String userInfo);

    void onPay(String stringBuffer);
}
