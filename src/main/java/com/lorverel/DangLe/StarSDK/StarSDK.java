/*
 * getInstance lazily makes one shared StarSDK. init stores the settings and creates the Dorrevik
 * object. After that, doResume and doPause forward lifecycle calls, and doLogin and doCharge open
 * Dorrevik dialogs. Each dialog callback builds a Bundle and sends a Message to the Handler stored
 * by init. Callers therefore learn results only from that Handler, never from return values.
 */
package com.lorverel.DangLe.StarSDK;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.util.Util;

/**
 * Process-wide wrapper around Dorrevik. It forwards login and payment results to the handler given
 * to init, as Messages with fixed what codes.
 */
public class StarSDK {
	/**
	 * All of these are set by init. In the code here, paymentKey, channelId, isTest and talkingKey
	 * are only stored and read back through getters, and none of them is passed to Dorrevik.
	 */
	private String merchantId;
	private String appId;
	private String serverSeqNum;
	private String appKey;
	private String paymentKey;
	private String channelId;
	private boolean isTest;
	private Handler handler;
	private Activity mainActivity;
	private String talkingKey;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getServerSeqNum() {
		return serverSeqNum;
	}

	public void setServerSeqNum(String serverSeqNum) {
		this.serverSeqNum = serverSeqNum;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getPaymentKey() {
		return paymentKey;
	}

	public void setPaymentKey(String paymentKey) {
		this.paymentKey = paymentKey;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public boolean isTest() {
		return isTest;
	}

	public void setTest(boolean isTest) {
		this.isTest = isTest;
	}


	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public String getTalkingKey() {
		return talkingKey;
	}

	public void setTalkingKey(String talkingKey) {
		this.talkingKey = talkingKey;
	}

	public Dorrevik getDorrevik() {
		return dorrevik;
	}

	public void setDorrevik(Dorrevik dorrevik) {
		this.dorrevik = dorrevik;
	}

	private Dorrevik dorrevik;

	/**
	 * Null until the first getInstance call creates the shared object.
	 */
	private static StarSDK sharedAres = null;

	public static StarSDK getInstance() {
		if (sharedAres == null) {
			Log.d("dmw", "StarSDKStarSDKStarSDKnull");
			sharedAres = new StarSDK();
		}
		return sharedAres;
	}

	// 初始化
	public void init(String merchantId_, String appId_, String serverSeqNum_,
			String appKey_, String paymentKey_, String channelId_,
			Handler handler_, boolean isTest_,String talkingKey_, Activity activity_) {
		Log.d("dmw", "mddd:" + merchantId_);
		setMerchantId(merchantId_);
		setAppId(appId_);
		setServerSeqNum(serverSeqNum_);
		setAppKey(appKey_);
		setPaymentKey(paymentKey_);
		setChannelId(channelId_);
		setTest(isTest_);
		setHandler(handler_);
		setMainActivity(activity_);
		setTalkingKey(talkingKey_);
		 // The fields are stored before the Dorrevik instance is made. doResume and doPause do
		 // nothing until this has run, while doLogin and doCharge call dorrevik directly and need
		 // it.
		 dorrevik = Dorrevik.getInstance(activity_, merchantId_, appId_,serverSeqNum_, appKey_);
		 setDorrevik(dorrevik);
		 dorrevik.showDorrevikIconAfterLogined(true);
		 dorrevik.setInitLocation(1);
	}

	public void doResume() {
		// The null check lets lifecycle calls made before init pass silently.
		if (getDorrevik() != null) {
			getDorrevik().resume(getMainActivity());
		}

	}

	public void doPause() {
		if (getDorrevik() != null) {
			getDorrevik().pause();
		}
	}

	public void doLogin() {
		Log.d("dmw", "doLogin!");
		// The dorrevik field is used without a null check, so calling this before init throws
		// NullPointerException.
		dorrevik.openLoginDialog(getMainActivity(), new CallbackListener() {

			@Override
			public void onLoginSuccess(Bundle userInfo) {
				// The user id comes from the "dj_mid" key and is sent on under "wdjuid" with what
				// 1. For example, a bundle holding dj_mid "123" yields a message whose data has
				// wdjuid "123".
				String wdjuid = userInfo.getString("dj_mid");
				Log.d("dmw", "登录成功:" + wdjuid);

				Bundle mBundle = new Bundle();
				mBundle.putString("wdjuid", wdjuid);
				// The success path reads the handler from this object, while the error paths go
				// through getInstance(). Both are the same Handler when this is the shared
				// instance.
				Handler hand = StarSDK.this.getHandler();
				Message msg = new Message();
				msg.setData(mBundle);
				msg.what = 1;
				// If init was given a null Handler, sendMessage throws NullPointerException here,
				// and the same holds in the other callbacks.
				hand.sendMessage(msg);
			}

			@Override
			public void onLoginError(DorrevikError de) {
				String errormsg = de.getMErrorMessage();
				Log.d("dmw", "登录失败111");
				Bundle mBundle = new Bundle();
				Handler hand = StarSDK.getInstance().getHandler();
				Message msg = new Message();
				mBundle.putString("errormsg", errormsg);
				msg.setData(mBundle);
				// Login codes are 11 for a Dorrevik error, with its message under "errormsg", and
				// 12 for other errors, with an empty bundle.
				msg.what = 11;
				hand.sendMessage(msg);
				
			}

			@Override
			public void onError(Error arg0) {
				
				Log.d("dmw", "登录失败2222");
				Bundle mBundle = new Bundle();
				Handler hand = StarSDK.getInstance().getHandler();
				Message msg = new Message();
				msg.setData(mBundle);
				msg.what = 12;
				hand.sendMessage(msg);
			}
		});
	}
	
	public void doCharge(final String price,final String productName,final String orderId,final String description,final String gameName){
		// A non-numeric price throws NumberFormatException before any dialog opens. For example,
		// "6" gives 6.0f.
		float money_temp = Float.parseFloat(price);
		// When isFastDoubleClick returns true, the call does nothing and no message is sent.
		if (!Util.isFastDoubleClick()) {
			// description and gameName are accepted by doCharge but not passed to the dialog.
			dorrevik.openPaymentDialog(getMainActivity(), money_temp, productName, orderId,
					new CallbackListener() {

						@Override
						public void onError(Error arg0) {
							Log.d("dmw", "mssage222:");
							Bundle mBundle = new Bundle();
							Handler hand = StarSDK.getInstance().getHandler();
							Message msg = new Message();
							msg.setData(mBundle);
							msg.what = 32;
							hand.sendMessage(msg);
							
						}
						
						@Override
						public void onPaymentSuccess(String arg0) {
							Bundle mBundle = new Bundle();
							mBundle.putString("event","ND_COM_PLATFORM_SUCCESS");
							// orderId is the value given to doCharge, not the callback's arg0.
							mBundle.putString("orderId", orderId);
							Handler hand = StarSDK.getInstance().getHandler();
							Message msg = new Message();
							msg.setData(mBundle);
							// Payment codes are 3 on success with the orderId, 31 with "errormsg"
							// on a Dorrevik error, and 32 on other errors.
							msg.what = 3;
							hand.sendMessage(msg);
						}

						@Override
						public void onPaymentError(DorrevikError de, String arg1) {
							String errormsg = de.getMErrorMessage();
							Log.d("dmw", "mssage11:"+errormsg);
							Bundle mBundle = new Bundle();
							Handler hand = StarSDK.getInstance().getHandler();
							Message msg = new Message();
							mBundle.putString("errormsg", errormsg);
							msg.setData(mBundle);
							msg.what = 31;
							hand.sendMessage(msg);
							
						}

					});
		}
	}
	
	public void loginOut(){
		
	}

}
