/*
 * Singleton facade between the game, the channel objects and the game server. init, login, pay and
 * logout start channel objects or server requests, and the set*State methods turn outcomes into
 * the codes that the game's IZSGameCallBack receives. All server traffic goes through post, which
 * signs a request, sends it from a worker thread and delivers either the Gson-parsed answer or an
 * error text on the main thread. init must run first because it stores the Activity and callback
 * that the other methods use, and setActivityListener must come before logout or any lifecycle
 * forwarding.
 */
package com.selrenix.zssuper.protocol.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.selrenix.channel.ZSInit;
import com.selrenix.channel.ZSLogin;
import com.selrenix.channel.ZSPay;
import com.selrenix.zssuper.protocol.ZSGameHttpSignGenerator;
import com.selrenix.zssuper.protocol.request.ZSLoginInfo;
import com.selrenix.zssuper.protocol.request.ZSPayInfo;
import com.selrenix.zssuper.protocol.response.ZSCreateOrder;
import com.selrenix.zssuper.protocol.response.ZSInitInfo;
import com.selrenix.zssuper.protocol.response.ZSUserInfo;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class ZSGameSDK {
    /** Any failure; success is 1 (init), 1000 (login), 2000 (pay) or 3000 (logout). */
    public static final int FAILED = -1;

    /**
     * Created at class load; every caller shares one callback, Activity and listener, so a later
     * init replaces the earlier ones.
     */
    private static final ZSGameSDK INSTANCE = new ZSGameSDK();

    private IZSGameActivityListener mActivityListener;
    private IZSGameCallBack mCallBack;
    private Activity mActivity;
    /**
     * Null until /init answers successfully; getInitInfo returns it as it is.
     */
    private ZSInitInfo mInitInfo;

    public static ZSGameSDK getInstance() {
        return INSTANCE;
    }

    public void setActivityListener(IZSGameActivityListener listener) {
        mActivityListener = listener;
    }

    /**
     * The callback and Activity are stored before the request is sent, because the failure path
     * and every later set*State call read mCallBack, and login and pay pass mActivity on.
     */
    public void init(final Activity activity, IZSGameCallBack callBack) {
        mCallBack = callBack;
        mActivity = activity;
        post("/init", new ZSGameHttpSignGenerator(), ZSInitInfo.class, initInfo -> {
            mInitInfo = initInfo;
            // mInitInfo is assigned before ZSInit runs, so getInitInfo already returns the answer
            // inside onInit; this path calls no mCallBack method itself.
            new ZSInit(activity).onInit();
        }, message -> setInitState(false, message));
    }

    public ZSInitInfo getInitInfo() {
        return mInitInfo;
    }

    public void setInitState(boolean success, String msg) {
        // For example, false with the text "java.io.IOException: /init refused: HTTP 400" gives
        // onInitState(-1, that text), and true gives code 1.
        mCallBack.onInitState(success ? 1 : FAILED, msg);
    }

    public void login() {
        new ZSLogin(mActivity).onLogin();
    }

    public void setLoginState(Activity activity, boolean success, ZSLoginInfo loginInfo) {
        // Shared by both failure routes; it drops the message and sends a fresh ZSUserInfo, so the
        // game gets FAILED with an object rather than null.
        Consumer<String> failed = message -> mCallBack.LoginState(FAILED, new ZSUserInfo());
        if (success) {
            // The game sees code 1000 only when the caller reports success and the /login request
            // also answers with HTTP 200.
            post("/login", loginInfo, ZSUserInfo.class, userInfo -> mCallBack.LoginState(1000, userInfo), failed);
        } else {
            // When the caller reports failure, the server is never contacted.
            failed.accept(null);
        }
    }

    public void pay(ZSPayInfo payInfo) {
        // The created order goes to ZSPay with the stored Activity; only a failed request reports
        // here, and it reports FAILED.
        post("/order", payInfo, ZSCreateOrder.class, order -> new ZSPay(mActivity).onPay(order), message -> setPayState(false));
    }

    public void setPayState(boolean success) {
        mCallBack.onPayState(success ? 2000 : FAILED);
    }

    public void logout() {
        // Throws NullPointerException if setActivityListener was never called; this method reports
        // no result code itself.
        mActivityListener.onGameLogout();
    }

    public void setLogoutState(boolean success) {
        mCallBack.onLogout(success ? 3000 : FAILED);
    }

    /** Signs the request and POSTs it on a background thread; the answer comes on the main thread. */
    private <T> void post(String path, ZSGameHttpSignGenerator request, Class<T> answerType,
                          Consumer<T> onAnswer, Consumer<String> onFailure) {
        // Runs on the caller's thread before the body is serialized; its return value is not kept
        // here.
        request.generateSignString("POST", path);
        byte[] body = request.toJsonObject().getBytes(StandardCharsets.UTF_8);
        // Created on the calling thread but bound to the main looper, so both consumers run on the
        // main thread whichever thread called post.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // The configuration is read at send time, so ZSGameManager.init must already have
                // run; the address is serverUrl plus path, so a serverUrl ending in "/" gives a
                // doubled slash, as in "//init".
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        ZSGameManager.getInstance().getConfiguration().getServerUrl() + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                // Any status other than 200 becomes an IOException so it takes the same failure
                // route as a network error.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException(path + " refused: HTTP " + connection.getResponseCode());
                }
                // Gson maps the JSON keys to the answer type's fields by name; unknown keys are
                // skipped and absent fields keep their defaults.
                T answer = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), answerType);
                main.post(() -> onAnswer.accept(answer));
            } catch (IOException e) {
                // onFailure gets the exception's toString, that is its class name plus message,
                // e.g. "java.io.IOException: /order refused: HTTP 400".
                main.post(() -> onFailure.accept(e.toString()));
            }
        }).start();
    }

    /**
     * Each forwarder below dereferences mActivityListener, so a listener must be installed before
     * the Activity's first lifecycle call.
     */
    public void onCreate(Activity activity) {
        mActivityListener.onCreate(activity);
    }

    public void onStart(Activity activity) {
        mActivityListener.onStart(activity);
    }

    public void onRestart(Activity activity) {
        mActivityListener.onRestart(activity);
    }

    public void onResume(Activity activity) {
        mActivityListener.onResume(activity);
    }

    public void onPause(Activity activity) {
        mActivityListener.onPause(activity);
    }

    public void onStop(Activity activity) {
        mActivityListener.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mActivityListener.onDestroy(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mActivityListener.onConfigurationChanged(activity, newConfig);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mActivityListener.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mActivityListener.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The listener method is spelled onRequestPermissionResult, without the s.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mActivityListener.onRequestPermissionResult(activity, requestCode, permissions, grantResults);
    }
}
