/*
 * Helpers that play the engine's part under Robolectric: starting the game and the server, running
 * actions, reading engine calls and alerts, and acting as the player on dialog views. Each action
 * or player step idles the main looper, so posted work has finished before the caller looks. Start
 * reads lines of actions or player steps from a file or standard input and prints what each
 * caused.
 */
package com.lorverel.dmw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.server.DorrevikServer;
import com.dorrevik.util.R;
import com.lorverel.engine.EngineActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * Plays the engine's part under Robolectric, for the tests and the start (main: see the README).
 */
public final class Play {
    /**
     * Shared by the helpers; set anew by each start call.
     */
    public static ActivityController<dmw> game;

    public static void main(String[] args) {
        // The system property in args[0], if given, names the action file Start reads instead of
        // standard input.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0)
            System.setProperty("dmw.actions", args[0]);
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 0 only when the run succeeded; each failure's trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the game and the server stand-in; background work runs as soon as it is started. */
    public static dmw start() throws Exception {
        // Background tasks run inline on the calling thread, so their results exist when the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup takes the activity through create, start and resume.
        game = Robolectric.buildActivity(dmw.class).setup();
        server();
        // The call list is static and outlives activities, so it is emptied for each start.
        EngineActivity.calls.clear();
        return game.get();
    }

    public static DorrevikServer server() throws Exception {
        // The port comes from the server URL in the resources; if a server is already running it
        // is returned and the port is not used.
        return DorrevikServer.start(Uri.parse(game.get().getString(R.string.dorrevik_server)).getPort());
    }

    public static void idle() {
        // Runs every task queued on the main looper, including ones those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs one action as the engine does. */
    public static String act(String json) {
        String result = new BasePlatformTool().doAction(json);
        idle();
        return result;
    }

    public static String lastCall() {
        // null when the engine has not been called since the last clear.
        return EngineActivity.calls.isEmpty() ? null : EngineActivity.calls.get(EngineActivity.calls.size() - 1);
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The player types into, or taps, the view with that id name. */
    public static void player(String action, String id, String text) {
        // An id name is looked up in the app package first, then in the android package, where
        // names such as button1 live.
        int number = game.get().getResources().getIdentifier(id, "id", "com.lorverel.dmw");
        if (number == 0)
            number = game.get().getResources().getIdentifier(id, "id", "android");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog takes precedence over the activity's own views.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(number) : game.get().findViewById(number);
        // Any action other than tap types, which needs the view to be a TextView.
        if (action.equals("tap"))
            view.performClick();
        else
            ((TextView) view).setText(text);
        idle();
    }

    /** Inits the SDK and logs in through its dialog. */
    public static void login(String name, String password) {
        // Init comes before login; login opens the dialog whose fields are then filled and
        // confirmed with button1.
        act("{\"action\":\"PlatformToolComInit\"}");
        act("{\"action\":\"PlatformToolComLogin\"}");
        player("type", "dcn_account", name);
        player("type", "dcn_password", password);
        player("tap", "button1", null);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void play() throws Exception {
            start();
            String file = System.getProperty("dmw.actions");
            BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
            String toast = null;
            AlertDialog dialog = null;
            for (String line; (line = in.readLine()) != null;) {
                System.out.println("> " + line);
                // At most three parts, so typed text may hold spaces: "type dcn_account sdk ann"
                // types "sdk ann".
                String[] words = line.split(" ", 3);
                if (words[0].equals("type") || words[0].equals("tap"))
                    player(words[0], words[1], words.length > 2 ? words[2] : null);
                else if (!line.isBlank())
                    System.out.println("  returned: " + act(line));
                for (String call : EngineActivity.calls)
                    System.out.println("  engine: " + call);
                // Cleared after printing, so each line shows only the calls it caused.
                EngineActivity.calls.clear();
                // Compared by reference: a new toast object is printed even if its text repeats.
                if (ShadowToast.getTextOfLatestToast() != toast)
                    System.out.println("  toast: " + (toast = ShadowToast.getTextOfLatestToast()));
                if (dialog() != dialog)
                    System.out.println("  dialog: " + shadowOf(dialog = dialog()).getTitle() + " "
                            + shadowOf(dialog).getMessage());
            }
        }
    }
}
