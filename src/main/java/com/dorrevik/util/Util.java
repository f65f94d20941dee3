/*
 * Static helpers: short and long toasts, an alert with only an OK button, a connectivity check,
 * and a one-second guard against repeated taps.
 */
package com.dorrevik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.Toast;

public final class Util {
    private static long lastClickTime;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void alert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static boolean checkNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        return info != null && info.isConnected();
    }

    /** True when the previous call came less than a second ago. */
    public static synchronized boolean isFastDoubleClick() {
        // elapsedRealtime counts from boot and keeps counting during sleep, so changing the wall
        // clock cannot affect the gap.
        long now = SystemClock.elapsedRealtime();
        // The first call always returns false. With calls at 5000 and 5600 ms, the second returns
        // true. Every call, fast or not, becomes the new reference.
        boolean fast = lastClickTime != 0 && now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }
}
