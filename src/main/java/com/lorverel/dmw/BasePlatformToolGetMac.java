/*
 * Returns the MAC address that the Wi-Fi service reports for the current connection, reached
 * through the shared game activity's application context; the input object is not read.
 */
package com.lorverel.dmw;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePlatformToolGetMac implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		WifiManager wifi = (WifiManager) dmw.getSharedAres().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		String mac = wifi.getConnectionInfo().getMacAddress();
		Log.d("dmw", "mac: " + mac);
		return mac;
	}

}
