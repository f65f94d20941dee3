/*
 * Returns the device model and Android release as a JSON string with the keys "model" and
 * "version"; the input object is not read.
 */
package com.lorverel.dmw;

import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetEquipInfo implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		String info = new JSONObject().put("model", Build.MODEL).put("version", Build.VERSION.RELEASE).toString();
		Log.d("dmw", "equipInfo: " + info);
		return info;
	}

}
