package com.dorrevik.android.base.net;

/**
 * Receives the outcome of a request on the UI thread.
 */
public interface RequestCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
