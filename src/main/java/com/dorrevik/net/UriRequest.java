/*
 * Reads a URI's body through java.net.URL on a background thread, parses it as UTF-8 JSON into a
 * ResTO and returns the result to the callback on the UI thread. Any exception, from opening the
 * stream to parsing, is returned in place of a result and goes to onFailure.
 */
package com.dorrevik.net;

import android.net.Uri;
import android.os.AsyncTask;

import com.dorrevik.android.base.net.RequestCallback;
import com.dorrevik.to.ResTO;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads a ResTO from an http or file URI off the UI thread; the callback runs on the UI thread.
 */
public class UriRequest extends AsyncTask<Void, Void, Object> {
    private final Uri uri;
    private final RequestCallback callback;

    public UriRequest(Uri uri, RequestCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... none) {
        try (InputStream in = new URL(uri.toString()).openStream()) {
            return new ResTO(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Returning the exception lets onPostExecute tell failure from success by the result's
            // type.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof ResTO)
            callback.onSuccess(result);
        else
            callback.onFailure((Throwable) result);
    }
}
