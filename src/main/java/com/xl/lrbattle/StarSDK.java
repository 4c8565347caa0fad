/*
 * Base bridge between a game front end and a platform SDK: public final entry points check the
 * static isInit flag and post protected On...Handler hooks onto the UI thread, where subclasses
 * override them. Results go back through the static Send...Message methods, which build a JSON
 * payload, update isInit or isLogin, and deliver it to Unity through UnitySendMessage on
 * ObserverGameObject or to Flash through StarDragonExtension. currentActivity must be set before
 * any call, and init must succeed before login, logout, getSkuDetails, pay or submitExtendData do
 * anything. pay stores the order JSON that GenOrder later reads.
 */
package com.xl.lrbattle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xl.activity.FlashPlayerActivity;
import com.xl.activity.UnityPlayerActivity;
import com.xl.ane.StarDragonExtension;
import com.xl.utils.GameInterFace;
import com.xl.utils.ReqTask;
import com.xl.utils.ResourceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StarSDK {
	public final static String OK = "0";
	public final static String FAIL = "-1";
	public final static String SERVER_FAIL = "-2";
	
	/**
	 * Every entry point and Send method dereferences this, and its class decides whether messages
	 * go to Unity or Flash.
	 */
	public static Activity currentActivity;

	/**
	 * Only SendInitMessage sets isInit; while it is false, gated entry points return silently with
	 * no callback.
	 */
	public static boolean isInit = false; 
	public static boolean isLogin = false; 
	public static boolean sandbox = false;
	
	
	/**
	 * These stay null until submitExtendData or pay parses input; a parse failure keeps the
	 * previous value, because the exception fires before assignment.
	 */
	protected JSONObject extendJsonInfo;
	protected JSONObject payJsonInfo;
	
	/**
	 * init replaces this with optString, which yields an empty name if the key is absent.
	 */
	public static String ObserverGameObject = "DragonStarSDK";
	public static String Star_Orientation;
	public static String GameName ="";
	
	public static String IP ="203.0.113.10";
	public static String NotifyURL;
	public static String SDKURL;
	
	public final void init(final String jsondata){
		//初始化SDK
		try {
			// The whole setup shares one try, so a failure such as bad JSON skips every later
			// assignment (URLs stay null) but dispatch below still runs.
			JSONObject jd = new JSONObject(jsondata);
			
			Context cxt = currentActivity.getApplicationContext();
			GameName=cxt.getString(ResourceManager.getIdByName(cxt,"string", "app_name"));
			IP=StarSDKUtil.getMeta("Star_IP");
			
			NotifyURL = "http://" + IP + "/auth/payment/";
			SDKURL = "http://" + IP + "/auth/amfphp/Services/Star.php";
			
			ObserverGameObject = jd.optString("ObserverGameObject");
			sandbox = jd.optBoolean("sandbox");
			
			// Any orientation other than landscape, including undefined, maps to portrait.
			Star_Orientation = currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape":"portrait";
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("SDK","sandbox333333-"+ sandbox );
		// A repeat init reports success at once without showing the dialog or calling
		// OnInitHandler again.
		if(isInit){
			SendInitMessage("0");
		}
		else{
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					// The dialog does not block; OnInitHandler runs right after show, without
					// waiting for the button.
					if(sandbox){
						new AlertDialog.Builder(currentActivity)
						.setTitle("title")
						.setMessage("当前为沙箱模式")
						// 设置确定按钮
						.setPositiveButton("Sure", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						})
						.show();
					}
					OnInitHandler();
				}
			});
		}
	}

	/**
	 * The base does nothing, so a subclass must eventually call SendInitMessage with OK, or every
	 * gated entry point stays a no-op.
	 */
	protected void OnInitHandler(){
	}

	public final void login() {
		if (isInit) {
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OnLoginHandler();
				}
			});
		}
	}
	
	protected void OnLoginHandler(){
	}

	public final void logout() {
		
		if (isInit) {
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OnLogoutHandler();
				}
			});
		}
	}
	
	/**
	 * Reports the flag maintained by SendLoginMessage and SendLogoutMessage.
	 */
	protected  boolean OnIsLoginHandler(){
		return isLogin;
	}
	
	/**
	 * The default reports success at once, which also clears isLogin.
	 */
	protected void OnLogoutHandler(){
		SendLogoutMessage("0");
	}

	public final void getSkuDetails() {
		if(isInit)
		{
			Log.d("starsdk-getSkuDetails", "getSkuDetails");
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OnGetSkuDetailsHandler();
				}
			});
		}
	}
	
	/**
	 * The default reports success with null details, so the payload carries no details key.
	 */
	protected void OnGetSkuDetailsHandler(){
		SendSkuDetailsMessage("0",null);
	}
	
	/**
	 * OnPayHandler is posted even if parsing failed, in which case it sees the previous or null
	 * payJsonInfo.
	 */
	public final void pay(String jsondata){
		if(isInit){
			Log.d("starsdk-pay", jsondata);
			try {
				payJsonInfo = new JSONObject(jsondata);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OnPayHandler();
				}
			});
		}
	}
	
	protected void OnPayHandler(){
	}

	/**
	 * Unlike most entry points, the float view calls are not gated on isInit.
	 */
	public final void showFloatView(){
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OnShowFloatViewHandler();
			}
		});
	}
	
	protected void OnShowFloatViewHandler(){
	}

	public final void hideFloatView(){
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OnHideFloatViewHandler();
			}
		});
	}
	
	protected void OnHideFloatViewHandler(){
	}
	
	
	/**
	 * The log runs before the isInit check, so data is logged even when the call is dropped.
	 */
	public final void submitExtendData(String jsondata){
		Log.d("starsdk-submitExtendData", jsondata);
		if(isInit){
			try{
				extendJsonInfo = new JSONObject(jsondata);
			}catch(JSONException e){
				e.printStackTrace();
			}
			currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					OnSubmitExtendDataHandler();
				}
			});
		}
	}
	
	protected void OnSubmitExtendDataHandler(){
	}
	
	/**
	 * Sends an empty extra value.
	 */
	protected void GenOrder(final ReqTask.Delegate handler){
		GenOrder(handler,"");
	}
	
	
	
	/**
	 * Reads payJsonInfo, so it must follow pay or it throws on null; missing keys become empty
	 * strings via optString. Name and info are URL-encoded as UTF-8, e.g. "Gold Pack" becomes
	 * "Gold+Pack", and ReqTask posts to SDKURL and hands the reply to handler.
	 */
	protected void GenOrder(final ReqTask.Delegate handler,String uid) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("api", "SDK.genOrder");
			params.put("AC_ID", StarSDKUtil.getACId());
			params.put("cpOrderID", payJsonInfo.optString("cporderid"));
			params.put("amount", payJsonInfo.optString("price"));
			params.put("subject", URLEncoder.encode(payJsonInfo.optString("productName"), "utf-8"));
			params.put("info", URLEncoder.encode(payJsonInfo.optString("productInfo"), "utf-8"));
			params.put("openid", payJsonInfo.optString("openid"));
			params.put("extra", uid);
			new ReqTask(handler, params, SDKURL).execute();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * isInit becomes true only for exactly "0"; any other code, SERVER_FAIL included, leaves it
	 * false, so a later success can still flip it.
	 */
	public static void SendInitMessage(String code){
		isInit=code.equals(OK);
		try{
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			jo.put("acid", StarSDKUtil.getACId());
			jo.put("isShowSDKLogin", StarSDKUtil.isShowSDKLogin());
			jo.put("platformType", StarSDKUtil.getPlatformType());
			Log.e("SDK","SendInitMessage-"+jo.toString());
			// An activity that is neither a Unity nor a Flash player gets the payload built but
			// not delivered; the same routing repeats in each Send method.
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				UnityPlayer.UnitySendMessage(ObserverGameObject,GameInterFace.STARSDK_INIT_CALLBACK, jo.toString());
			}else if(FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_INIT_CALLBACK, jo.toString());
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * On failure the payload code is always FAIL whatever code was passed, e.g. "-2" becomes "-1",
	 * and uid and sessionkey are sent only on success.
	 */
	public static void SendLoginMessage(String code,String uid,String sessionKey,String msg,boolean local){
		Log.e("SDK","SendLoginMessage-"+code+" "+uid+" "+msg);
		isLogin = code.equals(OK);
		JSONObject jo = new JSONObject();
		try {
			jo.put("local", local);
			if(code.equals(OK)){
				jo.put("code", OK);
				jo.put("uid", uid);
				jo.put("sessionkey", sessionKey);
			}else{
				if(msg != null){
					jo.put("msg", msg);
				}
				jo.put("code", FAIL);
			}
			
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				UnityPlayer.UnitySendMessage(ObserverGameObject,GameInterFace.STARSDK_LOGIN_CALLBACK, jo.toString());
			}else if(FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_LOGIN_CALLBACK, jo.toString());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Defaults local to false.
	 */
	public static void SendLoginMessage(String code,String uid,String sessionKey,String msg){
	  SendLoginMessage(code, uid, sessionKey, msg, false);
	}
	
	/**
	 * Only a successful logout clears isLogin; a failed one keeps the login state.
	 */
	public static void SendLogoutMessage(String code){
		Log.e("SDK","SendLogoutMessage-"+code);
		if(code.equals(OK))
		{
			isLogin = false;
		}
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				UnityPlayer.UnitySendMessage(ObserverGameObject,GameInterFace.STARSDK_LOGOUT_CALLBACK, jo.toString());
			}else if(FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_LOGOUT_CALLBACK, jo.toString());
			}	
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	public static void SendSkuDetailsMessage(String code,List<JSONObject> details){
		Log.e("SDK","SendSkuDetailsMessage-"+code);
		try{
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			// On Android, putting a null value removes the key rather than storing null.
			jo.put("details", details);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				UnityPlayer.UnitySendMessage(ObserverGameObject,GameInterFace.STARSDK_SKUDETAILS_CALLBACK, jo.toString());
			}else if(FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_SKUDETAILS_CALLBACK, jo.toString());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	
	/**
	 * The code is forwarded unchanged, and msg is added only when non-null.
	 */
	public static void SendPayMessage(String code,String msg){
		Log.e("SDK","SendPayMessage-"+code+" "+msg);
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			if(msg != null){
				jo.put("msg", msg);
			}
			
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				UnityPlayer.UnitySendMessage(ObserverGameObject,GameInterFace.STARSDK_PAY_CALLBACK, jo.toString());
			}else if(FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_PAY_CALLBACK, jo.toString());
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	public static void SendPayCancelMessage(String code){
		Log.e("SDK","SendPayCancelMessage-"+code);
		try {
			JSONObject jo = new JSONObject();
			jo.put("code", code);
			if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				UnityPlayer.UnitySendMessage(ObserverGameObject, GameInterFace.STARSDK_PAYCANCEL_CALLBACK, jo.toString());
			}else if(FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
				StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_PAYCANCEL_CALLBACK, jo.toString());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	
	/**
	 * Sends an empty string with no code, and changes no flags.
	 */
	public static void SendDoExitMessage(){
		Log.e("SDK","SendDoExitMessage-");
		if (UnityPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
			UnityPlayer.UnitySendMessage(ObserverGameObject,GameInterFace.STARSDK_DOEXIT_CALLBACK, "");
		}else if(FlashPlayerActivity.class.isAssignableFrom(currentActivity.getClass())){
			StarDragonExtension.FlashSendMessage(GameInterFace.STARSDK_DOEXIT_CALLBACK, "");
		}
	}
	
}
