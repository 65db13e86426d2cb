/*
 * Eager process-wide singleton whose init records the Activity, replacing any earlier one.
 */
package com.selrenix.h5.micro;

import android.app.Activity;

public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();
    private Activity mActivity;

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }
}
