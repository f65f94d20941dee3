/*
 * Turns messages delivered to this Handler into replies for the game. msg.what picks the case.
 * Cases 1, 2 and 3 build a JSON event and send it to PlatformToolCallback. Cases 11, 12, 31 and 32
 * show an alert through Util.alert and send nothing.
 */
package com.lorverel.dmw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrevik.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformToolStarDangLeHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {

		JSONObject returnJson=new JSONObject();
		// Starts as false, so a what value matching no case still sends an empty object, "{}", to
		// the callback.
		boolean isReturn=false;
		try {
			switch (msg.what) {
			case 1:
				isReturn=false;
				Log.d("dmw","登录22222");
				Bundle data=msg.getData();
				// The Bundle key "wdjuid" is reported to the game as username.
				String username=data.getString("wdjuid");
				returnJson.put("username", username);
				returnJson.put("event", "COM_LOGIN_SUCCESS");
				break;
			case 2:
				isReturn=false;
				Log.d("dmw","注册22222");
				Bundle registdata=msg.getData();
				
				String registerName=registdata.getString("username");
				String registerPwd1=registdata.getString("password");
				String registerPhoneNum=registdata.getString("phonenum");
				
				returnJson.put("key", "btn_login_ok");
				returnJson.put("register_name", registerName);
				returnJson.put("register_password1", registerPwd1);
				returnJson.put("register_phone", registerPhoneNum);
				// callback_no_delay is sent as the string "1".
				returnJson.put("callback_no_delay", "1");

				returnJson.put("event", "GC_REGISTER_SUCCESS");
				returnJson.put("value", "GC_REGISTER_SUCCESS");
				break;
			case 3:
				isReturn=false;
				Log.d("dmw","支付。。");
				Bundle chargeData=msg.getData();
				// The event name comes straight from the Bundle. orderId goes out as
				// transaction_id, and action labels the reply as a charge reply.
				String event=chargeData.getString("event");
				String orderid=chargeData.getString("orderId");
				returnJson.put("event", event);
				returnJson.put("transaction_id", orderid);
				returnJson.put("action", "PlatformToolCombCharge");
				break;
			case 11:
				isReturn=true;
				Bundle data1=msg.getData();
				// If the Bundle has no errormsg, getString returns null, and null is what gets
				// passed to the alert.
				String errMsg=data1.getString("errormsg");
				Log.d("dmw","登录失败111");
				
				Util.alert(dmw.getSharedAres(), errMsg);
				break;
			case 12://登陆出错
				isReturn=true;
				Log.d("dmw","登录失败12");
				Util.alert(dmw.getSharedAres(), "登录失败");
				break;
			case 31://充值出错
				Log.d("dmw","支付。。31");
				isReturn=true;
				Bundle data2=msg.getData();
				String errMsg2=data2.getString("errormsg");
				Util.alert(dmw.getSharedAres(), errMsg2);
				break;
			case 32://充值出错
				Log.d("dmw","支付。。32");
				isReturn=true;
				Util.alert(dmw.getSharedAres(), "支付错误"); 
				break;		
			}
			
			Log.d("dmw","发送给...");
			
			// Only the success cases reach the callback.
			if(!isReturn)
			{
				Log.d("dmw","发送给...222");
				
				dmw.nativeExecuteGlobalFunctionWithString("PlatformToolCallback", returnJson.toString());
			}
			
		} catch (JSONException e) {			
			e.printStackTrace();
		}
		
		
		
	}
}
