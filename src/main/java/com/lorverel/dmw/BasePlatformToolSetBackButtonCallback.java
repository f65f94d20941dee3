package com.lorverel.dmw;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps "callback", the script function that the Back key calls.
 */
public class BasePlatformToolSetBackButtonCallback implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		dmw.getSharedAres().backCallback = jsonObject.getString("callback");
		Log.d("dmw", "backCallback: " + dmw.getSharedAres().backCallback);
		return "";
	}

}
