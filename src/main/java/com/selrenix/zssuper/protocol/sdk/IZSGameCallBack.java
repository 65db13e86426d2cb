/*
 * Game-side receiver of ZSGameSDK's init, login, pay and logout result codes.
 */
package com.selrenix.zssuper.protocol.sdk;

import com.selrenix.zssuper.protocol.response.ZSUserInfo;

public interface IZSGameCallBack {
    void onInitState(int code, String msg);

    void LoginState(int code, ZSUserInfo userInfo);

    void onPayState(int code);

    void onLogout(int code);
}
