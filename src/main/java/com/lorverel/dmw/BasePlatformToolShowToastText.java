/*
 * Shows "text" as a short toast on the game activity, posted to the UI thread; the action returns
 * an empty string without waiting for it.
 */
package com.lorverel.dmw;

import android.util.Log;

import com.dorrevik.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolShowToastText implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		final String text = jsonObject.getString("text");
		Log.d("dmw", "toast: " + text);
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Util.showToast(dmw.getSharedAres(), text);
			}
		});
		return "";
	}

}
