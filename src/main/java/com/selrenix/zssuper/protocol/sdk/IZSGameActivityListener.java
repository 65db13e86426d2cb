/*
 * Receives the host Activity's lifecycle and input events, each with that Activity, plus
 * onGameLogout. ZSGameSDK forwards its lifecycle methods to whichever listener setActivityListener
 * installed and turns logout() into onGameLogout. ZSGameSDK has no methods for onBackPressed or
 * onKeyDown.
 */
package com.selrenix.zssuper.protocol.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

public interface IZSGameActivityListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onGameLogout();
}
