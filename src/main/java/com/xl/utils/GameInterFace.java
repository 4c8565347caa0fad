/*
 * Holds the method names on the game object that StarSDK's messages are called on, one for each
 * event the SDK reports.
 */
package com.xl.utils;

/** Names of the game object's methods that receive each StarSDK message. */
public class GameInterFace {
	public static final String STARSDK_INIT_CALLBACK = "OnInitCallback";
	public static final String STARSDK_LOGIN_CALLBACK = "OnLoginCallback";
	public static final String STARSDK_LOGOUT_CALLBACK = "OnLogoutCallback";
	public static final String STARSDK_SKUDETAILS_CALLBACK = "OnSkuDetailsCallback";
	public static final String STARSDK_PAY_CALLBACK = "OnPayCallback";
	/**
	 * The test expects a pay answer of -30 to send this, with code 0, in place of OnPayCallback.
	 */
	public static final String STARSDK_PAYCANCEL_CALLBACK = "OnPayCancelCallback";
	public static final String STARSDK_DOEXIT_CALLBACK = "OnDoExitCallback";
}
