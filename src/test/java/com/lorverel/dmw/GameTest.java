/*
 * Robolectric tests that drive the game activity through the action tool and a message handler,
 * then check what reaches the engine, the screen and other activities. Each test gets a fresh
 * activity and an emptied engine call list from Play.start, while the loopback server and its
 * accounts carry over from earlier tests. Actions and handler messages are followed by idling the
 * main looper, so queued work has run before any assertion. Login and payment tests go through the
 * server; an alert's text comes from the server's message or from a fixed text.
 */
package com.lorverel.dmw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.dorrevik.util.R;
import com.lorverel.engine.EngineActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Charge request reused by the payment test; its transaction_id T1 is what the success
     * callback must echo.
     */
    private static final String CHARGE = "{\"action\":\"PlatformToolCombCharge\",\"price\":\"6\",\"description\":\"d\","
            + "\"amount\":\"1\",\"transaction_id\":\"T1\",\"product_id\":\"p\",\"product_name\":\"金币\","
            + "\"origin_price\":6,\"section_id\":\"1\"}";
    private dmw game;

    @Before
    public void start() throws Exception {
        // Also empties the shared engine call list, so lastCall and the count at the end of the
        // handler test see only this test's calls.
        game = Play.start();
    }

    @Test
    public void unknownActionIsReported() {
        Play.act("{\"action\":\"Nope\"}");
        // An unknown action is expected to reach the engine as a callback naming the missing
        // action, not as an exception.
        assertEquals("PlatformToolCallback {\"event\":\"ACTION_LISTENER_NOT_FOUND\",\"action\":\"Nope\"}", Play.lastCall());
    }

    @Test
    public void listenerClassIsFoundByItsName() {
        String mac = Play.act("{\"action\":\"PlatformTool_GetMac\"}");
        assertFalse(mac.isEmpty());
        // The short and the prefixed action names must give the same answer, and neither calls the
        // engine.
        assertEquals(mac, Play.act("{\"action\":\"BasePlatformToolGetMac\"}"));
        assertNull(Play.lastCall());
    }

    @Test
    public void quickDialogKeepsUserNameAndPassword() {
        // The first and second textValue of the first section become the shared user name and
        // password.
        Play.act("{\"action\":\"PlatformToolShowQuickDialog\",\"quick_dialog\":{\"sections\":[{\"elements\":"
                + "[{\"textValue\":\"ann\"},{\"textValue\":\"pw\"}]}]}}");
        assertEquals("ann", dmw.getSharedAres().username);
        assertEquals("pw", dmw.getSharedAres().password);
        // No log message may contain the password.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("pw")));
    }

    @Test
    public void handlerTurnsMessagesIntoCallbacksOrAlerts() {
        // what 1 is a login (wdjuid becomes username), 2 a register, 3 a charge result echoing
        // event and orderId as transaction_id.
        send(1, "wdjuid", "7");
        assertEquals("PlatformToolCallback {\"username\":\"7\",\"event\":\"COM_LOGIN_SUCCESS\"}", Play.lastCall());
        send(2, "username", "bo");
        assertTrue(Play.lastCall().matches(".*\"register_name\":\"bo\".*GC_REGISTER_SUCCESS.*"));
        send(3, "event", "E", "orderId", "T1");
        assertEquals("PlatformToolCallback {\"event\":\"E\",\"transaction_id\":\"T1\",\"action\":\"PlatformToolCombCharge\"}",
                Play.lastCall());
        // Pairs of message code and expected alert text: codes 11 and 31 show the errormsg sent,
        // 12 and 32 show a fixed text whatever errormsg holds.
        String[] alerts = { "11", "余额", "12", "登录失败", "31", "余额", "32", "支付错误" };
        for (int i = 0; i < alerts.length; i += 2) {
            send(Integer.parseInt(alerts[i]), "errormsg", "余额");
            assertEquals(alerts[i + 1], alert());
        }
        // Only codes 1, 2 and 3 reach the engine; the four alerts add no call.
        assertEquals(3, EngineActivity.calls.size());
    }

    /**
     * keysAndValues alternates key and value; an odd count throws at keysAndValues[i + 1].
     */
    private static void send(int what, String... keysAndValues) {
        Message message = Message.obtain(new PlatformToolStarDangLeHandler(), what);
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2)
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        message.setData(data);
        message.sendToTarget();
        // The handler runs on the main looper, so the message is handled only once it is idled.
        Play.idle();
    }

    private String act(String action, String rest) {
        // rest must be empty or start with a comma; act("OpenURL", ",\"url\":\"x\"") sends
        // {"action":"BasePlatformToolOpenURL","url":"x"}.
        return Play.act("{\"action\":\"BasePlatformTool" + action + "\"" + rest + "}");
    }

    private String opened() {
        return shadowOf(game).getNextStartedActivity().getDataString();
    }

    @Test
    public void listenerAddedAtRunTimeAnswersItsAction() {
        // Binds the action name Info to the listener class given by its full name.
        act("AddActionListener", ",\"event\":\"Info\",\"listener\":\"com.lorverel.dmw.BasePlatformToolGetEquipInfo\"");
        assertEquals(act("GetEquipInfo", ""), Play.act("{\"action\":\"Info\"}"));
    }

    @Test
    public void urlOpens() {
        act("OpenURL", ",\"url\":\"http://example.com/a\"");
        assertEquals("http://example.com/a", opened());
    }

    @Test
    public void quitOpensTheKeptUrlAndEndsTheGameAndExitEndsIt() throws Exception {
        // The URL is only kept here; nothing opens and the game keeps running until QuitGame.
        act("SetOpenURLBeforeQuit", ",\"url\":\"http://example.com/b\"");
        assertFalse(game.isFinishing());
        act("QuitGame", "");
        assertEquals("http://example.com/b", opened());
        assertTrue(game.isFinishing());
        // The first activity is finishing, so a new one is started to check that ExitGame alone
        // also ends the game.
        game = Play.start();
        Play.act("{\"action\":\"PlatformToolExitGame\"}");
        assertTrue(game.isFinishing());
    }

    @Test
    public void backKeyRunsTheKeptActionOrCallsTheKeptCallback() {
        // A back action set here makes back send a callback naming that action.
        act("SetBackButtonAction", ",\"back_action\":\"OnBack\"");
        game.onBackPressed();
        assertTrue(Play.lastCall().endsWith("\"action\":\"OnBack\"}"));
        act("SetBackButtonCallback", ",\"callback\":\"onBack\"");
        // Setting a callback afterwards takes over: the engine gets the function onBack with an
        // empty argument, hence the trailing space.
        game.onBackPressed();
        assertEquals("onBack ", Play.lastCall());
        assertFalse(game.isFinishing());
    }

    @Test
    public void loadingShowsAndIsDismissedAndToastShows() {
        act("ShowLoading", ",\"show\":true,\"text\":\"读取中\"");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        act("ShowLoading", ",\"show\":false");
        assertFalse(loading.isShowing());
        act("ShowToastText", ",\"text\":\"你好\"");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameGoesToTheBackground() {
        act("SwitchToBackground", "");
        assertTrue(shadowOf(game).isTaskMovedToBack());
    }

    @Test
    public void deviceFactsComeBack() throws Exception {
        assertTrue(act("GetExternalStoragePath", "").startsWith("/"));
        JSONObject info = new JSONObject(act("GetEquipInfo", ""));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.VERSION.RELEASE, info.getString("version"));
    }

    private static CharSequence alert() {
        // Message of the latest alert dialog.
        return shadowOf(Play.dialog()).getMessage();
    }

    @Test
    public void loginReachesTheGameWithTheAccountId() {
        Play.login("sdk-ann", "pw");
        // The server gives account ids as digits counting up from 10001, so only the digit pattern
        // is checked.
        assertTrue(Play.lastCall().matches("PlatformToolCallback \\{\"username\":\"\\d+\",\"event\":\"COM_LOGIN_SUCCESS\"}"));
    }

    @Test
    public void wrongPasswordIsAnAlertWithTheServersMessage() {
        // The first login makes the account with password pw; the second, with a wrong password,
        // gets the server's error message.
        Play.login("sdk-bo", "pw");
        String call = Play.lastCall();
        Play.login("sdk-bo", "no");
        assertEquals("密码错误", alert());
        // The same string object must still be last, so the failed login added no engine call.
        assertSame(call, Play.lastCall());
    }

    @Test
    public void failedRequestIsTheLoginFailedAlert() throws Exception {
        // With the server stopped the request fails, which must show the fixed login-failure
        // alert, not a server message.
        Play.server().stop();
        Play.login("sdk-cy", "pw");
        assertEquals("登录失败", alert());
        assertNull(Play.lastCall());
    }

    @Test
    public void paymentAnswersUnpaidThenPaidAndDropsASecondChargeRightAfter() throws Exception {
        Play.login("sdk-di", "pw");
        Play.act(CHARGE);
        // button1 is the positive button of the payment dialog; the server answers unpaid.
        Play.player("tap", "button1", null);
        assertEquals("订单未支付", alert());
        AlertDialog unpaid = Play.dialog();
        Play.act(CHARGE);
        // A second charge right after the first must not open a new dialog.
        assertSame(unpaid, Play.dialog());

        // Two seconds later a charge goes through again; paid is reset afterwards because the
        // server and its state carry over to later tests.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        Play.server().setPaid(true);
        Play.act(CHARGE);
        Play.player("tap", "button1", null);
        Play.server().setPaid(false);
        assertTrue(Play.lastCall().contains("{\"event\":\"ND_COM_PLATFORM_SUCCESS\",\"transaction_id\":\"T1\""));
    }

    @Test
    public void iconFollowsResumeAndPauseAfterLogin() {
        Play.login("sdk-ed", "pw");
        // The icon is shown only after login and follows pause and resume.
        assertNotNull(game.findViewById(R.id.dcn_icon));
        Play.game.pause();
        assertNull(game.findViewById(R.id.dcn_icon));
        Play.game.resume();
        assertNotNull(game.findViewById(R.id.dcn_icon));
    }
}
