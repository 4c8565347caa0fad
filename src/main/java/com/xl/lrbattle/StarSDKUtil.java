/*
 * Reads channel settings from the application's meta-data through StarSDK's current activity. A
 * missing key becomes the string "null", so isShowSDKLogin then gives false.
 */
package com.xl.lrbattle;

import com.xl.utils.StarUtils;

/** Channel settings read from the application's meta-data. */
public class StarSDKUtil {
	public static String getMeta(String name) {
		return String.valueOf(StarUtils.getObjectFromApplicationMetaData(StarSDK.currentActivity, name));
	}

	public static String getACId() {
		return getMeta("Star_ACId");
	}

	public static boolean isShowSDKLogin() {
		return Boolean.parseBoolean(getMeta("Star_IsShowSDKLogin"));
	}

	public static String getPlatformType() {
		return getMeta("Star_PlatformType");
	}
}
