/*
 * Opens "url" through the game activity on the UI thread. If "url" is missing, getString throws
 * before anything is posted.
 */
package com.lorverel.dmw;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolOpenURL implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		final String url = jsonObject.getString("url");
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dmw.getSharedAres().openURL(url);
			}
		});
		return "";
	}

}
