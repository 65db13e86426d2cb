/*
 * Creates the channel SDK and keeps it in a static field for the login, pay and logout code in
 * this package. Its login, account-switch and pay callbacks are translated into ZSGameSDK state.
 * Init success is reported as soon as the SDK object is returned, not from any callback.
 */
package com.selrenix.channel;

import android.app.Activity;

import com.google.gson.Gson;
import com.lefengwan.sdk.ISDKCallback;
import com.lefengwan.sdk.LefengwanSDK;
import com.selrenix.zssuper.protocol.model.icallback.IZSInit;
import com.selrenix.zssuper.protocol.request.ZSLoginInfo;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class ZSInit implements IZSInit {
    private Activity mActivity;
    /**
     * Null until onInit runs; ZSLogin, ZSPay and ZSApplication dereference it directly.
     */
    public static LefengwanSDK sdk;

    public ZSInit(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onInit() {
        ZSLog.w("zsgame", "onInit() : " + mActivity);
        sdk = LefengwanSDK.Init(mActivity, new ISDKCallback() {

            @Override
            public void onLogin(String userInfo) {

                Gson gson = new Gson();
                // A payload such as {"user_sub_id":42,"login_auth_key":"k"} yields channel user id
                // "42" and access token "k"; a missing user_sub_id stays 0 and becomes "0".
                UserLogin userLogin = gson.fromJson(userInfo, UserLogin.class);
                ZSLoginInfo loginInfo = new ZSLoginInfo();
                loginInfo.setAccess_token(userLogin.login_auth_key);
                loginInfo.setChannel_user_id(String.valueOf(userLogin.user_sub_id));
                ZSGameSDK.getInstance().setLoginState(mActivity, true, loginInfo);
            }

            @Override
            public void onSwitchAccount(String userInfo) {
                // Logout state is set before the new account's login state, which uses the same
                // mapping as onLogin.
                ZSGameSDK.getInstance().setLogoutState(true);
                Gson gson = new Gson();
                UserLogin userLogin = gson.fromJson(userInfo, UserLogin.class);
                ZSLoginInfo loginInfo = new ZSLoginInfo();
                loginInfo.setAccess_token(userLogin.login_auth_key);
                loginInfo.setChannel_user_id(String.valueOf(userLogin.user_sub_id));
                ZSGameSDK.getInstance().setLoginState(mActivity, true, loginInfo);
            }

            @Override
            public void onPay(String stringBuffer) {
                // Success is reported whatever the payload string contains.
                ZSGameSDK.getInstance().setPayState(true);
            }
        });
        ZSGameSDK.getInstance().setInitState(true, "初始化成功");
    }

}
