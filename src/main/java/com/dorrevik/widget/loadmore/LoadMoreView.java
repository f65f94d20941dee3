/*
 * A centred text footer with three states, each setting the text and the click listener together.
 * showMore runs the load-more listener, showError runs the retry listener, and showLoading makes
 * the row unclickable. show reads the listener fields when it runs, so they must be set before the
 * state is shown.
 */
package com.dorrevik.widget.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dorrevik.util.R;

/**
 * The footer row of a paged list: offers more, shows loading, or shows an error to retry.
 */
public class LoadMoreView extends TextView {
    private OnClickListener loadMoreListener;
    private OnClickListener retryListener;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 32, 0, 32);
    }

    public void setOnLoadMoreListener(OnClickListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showMore() {
        show(R.string.dcn_load_more, loadMoreListener);
    }

    public void showLoading() {
        show(R.string.dcn_loading, null);
    }

    public void showError() {
        show(R.string.dcn_load_error, retryListener);
    }

    private void show(int text, OnClickListener listener) {
        setText(text);
        setOnClickListener(listener);
        // setOnClickListener makes the view clickable even for a null listener, so clickability is
        // set again to match.
        setClickable(listener != null);
    }
}
