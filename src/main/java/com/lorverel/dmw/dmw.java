/*
 * A game activity that records itself as the shared instance in onCreate, so the action classes
 * can reach it through getSharedAres. Those classes also store back-key settings, the quit URL and
 * the loading dialog in its public fields. onResume and onPause run the listeners stored in those
 * fields, if any are set.
 */
package com.lorverel.dmw;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lorverel.engine.EngineActivity;

import org.json.JSONException;

/**
 * The game's activity: keeps what the actions set, and runs the SDK's resume and pause listeners.
 */
public class dmw extends EngineActivity {
	/**
	 * Null until the first onCreate; each new activity's onCreate replaces it.
	 */
	private static dmw sharedAres;

	public String username;
	public String password;
	public String openURLBeforeQuit;
	public String backAction;
	public String backCallback;
	public ProgressDialog loadingDialog;
	public BasePlatformToolActionListener onResumeListener;
	public BasePlatformToolActionListener onPauseListener;

	public static dmw getSharedAres() {
		return sharedAres;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedAres = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		runListener(onResumeListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		runListener(onPauseListener);
	}

	/**
	 * A set listener is called with a null JSON object; a JSONException it throws is only printed.
	 */
	private void runListener(BasePlatformToolActionListener listener) {
		try {
			if (listener != null)
				listener.run(null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// A stored script callback comes first, then a stored action, and only then the default
		// Back behaviour. The action name is placed into the JSON as it is, so "quitGame" becomes
		// {"action":"quitGame"}.
		if (backCallback != null)
			nativeExecuteGlobalFunctionWithString(backCallback, "");
		else if (backAction != null)
			new BasePlatformTool().doAction("{\"action\":\"" + backAction + "\"}");
		else
			super.onBackPressed();
	}

	public void openURL(String url) {
		Log.d("dmw", "openURL: " + url);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
