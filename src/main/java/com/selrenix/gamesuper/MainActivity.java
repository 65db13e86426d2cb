/*
 * Hosts the game as a web page in a full-screen WebView that stays hidden until login succeeds.
 * onCreate configures the WebView, then initialises ZSGameSDK with a callback that drives the
 * flow. A successful init starts login, and a successful login builds the game URL from the login
 * result and shows the page. A successful logout hides the page and starts login again. Every
 * other lifecycle, intent, result and permission event goes to ZSGameSDK after the framework's own
 * handling.
 */
package com.selrenix.gamesuper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selrenix.h5.js.JSCommonApi;
import com.selrenix.h5.micro.WebViewManager;
import com.selrenix.zssuper.protocol.response.ZSUserInfo;
import com.selrenix.zssuper.protocol.sdk.IZSGameCallBack;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSLog;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这里设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        WebViewManager.getInstance().init(this);

        final WebView webView = findViewById(R.id.micro);
        // Hidden so nothing shows before login; LoginState makes it visible and a logout hides it
        // again.
        webView.setVisibility(View.GONE);
        // Pages loaded here can call the JSCommonApi methods exposed to JavaScript under the name
        // sayouxi_h5.
        webView.addJavascriptInterface(new JSCommonApi(this),"sayouxi_h5");

        WebSettings ws = webView.getSettings();

        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDisplayZoomControls(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // The check is strictly greater than LOLLIPOP, so the mixed-content rule is set only from
        // API 22 upward; API 21 keeps the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        ZSGameSDK.getInstance().onCreate(this);
        ZSGameSDK.getInstance().init(this, new IZSGameCallBack() {
            @Override
            public void onInitState(int code, String msg) {
                ZSLog.w("MainActivity onInitState ", "code : " + code + "   msg : " + msg);
                // Only code 1 counts as success; any other code shows the SDK's message in a
                // toast, and no login is attempted.
                if (code == 1) {
                    //初始化成功
                    ZSGameSDK.getInstance().login();
                } else {
                    //初始化失败
                    Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void LoginState(int code, ZSUserInfo loginInfo) {
                // loginInfo.toString() runs before the code is checked, so this path expects a
                // non-null loginInfo on both success and failure.
                ZSLog.w("MainActivity LoginState ", "code : " + code + "   loginInfo : " + loginInfo.toString());
                // Code 1000 is the only login success; every other code leaves the WebView hidden.
                if (code == 1000) {
                    //登录成功
                    String h5_url = ZSGameSDK.getInstance().getInitInfo().getH5_url();
                    // Picks the separator so the parameters join any existing query: an h5_url of
                    // game becomes game?access_token=..., while game?v=1 becomes
                    // game?v=1&access_token=....
                    if (h5_url.indexOf('?') != -1) {
                        h5_url += "&";
                    } else {
                        h5_url += "?";
                    }

                    // The token, publish user id and publish username are inserted with %s exactly
                    // as returned, without URL encoding.
                    String targetUrl = h5_url + String.format("access_token=%s&channel_user_id=%s&attach=%s", loginInfo.getCp_user_token(),loginInfo.getPublish_user_id(),loginInfo.getPublish_username());

                    // The client is set only after a successful login and is replaced on every
                    // later login.
                    webView.setWebViewClient(new WebViewClient(){
                        // Returning false lets this WebView load the requested URL itself.
                        @Override
                        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                            new Thread(new Runnable(){
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                            //设置可以在自己的页面打开
                            return false;
                        }
                    });

                    webView.loadUrl(targetUrl);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    //登录失败
                    Toast.makeText(MainActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPayState(int code) {
                ZSLog.w("MainActivity onPayState ", "code : " + code);
                // Code 2000 is the only payment success; every other code shows a failure toast.
                if (code == 2000) {
                    //支付成功
                    Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    //支付失败
                }

            }

            @Override
            public void onLogout(int code) {
                // On code 3000 the page is hidden and login restarts, so the next successful
                // LoginState loads a fresh URL for the new account.
                if (code == 3000) {
                    //登出成功，可以进行切换账号操作，弹出登录界面
                    Toast.makeText(MainActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
                    webView.setVisibility(View.GONE);
                    ZSGameSDK.getInstance().login();
                } else {
                    Toast.makeText(MainActivity.this, "登出失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each lifecycle override calls the framework first and then forwards the same event, with
     * this activity, to ZSGameSDK.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ZSGameSDK.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZSGameSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZSGameSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZSGameSDK.getInstance().onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSGameSDK.getInstance().onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZSGameSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZSGameSDK.getInstance().onDestroy(this);

    }

    /**
     * Kept at the default, but onKeyDown below consumes the back key without calling the
     * superclass, so a key press does not start the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed here; all other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //return true 表示拦截底层的按键回调 否则反之；
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZSGameSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZSGameSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZSGameSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
