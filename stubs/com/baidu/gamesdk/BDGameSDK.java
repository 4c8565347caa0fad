/*
 * Stand-in for the Baidu game SDK (sign-in, billing, float window), which no registry serves. It
 * keeps what the app hands it and answers as the SDK does, without Baidu's servers or screens:
 * sign-in gives a new uid and token, and pay always answers unpaid (-31).
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    private static Application application;
    private static String loginUid, loginAccessToken;
    private static int logins;

    /** The SDK's own account events go to these: the float window's account change, a session that ran out. */
    public static IResponse<Void> changeAccountListener, sessionInvalidListener;
    /** What the next sign-in answers, as the login page would: 0 signed in, -20 to log in again, -21 cancelled. */
    public static int nextLoginResult = 0;

    public static void initApplication(Application app) {
        application = app;
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        if (application == null || setting.appID <= 0 || TextUtils.isEmpty(setting.appKey)) {
            response.onResponse(-10, "init failed: no application, AppId or AppKey", null);
        } else {
            response.onResponse(0, "init ok", null);
        }
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    /** Answers on the main thread, as the login page does once it closes. */
    public static void login(final IResponse<Void> response) {
        final int code = nextLoginResult;
        nextLoginResult = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    loginUid = String.valueOf(++logins);
                    loginAccessToken = UUID.randomUUID().toString();
                }
                response.onResponse(code, "login " + code, null);
            }
        });
    }

    public static boolean isLogined() {
        return loginUid != null;
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void logout() {
        loginUid = null;
        loginAccessToken = null;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        Log.i(TAG, "pay " + order);
        response.onResponse(-31, "unpaid", order);
    }

    public static void showFloatView(Activity activity) {
        Log.i(TAG, "showFloatView on " + activity.getClass().getSimpleName());
    }
}
