/*
 * Exposes pay and logout to page script in a WebView; the bridge calls them off the main thread,
 * so each one hops to the Activity's UI thread before it reaches the ZSGameSDK singleton.
 */
package com.selrenix.h5.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.selrenix.zssuper.protocol.request.ZSPayInfo;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;

public class JSCommonApi {
    private final Activity mActivity;

    public JSCommonApi(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void pay(final String json) {
        mActivity.runOnUiThread(() -> ZSGameSDK.getInstance().pay(new Gson().fromJson(json, ZSPayInfo.class)));
    }

    @JavascriptInterface
    public void logout() {
        mActivity.runOnUiThread(() -> ZSGameSDK.getInstance().logout());
    }
}
