/*
 * Returns the absolute path of the primary external storage directory, computed on the calling
 * thread; the input object is not read.
 */
package com.lorverel.dmw;

import android.os.Environment;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetExternalStoragePath implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		Log.d("dmw", "externalStoragePath: " + path);
		return path;
	}

}
