/*
 * Launch screen that sets up the Baidu SDK from manifest meta-data and then either opens the Unity
 * player or closes.
 */
package com.xl.lrbattle.baidu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.xl.activity.BaseActivity;
import com.xl.activity.UnityPlayerActivity;
import com.xl.utils.StarUtils;

public class WelcomeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 百度账号 初始化 **/
		initBDGameSDK();
	}

	/** 百度账号 初始化 **/
	private void initBDGameSDK() {
		// AppId and AppKey come from the application meta-data. AppId must be an integer string,
		// because parseInt below throws otherwise.
		String AppId = StarUtils.getObjectFromApplicationMetaData(this, "AppId")
				.toString();
		String AppKey = StarUtils.getObjectFromApplicationMetaData(this, "AppKey")
				.toString();
		// The result chooses between the SDK's landscape and portrait orientation.
		boolean isLandScape = StarUtils.getLandscape(getApplicationContext());

		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
		mBDGameSDKSetting.setAppID(Integer.parseInt(AppId));
		mBDGameSDKSetting.setAppKey(AppKey);
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(isLandScape ? BDGameSDKSetting.Orientation.LANDSCAPE
				: BDGameSDKSetting.Orientation.PORTRAIT);
		/** 在onCreate中调用百度游戏SDK的初始化方法，并实现IResponse接口 **/
		BDGameSDK.init(this, mBDGameSDKSetting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				switch (resultCode) {
				case 0: {// 初始化成功，跳转到UnityPlayerActivity
					Intent intent = new Intent(WelcomeActivity.this,
							UnityPlayerActivity.class);
					startActivity(intent);
					// Finishing after the start removes this screen, so pressing back does not
					// return to it.
					finish();
					break;
				}
				// Any non-zero code shows a failure toast and closes this screen, with no retry.
				default:
					Toast.makeText(WelcomeActivity.this, "启动失败", Toast.LENGTH_LONG)
							.show();
					finish();
					break;
				}
			}
		});
	}
}
