// Stand-in for the Lefengwan channel SDK, its sign-in and billing service (the real SDK can't be
// had here): the account is the one that the system properties name; pay() answers unpaid.
package com.lefengwan.sdk;

import android.app.Activity;

import com.google.gson.JsonObject;

public class LefengwanSDK {
    protected final ISDKCallback callback;

    protected LefengwanSDK(ISDKCallback callback) {
        this.callback = callback;
    }

    public static LefengwanSDK Init(Activity activity, ISDKCallback callback) {
        return new LefengwanSDK(callback);
    }

    public void login() {
        callback.onLogin(account());
    }

    public void switchAccount() {
        callback.onSwitchAccount(account());
    }

    /** Unpaid: onPay never comes. */
    public void pay(String roleId, String roleName, String zoneId, String amount, String orderSn) {
    }

    private static String account() {
        JsonObject account = new JsonObject();
        account.addProperty("user_sub_id", Integer.getInteger("lefengwan.user_sub_id"));
        account.addProperty("login_auth_key", System.getProperty("lefengwan.login_auth_key"));
        return account.toString();
    }
}
