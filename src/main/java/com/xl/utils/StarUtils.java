/*
 * Reads one application meta-data value by key, and tells whether the current configuration is
 * landscape.
 */
package com.xl.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public class StarUtils {
	/** The application's meta-data value under key, null when it is missing. */
	public static Object getObjectFromApplicationMetaData(Context context, String key) {
		try {
			// Bundle.get gives null for a key that isn't there.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean getLandscape(Context context) {
		// Portrait and an undefined orientation both give false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
