/*
 * Robolectric tests of password reset. One test drives the whole flow through Play. The others
 * pass replies directly to a ResetPasswordCallback built on a page for the account "zoe", then
 * check the toast, the status text and onError.
 */
package com.dorrevik.ui.login;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.R;
import com.lorverel.dmw.Play;
import com.lorverel.dmw.dmw;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    private dmw game;
    private String error;
    /**
     * Rebuilt before each test with the new password "new", so replies can be delivered without
     * sending a request.
     */
    private ResetPasswordCallback reply;

    @Before
    public void start() throws Exception {
        game = Play.start();
        ResTO account = new ResTO(new JSONObject("{\"accountId\":\"7\",\"displayName\":\"zoe\"}"));
        reply = new ResetPasswordCallback(new ResetPasswordPage(game, account, new CallbackListener() {
            @Override
            public void onError(Error e) {
                error = e.getMessage();
            }
        }), "new");
    }

    @Test
    public void resetShowsToastsAndSavesTheNewPassword() {
        // Expects a reset to update the page's password row, show a success toast, and write the
        // new password into the "dorrevik_accounts" preferences.
        Play.login("reset-amy", "old");
        Play.player("tap", "dcn_icon", null);
        Play.player("type", "dcn_new_password", "new");
        Play.player("tap", "dcn_reset", null);
        assertEquals("new", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dcn_password)).getText().toString());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(game.getSharedPreferences("dorrevik_accounts", Context.MODE_PRIVATE).getAll().containsValue("new"));
    }

    @Test
    public void replyWithAnErrorMessageToastsIt() throws Exception {
        reply.onSuccess(new ResTO(new JSONObject("{\"errorMsg\":\"太短\"}")));
        assertEquals("太短", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyWithOnlyAnErrorCodeShowsTheFailedText() throws Exception {
        reply.onSuccess(new ResTO(new JSONObject("{\"errorCode\":3}")));
        // An error code with no message is expected to put a fixed failure text into statusView
        // instead of a toast.
        assertEquals("密码修改失败", reply.page.statusView.getText().toString());
    }

    @Test
    public void failedRequestShowsTheFailedTextAndCallsOnError() {
        // A failed request is expected both to set the status text and to pass the exception's
        // message to onError.
        reply.onFailure(new IOException("down"));
        assertEquals("密码修改失败", reply.page.statusView.getText().toString());
        assertEquals("down", error);
    }
}
