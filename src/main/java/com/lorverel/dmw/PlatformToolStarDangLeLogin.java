/*
 * Handles the PlatformToolComLogin action. It ignores the request's content, calls StarSDK.doLogin
 * on the UI thread and returns "" immediately.
 */
package com.lorverel.dmw;

import android.util.Log;

import com.lorverel.DangLe.StarSDK.StarSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 星点登陆
 *
 */
public class PlatformToolStarDangLeLogin implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		Log.d("dmw","wdj..Login");

		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StarSDK.getInstance().doLogin();
			}
		});
		return "";
	}

}
