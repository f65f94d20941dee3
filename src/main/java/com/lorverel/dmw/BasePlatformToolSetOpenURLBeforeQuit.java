/*
 * Stores the URL on the game activity, replacing any earlier one. BasePlatformToolQuitGame opens
 * it just before finishing, while BasePlatformToolExitGame does not.
 */
package com.lorverel.dmw;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps "url", to be opened when the game quits.
 */
public class BasePlatformToolSetOpenURLBeforeQuit implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		dmw.getSharedAres().openURLBeforeQuit = jsonObject.getString("url");
		Log.d("dmw", "openURLBeforeQuit: " + dmw.getSharedAres().openURLBeforeQuit);
		return "";
	}

}
