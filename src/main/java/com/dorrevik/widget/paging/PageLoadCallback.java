package com.dorrevik.widget.paging;

import com.dorrevik.android.base.net.RequestCallback;
import com.dorrevik.to.ResTO;

/**
 * Applies one page reply to its PagedAdapter and updates the footer.
 */
final class PageLoadCallback implements RequestCallback {
    final PagedAdapter adapter;

    PageLoadCallback(PagedAdapter adapter) {
        this.adapter = adapter;
    }

    private void onPageLoaded(ResTO resto) {
        if (resto.errorMsg == null && resto.errorCode <= 0) {
            adapter.items.addAll(resto.getItems());
            adapter.pageIndex = adapter.pageIndex + 1;
            // a short page means there is nothing more to load
            if (resto.getItems().size() != PagedAdapter.getPageSize())
                adapter.allLoaded = true;
            else
                adapter.footerView.showMore();
            adapter.notifyDataSetChanged();
            adapter.loading = false;
        } else {
            adapter.footerView.showError();
            adapter.onLoadError(resto.errorCode, resto.errorMsg);
            adapter.loading = false;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        adapter.footerView.showError();
        if (adapter.listener != null) {
            // A null throwable gives the listener an empty message.
            String msg = throwable != null ? throwable.getMessage() : "";
            adapter.listener.onError(new Error(msg));
        }
        adapter.loading = false;
    }

    @Override
    public void onSuccess(Object obj) {
        ResTO resto = (ResTO) obj;
        // Success means no error message and an error code of zero or less.
        if (resto.errorMsg == null && resto.errorCode <= 0) {
            adapter.items.addAll(resto.getItems());
            // pageIndex advances only on success, so after a failure the next request repeats the
            // same page number. The size test uses getPageSize, 10. For example, 7
            // items ends paging, while exactly 10 shows the more button even if nothing follows.
            adapter.pageIndex = adapter.pageIndex + 1;
            // a short page means there is nothing more to load
            if (resto.getItems().size() != PagedAdapter.getPageSize())
                adapter.allLoaded = true;
            else
                adapter.footerView.showMore();
            adapter.notifyDataSetChanged();
            adapter.loading = false;
        } else {
            adapter.footerView.showError();
            adapter.onLoadError(resto.errorCode, resto.errorMsg);
            adapter.loading = false;
        }
    }
}
