package com.dorrevik;

import android.os.Bundle;

/**
 * Receives the results of the Dorrevik dialogs; callers override what they need.
 */
public abstract class CallbackListener {
    public void onLoginSuccess(Bundle userInfo) {
    }

    public void onLoginError(DorrevikError error) {
    }

    public void onError(Error error) {
    }

    public void onPaymentSuccess(String orderId) {
    }

    public void onPaymentError(DorrevikError error, String orderId) {
    }
}
