/*
 * Robolectric tests that start MainActivity against a local ZSServer and drive init, login, pay,
 * logout and lifecycle forwarding through the SDK singletons. Before each test, account 7001 is
 * set in system properties and the server starts on the port of the configured serverUrl; after
 * each test the server stops. Server answers arrive on worker threads and are posted to the main
 * looper. The helpers therefore poll with await, idling that looper, until a loaded URL or a toast
 * appears, and they reach the page bridge through the WebView shadow.
 */
package com.selrenix.gamesuper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.lefengwan.sdk.PaidSDK;
import com.selrenix.channel.ZSInit;
import com.selrenix.h5.js.JSCommonApi;
import com.selrenix.zssuper.protocol.request.ZSLoginInfo;
import com.selrenix.zssuper.protocol.sdk.IZSGameActivityListener;
import com.selrenix.zssuper.protocol.sdk.ZSGameSDK;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zsserver.ZSServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Contains %20 and dots, so the URL check quotes it with \Q and \E instead of reading it as a
     * regex.
     */
    private static final String H5_URL = "http://game.test/h5%20game/index.html";
    private HttpServer server;
    private WebView webView;

    @Before
    public void startServer() throws Exception {
        account("7001", "auth-7001");
        // The port comes from the configured serverUrl so that the SDK's posts reach this server,
        // which answers /init with H5_URL.
        server = ZSServer.start(URI.create(ZSGameManager.getInstance().getConfiguration().getServerUrl()).getPort(), H5_URL);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void startInitsLogsInAndOpensTheGame() throws Exception {
        String url = startGame();
        System.out.println("game loaded: " + url);

        // access_token is 36 lowercase hex digits and hyphens, the shape of a UUID string, so it
        // is matched by pattern; attach=player7001 is the publish_username that ZSServer builds
        // from channel_user_id 7001.
        assertTrue(url, url.matches("\\Q" + H5_URL + "\\E\\?access_token=[0-9a-f-]{36}&channel_user_id=7001&attach=player7001"));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(1, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void initWithoutServerShowsItsMessage() throws Exception {
        server.stop(0);
        // Stopping the server first makes /init fail with a connection error, and the expected
        // toast carries that error's text.
        assertTrue(toastAfterStart().contains("Connection refused"));
    }

    @Test
    public void refusedLoginShowsLoginFailed() throws Exception {
        // Overrides the setting made before the test, leaving user 7001 with an empty
        // login_auth_key.
        account("7001", "");
        assertEquals("登录失败", toastAfterStart());
    }

    @Test
    public void signIsMd5OfSortedEncodedParamsAndKeys() throws Exception {
        ZSLoginInfo loginInfo = new ZSLoginInfo();
        loginInfo.setAccess_token("a b*c");
        loginInfo.setChannel_user_id("");

        // Expected input: the method, the percent-encoded path, and the encoded parameter string,
        // all joined by &. In that string "a b*c" became a%20b%2Ac, = and & became %3D and %26,
        // the empty channel_user_id is absent and device-type is added. Two key strings follow at
        // the end.
        String signed = "POST&%2Flogin&access_token%3Da%20b%2Ac%26device-type%3Dph5sdk-micro&zs-client-key&lefengwan-channel-key";
        byte[] digest = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), loginInfo.generateSignString("POST", "/login"));
    }

    @Test
    public void paidOrderReachesPaySuccess() throws Exception {
        // Amount 6 passes ZSServer's positive-amount check, and PaidSDK then answers with onPay.
        assertEquals("支付成功", toastAfterPay(6));
    }

    @Test
    public void refusedOrderShowsPayFailed() throws Exception {
        // Amount 0 makes ZSServer answer HTTP 400, so post's failure route calls
        // setPayState(false).
        assertEquals("支付失败", toastAfterPay(0));
    }

    @Test
    public void logoutSwitchesAccountAndReopensTheGame() throws Exception {
        startGame();
        // The new account is set before logout because the channel SDK reads the system properties
        // each time it reports an account, so the reopened game belongs to 7002.
        account("7002", "auth-7002");
        bridge().logout();
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, webView.getVisibility());

        String game = "channel_user_id=7002&attach=player7002";
        // await gives up silently after its limit, so the assertion that follows is what fails a
        // slow run.
        await(() -> shadowOf(webView).getLastLoadedUrl().endsWith(game));
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith(game));
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void lifecycleReachesTheActivityListener() {
        List<String> calls = new ArrayList<>();
        // The proxy records each listener method's name and returns null, which is enough for the
        // void methods this lifecycle reaches.
        ZSGameSDK.getInstance().setActivityListener((IZSGameActivityListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IZSGameActivityListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        // The expected list shows setup() giving create, start and resume, and restart() giving
        // onRestart followed by onStart.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().resume().newIntent(null)
                .configurationChange().destroy();

        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onConfigurationChanged", "onDestroy"), calls);
    }

    private String startGame() throws InterruptedException {
        webView = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.micro);
        await(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // Null when nothing was loaded within await's limit.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private String toastAfterStart() throws InterruptedException {
        Robolectric.setupActivity(MainActivity.class);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String toastAfterPay(int amount) throws InterruptedException {
        startGame();
        // After the game has loaded, the static ZSInit.sdk is swapped for a PaidSDK that shares
        // its callback, because the wrapped SDK's pay has an empty body and never calls onPay.
        ZSInit.sdk = new PaidSDK(ZSInit.sdk);
        bridge().pay("{\"role_id\":\"r1\",\"role_name\":\"hero\",\"zone_id\":\"z1\",\"amount\":" + amount + "}");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private JSCommonApi bridge() {
        // Looks up the object that the WebView exposes to page script under the name sayouxi_h5.
        return (JSCommonApi) shadowOf(webView).getJavascriptInterface("sayouxi_h5");
    }

    /**
     * user_sub_id is read back with Integer.getInteger, so it must be numeric; a non-numeric value
     * gives null.
     */
    private static void account(String userSubId, String loginAuthKey) {
        System.setProperty("lefengwan.user_sub_id", userSubId);
        System.setProperty("lefengwan.login_auth_key", loginAuthKey);
    }

    /** Lets the background requests answer and the main looper run what they post. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 250 rounds of 20 ms, about 5 s, and each round runs the main looper's queued
        // tasks; it returns without failing if done never holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }
}
