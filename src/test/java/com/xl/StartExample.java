package com.xl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xl.activity.FlashPlayerActivity;
import com.xl.ane.StarDragonExtension;
import com.xl.lrbattle.baidu.StarSDK_baidu;
import com.xl.lrbattle.baidu.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start, not part of the test run: runs the app from its manifest, then plays the game's part from the file
 * named by -Dcalls, one call a line: a public method of StarSDK_baidu and an optional JSON argument.
 * -Dair=true plays an AIR game in FlashPlayerActivity instead of the Unity game that WelcomeActivity opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    @SuppressWarnings("unchecked")
    public void play() throws Exception {
        if (Boolean.getBoolean("air")) {
            Robolectric.buildActivity(FlashPlayerActivity.class).setup();
            new StarDragonExtension().createContext("");
        } else {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent started = shadowOf(welcome).getNextStartedActivity();
            Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started)
                    .setup();
        }
        ShadowLog.stream = System.out;
        StarSDK_baidu sdk = new StarSDK_baidu();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] call = line.trim().split("\\s+", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (call.length == 1) {
                StarSDK_baidu.class.getMethod(call[0]).invoke(sdk);
            } else {
                StarSDK_baidu.class.getMethod(call[0], String.class).invoke(sdk, call[1]);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
