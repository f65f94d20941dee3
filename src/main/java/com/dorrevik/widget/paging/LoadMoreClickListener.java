package com.dorrevik.widget.paging;

import android.view.View;

/**
 * Loads the adapter's next page when the footer is tapped.
 */
class LoadMoreClickListener implements View.OnClickListener {
    final PagedAdapter adapter;

    LoadMoreClickListener(PagedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.loadNextPage();
    }
}
