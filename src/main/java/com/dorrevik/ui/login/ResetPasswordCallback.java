/*
 * Handles the answer to a password-reset request made from a ResetPasswordPage. When the response
 * has no error, it writes the new password into the page's views and its accountInfo, then saves
 * it through AccountStore. When the response has an error, it shows either the server message as a
 * long toast or a generic failure text. A network failure shows the generic text and also passes
 * an Error to the page's callback. Each path hides the loading indicator first and calls
 * resetLoading last.
 */
package com.dorrevik.ui.login;

import android.text.TextUtils;

import com.dorrevik.account.AccountStore;
import com.dorrevik.android.base.net.RequestCallback;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.dorrevik.util.Util;

final class ResetPasswordCallback implements RequestCallback {
    private final String newPassword;

    ResetPasswordCallback(ResetPasswordPage page, String newPassword) {
        this.page = page;
        this.newPassword = newPassword;
    }

    final ResetPasswordPage page;

    private void onResetResult(ResTO res) {
        page.hideLoading();
        if (res.errorMsg != null || res.errorCode > 0) {
            if (TextUtils.isEmpty(res.errorMsg))
                page.showError(page.context.getString(R.string.dcn_resetting_failed));
            else
                Util.showToastLong(page.context, res.errorMsg);
        } else {
            Util.showToast(page.context, page.context.getString(R.string.dcn_resetting_success));
            page.updateView(page.pendingResult);
            page.accountView.setText(page.accountInfo.displayName);
            page.passwordView.setText(newPassword);
            page.accountInfo.password = newPassword;
            if (!TextUtils.isEmpty(page.accountInfo.bindInfo))
                page.bindView.setText(page.accountInfo.bindInfo);
            else
                page.bindView.setText(page.context.getString(R.string.dcn_not_bind));
            AccountStore.getInstance(page.context).savePassword(page.accountInfo.accountId, newPassword);
        }
        page.resetLoading();
    }

    @Override
    public void onFailure(Throwable t) {
        page.hideLoading();
        page.showError(page.context.getString(R.string.dcn_resetting_failed));
        if (page.callback != null) {
            // A null Throwable becomes an Error with an empty message, so the callback always
            // receives a non-null Error.
            String msg = t != null ? t.getMessage() : "";
            page.callback.onError(new Error(msg));
        }
        page.resetLoading();
    }

    @Override
    public void onSuccess(Object tResult) {
        // The cast throws ClassCastException if the request delivers anything other than a ResTO.
        ResTO res = (ResTO) tResult;
        page.hideLoading();
        // Any non-null errorMsg, even an empty one, counts as failure, as does a positive
        // errorCode. For example, errorMsg "" with code 0 fails and shows the generic text, while
        // null with code 0 succeeds.
        if (res.errorMsg != null || res.errorCode > 0) {
            if (TextUtils.isEmpty(res.errorMsg))
                page.showError(page.context.getString(R.string.dcn_resetting_failed));
            else
                Util.showToastLong(page.context, res.errorMsg);
        } else {
            Util.showToast(page.context, page.context.getString(R.string.dcn_resetting_success));
            page.updateView(page.pendingResult);
            page.accountView.setText(page.accountInfo.displayName);
            page.passwordView.setText(newPassword);
            // accountInfo is updated before the AccountStore save below, so the page's in-memory
            // account and the stored one hold the same new password.
            page.accountInfo.password = newPassword;
            if (!TextUtils.isEmpty(page.accountInfo.bindInfo))
                page.bindView.setText(page.accountInfo.bindInfo);
            else
                page.bindView.setText(page.context.getString(R.string.dcn_not_bind));
            AccountStore.getInstance(page.context).savePassword(page.accountInfo.accountId, newPassword);
        }
        page.resetLoading();
    }
}
