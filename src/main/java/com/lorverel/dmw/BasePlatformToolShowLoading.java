/*
 * On the UI thread, dismisses the game's current loading dialog, if there is one, and then either
 * shows a new dialog or clears the field. At most one dialog is open at a time. A missing "show"
 * throws; a missing "text" gives an empty message.
 */
package com.lorverel.dmw;

import android.app.ProgressDialog;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a loading dialog with "text" when "show" is true, and dismisses it when false.
 */
public class BasePlatformToolShowLoading implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		final boolean show = jsonObject.getBoolean("show");
		final String text = jsonObject.optString("text");
		Log.d("dmw", "showLoading: " + show);
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dmw game = dmw.getSharedAres();
				if (game.loadingDialog != null)
					game.loadingDialog.dismiss();
				game.loadingDialog = show ? ProgressDialog.show(game, null, text) : null;
			}
		});
		return "";
	}

}
