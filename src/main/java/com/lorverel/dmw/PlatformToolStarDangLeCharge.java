/*
 * Handles the PlatformToolCombCharge action. It reads the payment fields from the request, picks
 * an order id, and starts a StarSDK charge on the UI thread. run returns "" at once and does not
 * wait for the charge to finish.
 */
package com.lorverel.dmw;

import android.util.Log;

import com.lorverel.DangLe.StarSDK.StarSDK;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 星点支付。
 *
 */
public class PlatformToolStarDangLeCharge implements BasePlatformToolActionListener {

	@Override
	public String run(JSONObject jsonObject) throws JSONException {
		Log.d("dmw","开始支付。。。。");
		// Any missing required field throws JSONException before the charge starts, so doAction
		// catches it and returns "".
		final String price = jsonObject.getString("price");
		final String description = jsonObject.getString("description");
		final String amount = jsonObject.getString("amount");

		// Uses the caller's transaction_id when one is given. Otherwise it uses a random UUID
		// string, so every charge still carries an order id.
		String transaction_id = null;
		if (jsonObject.has("transaction_id")) {
			transaction_id = jsonObject.getString("transaction_id");
			Log.d("dmw","开始支付。。。。订单号："+transaction_id);
		} else {
			transaction_id = UUID.randomUUID().toString();
			Log.d("dmw","开始支付。。。。订单号cccc："+transaction_id);
		}
		
		// A final copy is needed so the anonymous Runnable can capture it.
		final String orderId = transaction_id;
		final String product_id = jsonObject.getString("product_id");
		final String product_name = jsonObject.getString("product_name");
		// amount, section_id, product_id and origin_price are used only in the log lines below,
		// yet they are still required.
		final double origin_price = jsonObject.getDouble("origin_price");
		final String section_id = jsonObject.getString("section_id");
		
		Log.i("dmw", "price = " + price);
		Log.i("dmw", "description = " + description);
		Log.i("dmw", "amount = " + amount);
		Log.i("dmw", "transaction_id = " + transaction_id);
		Log.i("dmw", "section_id = " + section_id);
		Log.i("dmw", "product_id = " + product_id);
		Log.i("dmw", "product_name = " + product_name);
		Log.i("dmw", "origin_price = " + origin_price);
		
		dmw.getSharedAres().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The last argument is a fixed literal, the same text as
				// PlatformToolStarDangLeConfig.appName.
				StarSDK.getInstance().doCharge(price, product_name, orderId, description, "动漫王");
			}
		});
		return "";
	}

}
