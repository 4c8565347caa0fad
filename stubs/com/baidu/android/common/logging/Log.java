/* Stand-in for the Baidu SDK's logger (see com.baidu.gamesdk.BDGameSDK): writes to Android's log. */
package com.baidu.android.common.logging;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
