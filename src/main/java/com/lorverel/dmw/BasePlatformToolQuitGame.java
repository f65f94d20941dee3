package com.lorverel.dmw;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the URL kept by BasePlatformToolSetOpenURLBeforeQuit, if any, then ends the game.
 */
public class BasePlatformToolQuitGame implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		Log.d("dmw", "quitGame");
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dmw game = dmw.getSharedAres();
				if (game.openURLBeforeQuit != null)
					game.openURL(game.openURLBeforeQuit);
				game.finish();
			}
		});
		return "";
	}

}
