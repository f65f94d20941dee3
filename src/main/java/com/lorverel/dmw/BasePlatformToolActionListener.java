package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one engine action; what it returns goes back to the engine as doAction's result.
 */
public interface BasePlatformToolActionListener {
	String run(JSONObject jsonObject) throws JSONException;
}
