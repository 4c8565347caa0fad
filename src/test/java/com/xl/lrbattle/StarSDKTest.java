/*
 * Drives StarSDK_baidu through the game's calls under Robolectric and checks what the game would
 * receive, read from System.out, which each test points at a buffer. Each test starts with a new
 * UnityPlayerActivity as StarSDK's current activity and with StarSDK.isInit cleared. messages()
 * runs the main looper first, so answers posted there (login results, ReqTask replies) have
 * arrived, then empties the buffer. Orders handed to BDGameSDK are checked through its log tag.
 * Order generation is checked against a local HTTP server whose address goes into the app's
 * meta-data.
 */
package com.xl.lrbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.sun.net.httpserver.HttpServer;
import com.xl.activity.FlashPlayerActivity;
import com.xl.activity.UnityPlayerActivity;
import com.xl.ane.StarDragonExtension;
import com.xl.lrbattle.baidu.StarSDK_baidu;
import com.xl.lrbattle.baidu.WelcomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The game's calls on StarSDK_baidu, read back where the Unity and AIR stand-ins print the messages. */
@RunWith(RobolectricTestRunner.class)
public class StarSDKTest {
    /**
     * Messages go to the game object named by ObserverGameObject, so every expected Unity line
     * starts "UnitySendMessage Game".
     */
    private static final String INIT = "{\"ObserverGameObject\":\"Game\",\"sandbox\":false}";
    /**
     * With sandbox true, init is expected to show the sandbox dialog and pay to charge one cent.
     */
    private static final String SANDBOX_INIT = "{\"ObserverGameObject\":\"Game\",\"sandbox\":true}";
    /**
     * Starts with a space so it can follow either "UnitySendMessage Game" or
     * "dispatchStatusEventAsync"; the trailing newline is println's.
     */
    private static final String INIT_MESSAGE = " OnInitCallback {\"code\":\"0\",\"acid\":\"10001\",\"isShowSDKLogin\":true,"
            + "\"platformType\":\"baidu\"}\n";
    /**
     * The price 19.99 is expected as 1999 cents in the pay log and as amount=19.99 in the genOrder
     * body; productInfo "60 gems" reaches the body as 60+gems.
     */
    private static final String ORDER = "{\"cporderid\":\"A1\",\"price\":\"19.99\",\"productName\":\"Gems\","
            + "\"productInfo\":\"60 gems\",\"openid\":\"u1\",\"extra\":\"x\"}";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Saved so restoreOut can put it back for later tests and the runner.
     */
    private final PrintStream stdout = System.out;
    private final StarSDK_baidu sdk = new StarSDK_baidu();

    @Before
    public void startGame() {
        // Static, so an earlier test's init could leave it set; clearing it lets each test's first
        // init act as a first init, for example showing the sandbox dialog.
        StarSDK.isInit = false;
        // Autoflush makes each println land in out at once.
        System.setOut(new PrintStream(out, true));
        // BaseActivity.onCreate makes this activity current, so messages go through UnityPlayer
        // and meta-data is read through it.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    /** The messages printed since the last call, once the main looper has run; the pay hook's price line left out. */
    private String messages() {
        shadowOf(Looper.getMainLooper()).idle();
        // The pattern removes from "price:" through the end of that line, wherever on the line it
        // starts.
        String printed = out.toString().replaceAll("price:.*\n", "");
        // After the reset, the next call returns only newer output.
        out.reset();
        return printed;
    }

    private static Bundle metaData() {
        // Robolectric's copy of the meta-data can be changed; a change takes effect for whatever
        // reads it afterwards, such as an activity's creation or init.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
    }

    @Test
    public void startOpensUnityPlayerAndCloses() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void sdkInitErrorShowsToastAndCloses() {
        // An empty AppKey makes BDGameSDK.init answer -10, which the app is expected to turn into
        // this toast, start nothing and finish.
        metaData().putString("AppKey", "");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void initSendsInitMessageAndShowsSandboxDialogOnce() {
        sdk.init(SANDBOX_INIT);
        assertEquals("UnitySendMessage Game" + INIT_MESSAGE, messages());
        assertEquals("当前为沙箱模式", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("LrBattle", StarSDK.GameName);
        // SDKURL is built on the Star_IP meta-data, as the genOrder test shows by pointing Star_IP
        // at its server.
        assertEquals("http://127.0.0.1/auth/payment/", StarSDK.NotifyURL);
        assertEquals("http://127.0.0.1/auth/amfphp/Services/Star.php", StarSDK.SDKURL);

        sdk.init(SANDBOX_INIT);
        // Read without idling, so only output sent at once counts; a second init must resend its
        // message but leave the shown-dialog count at 1.
        assertEquals("UnitySendMessage Game" + INIT_MESSAGE, out.toString());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loginSendsUidAndSessionKeyThenLogoutSendsZero() {
        sdk.init(INIT);
        // Discards the init message so the next assertion sees only the login's output.
        messages();
        sdk.login();
        String login = messages();
        // The uid and token are read back after login, since BDGameSDK makes new ones on each
        // sign-in.
        assertEquals("UnitySendMessage Game OnLoginCallback {\"local\":false,\"code\":\"0\",\"uid\":\""
                + BDGameSDK.getLoginUid() + "\",\"sessionkey\":\"" + BDGameSDK.getLoginAccessToken() + "\"}\n", login);
        sdk.logout();
        assertEquals("UnitySendMessage Game OnLogoutCallback {\"code\":\"0\"}\n", messages());
        // The app's logout is expected to reach BDGameSDK.logout, which clears the uid.
        assertFalse(BDGameSDK.isLogined());
    }

    @Test
    public void loginCancelledFailsAndLoginAgainRetries() {
        sdk.init(INIT);
        messages();
        // -21 (cancelled) is expected as code -1; nextLoginResult returns to 0 after each login.
        BDGameSDK.nextLoginResult = -21;
        sdk.login();
        assertEquals("UnitySendMessage Game OnLoginCallback {\"local\":false,\"code\":\"-1\"}\n", messages());
        // -20 should make the app call login again; that second sign-in answers 0 because
        // nextLoginResult was reset, so the game sees a uid.
        BDGameSDK.nextLoginResult = -20;
        sdk.login();
        String login = messages();
        assertTrue(login.startsWith("UnitySendMessage Game OnLoginCallback {\"local\":false,\"code\":\"0\",\"uid\":\""
                + BDGameSDK.getLoginUid()));
    }

    @Test
    public void accountEventsSendLogoutMessages() {
        sdk.init(INIT);
        messages();
        // Init registered these listeners; firing them as the SDK would, -21 gives code -1, and 0
        // gives code 0 for both an account change and an expired session.
        BDGameSDK.changeAccountListener.onResponse(-21, "account cancelled", null);
        assertEquals("UnitySendMessage Game OnLogoutCallback {\"code\":\"-1\"}\n", messages());
        BDGameSDK.changeAccountListener.onResponse(0, "logged out", null);
        assertEquals("UnitySendMessage Game OnLogoutCallback {\"code\":\"0\"}\n", messages());
        BDGameSDK.sessionInvalidListener.onResponse(0, "session invalid", null);
        assertEquals("UnitySendMessage Game OnLogoutCallback {\"code\":\"0\"}\n", messages());
    }

    @Test
    public void skuDetailsSendsZero() {
        sdk.init(INIT);
        messages();
        sdk.getSkuDetails();
        // No product data is expected, only code 0.
        assertEquals("UnitySendMessage Game OnSkuDetailsCallback {\"code\":\"0\"}\n", messages());
    }

    @Test
    public void unpaidOrderSendsPayFailureWithPriceInCents() {
        sdk.init(INIT);
        messages();
        sdk.pay(ORDER);
        assertEquals("UnitySendMessage Game OnPayCallback {\"code\":\"-1\",\"msg\":\"unpaid\"}\n", messages());
        // With pay's answer of -31, the expected code is -1, with the answer's description as msg;
        // the logged order shows the price becoming 1999 cents, openid becoming cp uid and extra
        // becoming ext.
        assertEquals("pay A1 Gems 1999 cents, ratio 1, cp uid u1, ext x", ShadowLog.getLogsForTag("BDGameSDK").get(0).msg);
    }

    @Test
    public void sandboxOrderCostsOneCent() {
        sdk.init(SANDBOX_INIT);
        sdk.pay(ORDER);
        // In sandbox the total is 1 cent whatever the order's price.
        assertTrue(ShadowLog.getLogsForTag("BDGameSDK").get(0).msg.startsWith("pay A1 Gems 1 cents"));
    }

    /** Answers pay as the test sets it: the stand-in itself always answers unpaid. */
    @Implements(BDGameSDK.class)
    public static class ShadowAnsweringSDK {
        /**
         * Static and set by the test before each pay; it is the code the shadowed pay passes back.
         */
        static int answer;

        @Implementation
        protected static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
            response.onResponse(answer, "ok", order);
        }
    }

    @Test
    @Config(shadows = ShadowAnsweringSDK.class)
    public void paidOrderSendsZeroAndCancelSendsPayCancel() {
        sdk.init(INIT);
        messages();
        ShadowAnsweringSDK.answer = 0;
        sdk.pay(ORDER);
        assertEquals("UnitySendMessage Game OnPayCallback {\"code\":\"0\",\"msg\":\"ok\"}\n", messages());
        ShadowAnsweringSDK.answer = -30;
        sdk.pay(ORDER);
        assertEquals("UnitySendMessage Game OnPayCancelCallback {\"code\":\"0\"}\n", messages());
    }

    @Test
    public void floatViewShowsOnceAndHideDoesNothing() {
        sdk.showFloatView();
        sdk.showFloatView();
        sdk.hideFloatView();
        // Two shows give one log line, so the app is expected to show the float view only once;
        // hide logs nothing and sends no message.
        assertEquals(1, ShadowLog.getLogsForTag("BDGameSDK").size());
        assertEquals("", messages());
    }

    @Test
    public void submitExtendDataKeepsRoleData() {
        sdk.init(INIT);
        sdk.submitExtendData("{\"type\":\"Type_EnterGame\",\"userLv\":\"12\"}");
        // The role data is expected to be kept as extendJsonInfo.
        assertEquals("12", sdk.extendJsonInfo.optString("userLv"));
    }

    @Test
    public void genOrderPostsOrderAndHandsOnReplyOrNull() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] body = new String[1];
        server.createContext("/auth/amfphp/Services/Star.php", exchange -> {
            body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Length 0 means a chunked reply of any length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"orderid\":\"B7\"}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        // Set before init, which builds SDKURL from it.
        metaData().putString("Star_IP", "127.0.0.1:" + server.getAddress().getPort());
        sdk.init(INIT);
        sdk.payJsonInfo = new JSONObject(ORDER);
        assertEquals("{\"orderid\":\"B7\"}", genOrder());
        server.stop(0);
        for (String field : new String[] {"api=SDK.genOrder", "AC_ID=10001", "cpOrderID=A1", "amount=19.99",
                "subject=Gems", "info=60+gems", "openid=u1", "extra=role9"}) {
            // Each field is matched with & on both sides, so order doesn't matter and a longer
            // value such as amount=19.990 would fail; extra=role9 comes from GenOrder's second
            // argument, not from the order's extra.
            assertTrue(field, ("&" + body[0] + "&").contains("&" + field + "&"));
        }
        // With the server stopped, the request fails and ReqTask hands null to the delegate.
        assertNull(genOrder());
    }

    /** GenOrder's reply, waited for on the main looper. */
    private String genOrder() throws InterruptedException {
        // A marker other than null, so a null reply can be told apart from no reply yet.
        final String[] reply = {"none yet"};
        sdk.GenOrder(result -> reply[0] = result, "role9");
        // Polls up to 500 times 10 ms, about five seconds, idling the looper each time because
        // onPostExecute runs there; on timeout the marker is returned and the assertion fails.
        for (int i = 0; i < 500 && "none yet".equals(reply[0]); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }

    @Test
    public void doExitSendsExitMessage() {
        sdk.init(INIT);
        messages();
        StarSDK.SendDoExitMessage();
        // The exit message has an empty body, hence the space before the newline.
        assertEquals("UnitySendMessage Game OnDoExitCallback \n", messages());
    }

    @Test
    public void airGameGetsMessagesThroughExtension() {
        Robolectric.buildActivity(FlashPlayerActivity.class).setup();
        // The extension keeps this context in a static field; it has to exist before init sends
        // anything through it.
        new StarDragonExtension().createContext("");
        sdk.init(INIT);
        sdk.getSkuDetails();
        // For AIR the callback name becomes the event code and the JSON becomes the level, with no
        // game object.
        assertEquals("dispatchStatusEventAsync" + INIT_MESSAGE
                + "dispatchStatusEventAsync OnSkuDetailsCallback {\"code\":\"0\"}\n", messages());
    }
}
