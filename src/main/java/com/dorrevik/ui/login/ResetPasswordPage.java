/*
 * Builds a vertical form in code that shows the account's display name, password and bind info,
 * plus a field and a button for a new password, and displays it in a Dialog. A tap sends the
 * display name and the new password to the server's reset path. The reply goes to a
 * ResetPasswordCallback that holds this page and the new password, and that class can reach the
 * package-level members pendingResult, updateView, hideLoading, showError and resetLoading. From
 * the tap onward the button stays disabled; only resetLoading enables it again.
 */
package com.dorrevik.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.net.UriRequest;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;

/**
 * The account page: shows the logged-in account and sends a new password to the Dorrevik server.
 */
public class ResetPasswordPage implements View.OnClickListener {
    final Context context;
    final ResTO accountInfo;
    final CallbackListener callback;
    /**
     * The reply the page currently shows; it starts as the login reply.
     */
    ResTO pendingResult;
    private final LinearLayout page;
    final TextView accountView;
    final TextView passwordView;
    final TextView bindView;
    private final EditText newPasswordView;
    private final Button resetButton;
    /** loading, then an error if any */
    final TextView statusView;

    public ResetPasswordPage(Context context, ResTO accountInfo, CallbackListener callback) {
        this.context = context;
        this.accountInfo = accountInfo;
        this.callback = callback;
        page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        accountView = add(new TextView(context), View.NO_ID);
        // These ids let code find the views with findViewById; the other rows take NO_ID.
        passwordView = add(new TextView(context), R.id.dcn_password);
        bindView = add(new TextView(context), View.NO_ID);
        newPasswordView = add(new EditText(context), R.id.dcn_new_password);
        newPasswordView.setHint(R.string.dcn_new_password);
        resetButton = add(new Button(context), R.id.dcn_reset);
        resetButton.setText(R.string.dcn_reset);
        resetButton.setOnClickListener(this);
        statusView = add(new TextView(context), View.NO_ID);
        // Starting from the login reply makes the page open with the password that was typed at
        // login.
        pendingResult = accountInfo;
        updateView(pendingResult);
    }

    private <T extends View> T add(T view, int id) {
        view.setId(id);
        page.addView(view);
        return view;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.dcn_account);
        dialog.setContentView(page);
        dialog.show();
    }

    /**
     * Null or empty bindInfo shows the dcn_not_bind text; each update also clears the new-password
     * field.
     */
    void updateView(ResTO account) {
        accountView.setText(account.displayName);
        passwordView.setText(account.password);
        bindView.setText(TextUtils.isEmpty(account.bindInfo) ? context.getString(R.string.dcn_not_bind)
                : account.bindInfo);
        newPasswordView.setText("");
    }

    @Override
    public void onClick(View v) {
        // An empty field is sent as well.
        String newPassword = newPasswordView.getText().toString();
        // Disabled before the request is sent, so repeated taps cannot send a second request while
        // one is pending.
        resetButton.setEnabled(false);
        statusView.setText(R.string.dcn_loading);
        // The account is named by its displayName, not its accountId.
        new UriRequest(Dorrevik.api(context, "reset").appendQueryParameter("name", accountInfo.displayName)
                .appendQueryParameter("password", newPassword).build(),
                new ResetPasswordCallback(this, newPassword)).execute();
    }

    void hideLoading() {
        statusView.setText("");
    }

    void showError(String message) {
        statusView.setText(message);
    }

    /** The page takes a new request again. */
    void resetLoading() {
        resetButton.setEnabled(true);
    }
}
