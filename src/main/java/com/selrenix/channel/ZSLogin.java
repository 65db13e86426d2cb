/*
 * Forwards the login request to the channel SDK; ZSInit.onInit must have created ZSInit.sdk first,
 * otherwise this call throws a NullPointerException.
 */
package com.selrenix.channel;

import android.app.Activity;

import com.selrenix.zssuper.protocol.model.icallback.IZSLogin;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class ZSLogin implements IZSLogin {
    private Activity mActivity;

    public ZSLogin(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onLogin() {
        ZSLog.w("zsgame", "onLogin()");
        ZSInit.sdk.login();
    }
}
