/*
 * Connects the StarSDK base-class hooks to Baidu game SDK calls and reports each outcome back
 * through the base class's Send*Message methods. The init hook registers two SDK listeners that
 * turn account-switch and session-expiry events into logout messages. The login hook passes the
 * SDK's uid and access token upward. The pay hook builds a Baidu order from the shared payJsonInfo
 * JSON, which must already be filled in before it runs.
 */
package com.xl.lrbattle.baidu;

import com.baidu.android.common.logging.Log;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.xl.lrbattle.StarSDK;

import org.json.JSONException;

public class StarSDK_baidu extends StarSDK {

  
    /**
     * Set true after the first show and never cleared, because the hide hook does nothing, so the
     * float view is requested at most once per instance.
     */
    private boolean showFloatView = false;

    @Override
    protected void OnInitHandler() {
        
        // Both handled codes become logout messages, -21 as "-1" and 0 as "0". Any other code is
        // logged and then ignored.
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {

            /**
             * resultCode为0表示注销了帐号，如果值为-21表示账号已经注销，SDK返回登录页面；
             * resultDesc为错误码描述；
             * extraData为null；
             */
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                Log.e("BaiduSDKUtil", "setSuspendWindowChangeAccountListener=================" + resultCode + "==" + resultDesc);
                switch (resultCode) {
                    case -21:
                        StarSDK_baidu.SendLogoutMessage("-1");
                        break;
                    case 0:
                        StarSDK_baidu.SendLogoutMessage("0");
                        break;

                    default:
                        break;
                }
            }
        });

        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

            /**
             * resultCode为0时通知注销；
             * resultDesc为错误码描述；
             * extraData为null；
             */
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                case 0:
                	StarSDK_baidu.SendLogoutMessage("0");
                    break;
                }
            }
        });

        // Init success is reported as soon as the listeners are registered, without waiting on any
        // SDK callback.
        SendInitMessage("0");

    }

    @Override
    protected boolean OnIsLoginHandler() {
        return BDGameSDK.isLogined();
    }

    @Override
    protected void OnLoginHandler() {

        /**------登录接口-------**/
        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {

                /**-----resultCode为-21表示帐号已注销-----**/
                /**-----resultCode为-20表示尚未登录或者账号失效-需要登录-----**/
                switch (resultCode) {
                case -21:
                    // A cancelled account is reported as a failed login with no uid or token.
                    SendLoginMessage("-1", null, null,null);
                    break;
                case -20:
                    // Starts login again instead of reporting a result. Nothing here limits how
                    // often this can repeat while the SDK keeps returning -20.
                    login();
                    break;
                case 0:
                    // Uid and token are read from the SDK when the callback fires. Codes not
                    // listed here send no login message at all.
                    SendLoginMessage("0", getLoginUid(), getLoginAccessToken(),null);
                    break;
                }
            }
        });
    		
    }

    @Override
    protected void OnLogoutHandler() {
        /**------注销接口-------**/
        BDGameSDK.logout();
        // Logout is reported right after the SDK call, without waiting for any SDK result.
        SendLogoutMessage("0");
    }

    @Override
    protected void OnPayHandler() {
    	if (sandbox) {
    		try {
				// Overwrites the caller's price in payJsonInfo itself, so sandbox orders are
				// charged 1 cent.
				payJsonInfo.put("price", "0.01");
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	PayOrderInfo payOrderInfo = new PayOrderInfo();
    	// Turns the decimal price string into cents, for example "6" becomes 6.0 * 100 = 600, rounded to the
    	// nearest cent. The price must be a numeric string, because a missing key gives an empty string that
    	// parseDouble rejects with an exception.
    	long price = Math.round(Double.parseDouble(payJsonInfo.optString("price")) * 100);
    	System.out.println("price:" + price); 
        payOrderInfo.setCooperatorOrderSerial(payJsonInfo.optString("cporderid"));//生成我们CP的订单id
        payOrderInfo.setProductName(payJsonInfo.optString("productName"));//必填域
        payOrderInfo.setTotalPriceCent(price);//必填域，以分为单位
        payOrderInfo.setRatio(1);//必填域
        payOrderInfo.setExtInfo(payJsonInfo.optString("extra"));//选填域
        payOrderInfo.setCpUid(payJsonInfo.optString("openid"));//必填域，用户在cp的ID
        /**------支付接口-------**/
        BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
    			switch (resultCode) {
    				case 0: //支付成功
    					// Success reports "0", failure (-31) reports "-1", and cancel (-30) sends
    					// a separate cancel message. Other codes send nothing.
    					StarSDK_baidu.SendPayMessage("0",resultDesc);
    					break;
    				case -31://支付失败
    					StarSDK_baidu.SendPayMessage("-1",resultDesc); 
    					break;
    				case -30://取消支付
    					StarSDK_baidu.SendPayCancelMessage("0");
    					break;
    				default:
    					break;
    			}
            }
        });

    }



	@Override
	protected void OnShowFloatViewHandler() {
        if (!showFloatView) {
            // The float view is attached to the base class's currentActivity, so that activity
            // must be set before this runs.
            BDGameSDK.showFloatView(currentActivity);
            showFloatView = true;
        }
	}

	@Override
	protected void OnHideFloatViewHandler() {
		
	}
    
    public static String getLoginUid() {
        return BDGameSDK.getLoginUid();
    }

    public static String getLoginAccessToken() {
        return BDGameSDK.getLoginAccessToken();
    }
}
