package com.dorrevik.widget.paging;

/**
 * Asks again for the page that failed: the page index only advances on success.
 */
final class RetryClickListener extends LoadMoreClickListener {
    RetryClickListener(PagedAdapter adapter) {
        super(adapter);
    }
}
