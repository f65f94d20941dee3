/*
 * Robolectric tests of PagedAdapter in which each page is a JSON file in the app's files
 * directory, which UriRequest reads by file URI. Background work runs on the calling thread, and
 * each load is followed by Play.idle before the footer text is read. The tests check the footer
 * text, the item counts, retrying a failed page, and the no-network case.
 */
package com.dorrevik.widget.paging;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.ResTO;
import com.lorverel.dmw.Play;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PagedAdapterTest {
    private static final String ERROR = "加载失败，点击重试";
    private String error;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * onError keeps the message so a test can check it; page i maps to the file i.json.
     */
    private final PagedAdapter adapter = new PagedAdapter(context, new CallbackListener() {
        @Override
        public void onError(Error e) {
            error = e.getMessage();
        }
    }) {
        @Override
        public Uri buildPageUri(int i) {
            return Uri.fromFile(new File(context.getFilesDir(), i + ".json"));
        }

        @Override
        public View createItemView(ResTO resTO) {
            return new View(context);
        }
    };

    @Before
    public void runBackgroundWorkAtOnce() {
        // Background work runs on the calling thread, so the load has finished by the time
        // Play.idle runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** items -1: an error reply */
    private void page(int i, int items) throws Exception {
        // For example, items 3 writes {"items":[{},{},{}]}, and -1 writes a reply with only an
        // error code.
        Files.writeString(new File(context.getFilesDir(), i + ".json").toPath(),
                items < 0 ? "{\"errorCode\":2}" : "{\"items\":[{}" + ",{}".repeat(items - 1) + "]}");
    }

    private String load(boolean tap) {
        if (tap)
            adapter.footerView.performClick();
        else
            adapter.loadNextPage();
        Play.idle();
        return adapter.footerView.getText().toString();
    }

    @Test
    public void pagesLoadUntilAShortOneEndsTheList() throws Exception {
        page(1, 10);
        page(2, 3);
        assertEquals("加载更多", load(false));
        // Counts are expected to be one more than the items loaded: 10 gives 11, 13 after 3 more,
        // and 1 when none loaded.
        assertEquals(11, adapter.getCount());
        load(true);
        // A page with fewer than ten items is expected to mark the list as fully loaded.
        assertTrue(adapter.isAllLoaded());
        assertEquals(13, adapter.getCount());
    }

    @Test
    public void errorReplyShowsTheErrorAndATapRetriesTheSamePage() throws Exception {
        page(1, -1);
        assertEquals(ERROR, load(false));
        // Rewriting page 1 before tapping checks that a retry asks for page 1 again, not page 2.
        page(1, 10);
        assertEquals("加载更多", load(true));
    }

    @Test
    public void failedRequestCallsOnError() {
        assertEquals(ERROR, load(false));
        // No file was written, so opening 1.json fails, and the exception message, which names the
        // file, goes to onError.
        assertTrue(error.contains("1.json"));
    }

    @Test
    public void withoutNetworkOnlyTheErrorFooterShows() throws Exception {
        page(1, 10);
        // With no active network, no page is loaded even though 1.json exists, so only the footer
        // is counted.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(ERROR, load(false));
        assertEquals(1, adapter.getCount());
    }
}
