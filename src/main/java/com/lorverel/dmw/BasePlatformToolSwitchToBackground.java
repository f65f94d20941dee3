/*
 * Moves the game's task to the back on the UI thread; the activity stays alive, unlike with the
 * exit and quit actions, which finish it.
 */
package com.lorverel.dmw;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolSwitchToBackground implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		Log.d("dmw", "switchToBackground");
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dmw.getSharedAres().moveTaskToBack(true);
			}
		});
		return "";
	}

}
