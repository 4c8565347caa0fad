/*
 * Hands the application object to the Baidu game SDK during process startup, before any activity
 * is created.
 */
package com.xl.lrbattle.baidu;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

public class BdStarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        //请在Application的onCreate方法中调用BDGameSDK的初始化方法
        BDGameSDK.initApplication(this);
    }
}
