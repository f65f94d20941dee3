package com.lorverel.engine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's activity (its native library and scripts are not rebuilt): a plain
 * content view, and a script bridge that logs and keeps each call instead of running a script.
 */
public class EngineActivity extends Activity {
	/** Each script call as "function argument", oldest first. */
	public static final List<String> calls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}

	public static void nativeExecuteGlobalFunctionWithString(String function, String argument) {
		Log.d("engine", function + " " + argument);
		calls.add(function + " " + argument);
	}
}
