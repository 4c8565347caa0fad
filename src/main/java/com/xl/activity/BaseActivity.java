package com.xl.activity;

import android.app.Activity;
import android.os.Bundle;

import com.xl.lrbattle.StarSDK;

/** Makes each of the app's activities StarSDK's current one when it is created. */
public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StarSDK.currentActivity = this;
	}
}
