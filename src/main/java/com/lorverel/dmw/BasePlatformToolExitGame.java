/*
 * Posts finish() for the shared game activity to the UI thread and returns an empty string at
 * once, before the activity has finished.
 */
package com.lorverel.dmw;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolExitGame implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		Log.d("dmw", "exitGame");
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dmw.getSharedAres().finish();
			}
		});
		return "";
	}

}
