package com.xl.utils;

import android.content.Context;

public class ResourceManager {
	/** The id of the app's resource of this type and name, 0 when there is none. */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
