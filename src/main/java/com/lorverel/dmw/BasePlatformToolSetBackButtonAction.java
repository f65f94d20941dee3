/*
 * Stores the action name on the game activity. onBackPressed runs it through BasePlatformTool only
 * when no back callback is set, since a callback takes precedence.
 */
package com.lorverel.dmw;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps "back_action", the action that the Back key runs.
 */
public class BasePlatformToolSetBackButtonAction implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		dmw.getSharedAres().backAction = jsonObject.getString("back_action");
		Log.d("dmw", "backAction: " + dmw.getSharedAres().backAction);
		return "";
	}

}
