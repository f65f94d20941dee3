/*
 * Keeps one shared instance that builds the login and payment dialogs, sends each choice to the
 * server through UriRequest, and reports the outcome to the CallbackListener passed with that
 * call. A reply counts as an error when it has an errorMsg or a positive errorCode. A successful
 * login stores the reply, with the typed password added, and its listener in the instance. resume
 * then adds an account icon to the activity, and tapping the icon opens ResetPasswordPage for that
 * account. pause detaches the icon, and resume either re-adds it or rebuilds it for a different
 * activity.
 */
package com.dorrevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.android.base.net.RequestCallback;
import com.dorrevik.net.UriRequest;
import com.dorrevik.to.ResTO;
import com.dorrevik.ui.login.ResetPasswordPage;
import com.dorrevik.util.R;

/**
 * Entry point of the Dorrevik SDK: the login and payment dialogs, which ask the Dorrevik server,
 * and the floating account icon shown after login.
 */
public class Dorrevik {
    /** The icon's place for each setInitLocation value. */
    private static final int[] ICON_GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };
    /**
     * Created by the first getInstance call; every later call returns this same object unchanged.
     */
    private static Dorrevik instance;

    private final String appId;
    private boolean showIconAfterLogined;
    /**
     * Index into ICON_GRAVITY, taken modulo its length: 0 (the default) gives top left, and 5
     * gives 5 % 4 = 1, top right.
     */
    private int iconLocation;
    /**
     * Reply of the last successful login with the password filled in; while it is null, resume
     * shows nothing.
     */
    private ResTO account;
    private CallbackListener accountListener;
    /**
     * Built for one activity; resume builds a new one when it is given a different activity.
     */
    private TextView icon;

    private Dorrevik(String appId) {
        this.appId = appId;
    }

    /**
     * Only appId is kept, and only from the first call, so a later call with another appId still
     * gets the first instance; the other arguments are not read.
     */
    public static Dorrevik getInstance(Activity activity, String merchantId, String appId, String serverSeqNum,
            String appKey) {
        if (instance == null)
            instance = new Dorrevik(appId);
        return instance;
    }

    /** A request to the server that the string resource dorrevik_server names. */
    public static Uri.Builder api(Context context, String path) {
        // Appends path as a single encoded segment to the base URI read from resources; callers
        // add query parameters and call build themselves.
        return Uri.parse(context.getString(R.string.dorrevik_server)).buildUpon().appendPath(path);
    }

    public void showDorrevikIconAfterLogined(boolean show) {
        showIconAfterLogined = show;
    }

    public void setInitLocation(int location) {
        iconLocation = location;
    }

    public void openLoginDialog(final Activity activity, final CallbackListener listener) {
        final EditText name = field(activity, R.id.dcn_account, R.string.dcn_account);
        final EditText password = field(activity, R.id.dcn_password, R.string.dcn_password);
        // Masks the password while it is typed.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(password);
        DialogInterface.OnClickListener login = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Read once on the click and kept, so the success handler can store it in
                // res.password, which the server reply does not fill.
                final String typed = password.getText().toString();
                Uri uri = api(activity, "login").appendQueryParameter("app", appId)
                        .appendQueryParameter("name", name.getText().toString())
                        .appendQueryParameter("password", typed).build();
                new UriRequest(uri, new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ResTO res = (ResTO) result;
                        // An error with only a code still reaches onLoginError, with a null
                        // message in DorrevikError.
                        if (res.errorMsg != null || res.errorCode > 0) {
                            listener.onLoginError(new DorrevikError(res.errorMsg));
                            return;
                        }
                        // These assignments must come before resume, which returns at once while
                        // account is null.
                        res.password = typed;
                        account = res;
                        accountListener = listener;
                        resume(activity);
                        Bundle userInfo = new Bundle();
                        // The only user info returned is the account id, under the key "dj_mid".
                        userInfo.putString("dj_mid", res.accountId);
                        listener.onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Network or JSON failures go to onError, not onLoginError, carrying the
                        // exception's message.
                        listener.onError(new Error(t.getMessage()));
                    }
                }).execute();
            }
        };
        // The request starts from the positive button, which also closes the dialog, so an error
        // leaves no dialog open.
        new AlertDialog.Builder(activity).setTitle(R.string.dcn_login).setView(form)
                .setPositiveButton(R.string.dcn_login, login).show();
    }

    private static EditText field(Context context, int id, int hint) {
        EditText field = new EditText(context);
        field.setId(id);
        field.setHint(hint);
        return field;
    }

    /**
     * money is sent as String.valueOf(float), so 6 is sent as "6.0"; productName is only
     * displayed.
     */
    public void openPaymentDialog(final Activity activity, final float money, String productName,
            final String orderId, final CallbackListener listener) {
        DialogInterface.OnClickListener pay = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = api(activity, "pay").appendQueryParameter("app", appId)
                        .appendQueryParameter("order", orderId).appendQueryParameter("money", String.valueOf(money))
                        .build();
                new UriRequest(uri, new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ResTO res = (ResTO) result;
                        // Same error rule as login; orderId is passed back in both cases so the
                        // caller can match the reply to its order.
                        if (res.errorMsg != null || res.errorCode > 0)
                            listener.onPaymentError(new DorrevikError(res.errorMsg), orderId);
                        else
                            listener.onPaymentSuccess(orderId);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        listener.onError(new Error(t.getMessage()));
                    }
                }).execute();
            }
        };
        // Shows, for example, "Gem  ￥6.0": the name, two spaces, the yen sign and the float text.
        new AlertDialog.Builder(activity).setTitle(R.string.dcn_pay).setMessage(productName + "  ￥" + money)
                .setPositiveButton(R.string.dcn_pay, pay).show();
    }

    /** Shows the icon on the activity once logged in, if it is wanted. */
    public void resume(final Activity activity) {
        // Does nothing before a successful login, or unless showDorrevikIconAfterLogined(true) was
        // called.
        if (account == null || !showIconAfterLogined)
            return;
        // The old view is detached from its previous activity before it is replaced.
        if (icon == null || icon.getContext() != activity) {
            pause();
            icon = new TextView(activity);
            icon.setId(R.id.dcn_icon);
            icon.setText(R.string.dcn_account);
            icon.setTextColor(Color.WHITE);
            icon.setBackgroundColor(Color.rgb(0, 120, 200));
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the account and accountListener fields when tapped, so the page opens
                    // with the latest login.
                    new ResetPasswordPage(activity, account, accountListener).show();
                }
            });
        }
        // Adds the icon only when it is detached, so repeated resume calls never add it twice, and
        // after pause the same view is re-added.
        if (icon.getParent() == null)
            activity.addContentView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ICON_GRAVITY[iconLocation % ICON_GRAVITY.length]));
    }

    /**
     * Keeps the view after detaching it, so a later resume on the same activity reuses it.
     */
    public void pause() {
        if (icon != null && icon.getParent() != null)
            ((ViewGroup) icon.getParent()).removeView(icon);
    }
}
