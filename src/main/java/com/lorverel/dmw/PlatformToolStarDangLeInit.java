/*
 * Handles the PlatformToolComInit action. On the UI thread it creates the message handler and
 * initializes StarSDK with the config constants. It then sets resume and pause listeners on the
 * shared dmw object that forward to StarSDK.
 */
package com.lorverel.dmw;

import android.util.Log;

import com.lorverel.DangLe.StarSDK.StarSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 星点初始化
 *
 */
public class PlatformToolStarDangLeInit implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		Log.d("dmw","dangle..init");
		
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The Handler is built inside the Runnable, so its no-argument constructor binds
				// it to the UI thread's Looper, and handleMessage runs there.
				PlatformToolStarDangLeHandler hand=new PlatformToolStarDangLeHandler();
				StarSDK.getInstance().init(PlatformToolStarDangLeConfig.merchantId, 
		    			PlatformToolStarDangLeConfig.appId, 
		    			PlatformToolStarDangLeConfig.gameId, 
		    			PlatformToolStarDangLeConfig.appKey, 
		    			PlatformToolStarDangLeConfig.paymentKey, 
		    			PlatformToolStarDangLeConfig.channelId,hand,
		    			PlatformToolStarDangLeConfig.isTest,
		    			PlatformToolStarDangLeConfig.talkingKey,
		    			dmw.getSharedAres()
		    			);
		
				// Each init call replaces any listeners set before. Both listeners ignore their
				// JSON argument and return null.
				dmw.getSharedAres().onResumeListener=new BasePlatformToolActionListener() {
					
					@Override
					public String run(JSONObject jsonObject) throws JSONException {
						Log.d("dmw","onnnnnnnnnnResume");
						StarSDK.getInstance().doResume();
						return null;
					}
				};
				
				dmw.getSharedAres().onPauseListener=new BasePlatformToolActionListener() {
					
					@Override
					public String run(JSONObject jsonObject) throws JSONException {
						Log.d("dmw","onnnnnnnnnnPause");
						StarSDK.getInstance().doPause();
						return null;
					}
				};
				
			}
		});
		
		return "";
	}

}
