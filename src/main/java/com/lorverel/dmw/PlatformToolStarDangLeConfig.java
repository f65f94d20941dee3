/*
 * Holds the constants that PlatformToolStarDangLeInit passes to StarSDK.init, in that call's
 * argument order.
 */
package com.lorverel.dmw;

public class PlatformToolStarDangLeConfig {
	public static final String merchantId = "YOUR_MERCHANT_ID";
	public static final String appId = "YOUR_APP_ID";
	public static final String gameId = "1";
	public static final String appKey = "YOUR_APP_KEY";
	public static final String paymentKey = "YOUR_PAYMENT_KEY";
	public static final String channelId = "106";
	public static final boolean isTest = false;
	public static final String talkingKey = "YOUR_TALKING_KEY";
	/**
	 * The shown init does not read appName.
	 */
	public static final String appName = "动漫王";
	public static final String serverSeqNum = "1";
}
