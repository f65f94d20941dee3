/*
 * Routes JSON action requests from the game to Java listeners. A static map from action name to
 * listener is filled once in the static initializer. doAction parses the request, reads its
 * "action" name and runs the mapped listener. If no listener is mapped, it tries a class of that
 * name in this package through reflection. If that also fails, it reports
 * ACTION_LISTENER_NOT_FOUND through PlatformToolCallback. A PlatformToolShowQuickDialog request
 * also copies its user name and password fields into the shared dmw object before dispatch.
 */
package com.lorverel.dmw;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BasePlatformTool {
	public dmw sharedAres;
	
	/**
	 * Static, so every BasePlatformTool instance shares the same registrations.
	 */
	private static HashMap<String, BasePlatformToolActionListener> eventMap = new HashMap<String, BasePlatformToolActionListener>();

	public BasePlatformTool() {
		super();
	}
	
	/**
	 * A second registration under the same event name replaces the earlier listener, because
	 * HashMap.put overwrites the entry.
	 */
	public static void addActionListener(String event, BasePlatformToolActionListener listener) {
		eventMap.put(event, listener);
	}

	static {
		// Runs once, when the class is first initialized, so these names are mapped before the
		// first doAction call.
		BasePlatformTool.addActionListener("BasePlatformToolAddActionListener",
				new BasePlatformToolAddActionListener());
		BasePlatformTool.addActionListener("BasePlatformToolOpenURL", new BasePlatformToolOpenURL());
		BasePlatformTool.addActionListener("BasePlatformToolGetExternalStoragePath",
				new BasePlatformToolGetExternalStoragePath());
		BasePlatformTool.addActionListener("BasePlatformToolQuitGame", new BasePlatformToolQuitGame());
		BasePlatformTool.addActionListener("BasePlatformToolSetBackButtonAction",
				new BasePlatformToolSetBackButtonAction());
		BasePlatformTool.addActionListener("BasePlatformToolSetBackButtonCallback",
				new BasePlatformToolSetBackButtonCallback());
		BasePlatformTool.addActionListener("BasePlatformToolSetOpenURLBeforeQuit",
				new BasePlatformToolSetOpenURLBeforeQuit());
		BasePlatformTool.addActionListener("BasePlatformToolShowLoading", new BasePlatformToolShowLoading());
		BasePlatformTool.addActionListener("BasePlatformToolShowToastText", new BasePlatformToolShowToastText());
		BasePlatformTool.addActionListener("BasePlatformToolSwitchToBackground",
				new BasePlatformToolSwitchToBackground());
		BasePlatformTool.addActionListener("BasePlatformToolGetEquipInfo", new BasePlatformToolGetEquipInfo());
		// Here the map key and the class name differ, so this action is found only through the map
		// and never by the reflection fallback.
		BasePlatformTool.addActionListener("PlatformTool_GetMac", new BasePlatformToolGetMac());
		BasePlatformTool.addActionListener("PlatformToolExitGame", new BasePlatformToolExitGame());

		// 星点初始化。
		BasePlatformTool.addActionListener("PlatformToolComInit", new PlatformToolStarDangLeInit());
		BasePlatformTool.addActionListener("PlatformToolComLogin", new PlatformToolStarDangLeLogin());
		BasePlatformTool.addActionListener("PlatformToolCombCharge", new PlatformToolStarDangLeCharge());
	}

	/**
	 * Returns the listener's result, or "" if there is a JSON error or no listener. A missing
	 * "action" key throws JSONException, which the outer catch handles, giving "".
	 */
	public String doAction(String action) {
		try {
			if (action.indexOf("app_key") == -1 && action.indexOf("textValue") == -1) {
				Log.d("ares", "PlatformTool.doAction1: " + action);
			} else {
				// Blanks the app_key and textValue values before logging. For example,
				// {"app_key":"abc","x":1} is logged as {"app_key":"","x":1}. The \\. branch lets
				// escaped quotes inside a value be consumed as part of that value.
				String masked = action.replaceAll("\"(app_key|textValue)\":\"(\\\\.|[^\"\\\\])*\"", "\"$1\":\"\"");
				Log.d("ares", "PlatformTool.doAction2: " + masked);
			}
			// nextValue returns the top-level JSON value, and the cast expects it to be an object.
			JSONObject jsonObject = (JSONObject) new JSONTokener(action).nextValue();
			String actionName = jsonObject.getString("action");
			
			
			
			// Takes textValue from sections[0].elements[0] as the user name and from elements[1]
			// as the password. If any part is missing, the inner catch only logs it, and dispatch
			// goes on with the same request.
			if(actionName.equals("PlatformToolShowQuickDialog"))
			{
				Log.d("dmw", "sssss1");
				try
				{
					JSONObject quick_dialog = jsonObject.getJSONObject("quick_dialog");
					JSONArray sections = quick_dialog.getJSONArray("sections");
					JSONObject element_userinfo = sections.getJSONObject(0).getJSONArray("elements").getJSONObject(0);
					JSONObject element_pwdinfo = sections.getJSONObject(0).getJSONArray("elements").getJSONObject(1);
					
					String userName = element_userinfo.getString("textValue");
					String passWord = element_pwdinfo.getString("textValue");
					dmw.getSharedAres().username = userName;
					dmw.getSharedAres().password = passWord;
				}
				catch(Exception e)
				{
					Log.d("dmw", "login get userinfo json error");
				}
				
			}
			
			Log.d("ares", "acionname1111: " + actionName);
			
			// The map is checked before reflection, so a registered name always wins over a class
			// of the same name.
			BasePlatformToolActionListener listener = BasePlatformTool.getActionListener(actionName);
			if (listener != null) {
				Log.d("dmw", "acionnameccc2: " + actionName);
				return listener.run(jsonObject);
			}

			// Fall back to a listener class of the same name in this package
			try {
				// For example, the action "PlatformToolStarDangLeLogin" resolves to
				// com.lorverel.dmw.PlatformToolStarDangLeLogin. newInstance needs an accessible
				// no-argument constructor. A class that does not implement the listener interface
				// skips to the not-found report.
				Class<?> listenerClass = Class.forName("com.lorverel.dmw." + actionName);
				if (BasePlatformToolActionListener.class.isAssignableFrom(listenerClass)) {
					BasePlatformToolActionListener basePlatformToolActionListener = (BasePlatformToolActionListener) listenerClass
							.newInstance();
					return basePlatformToolActionListener.run(jsonObject);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}

			// Reached only when neither the map nor reflection produced a listener.
			String msg = "{\"event\":\"ACTION_LISTENER_NOT_FOUND\",\"action\":\"" + actionName + "\"}";
			
			Log.d("ares", "PlatformTool.doAction: \n" + msg);
			dmw.nativeExecuteGlobalFunctionWithString("PlatformToolCallback", msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static BasePlatformToolActionListener getActionListener(String action) {
		return eventMap.get(action);
	}
}
