/*
 * Loads the class named in "listener" by reflection, creates it with its no-argument constructor,
 * and registers it with BasePlatformTool under the "event" name.
 */
package com.lorverel.dmw;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a listener class, named in "listener", for the action named in "event".
 */
public class BasePlatformToolAddActionListener implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		String event = jsonObject.getString("event");
		String listener = jsonObject.getString("listener");
		Log.d("dmw", "addActionListener: " + event + " " + listener);
		// A missing class, one without an accessible no-argument constructor, or one not
		// implementing the interface is only printed, and the action still returns an empty
		// string.
		try {
			BasePlatformTool.addActionListener(event,
					(BasePlatformToolActionListener) Class.forName(listener).newInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
