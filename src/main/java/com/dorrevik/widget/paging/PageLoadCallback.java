package com.dorrevik.widget.paging;

import com.dorrevik.android.base.net.RequestCallback;
import com.dorrevik.to.ResTO;

/**
 * Applies one page reply to its PagedAdapter and updates the footer.
 */
final class PageLoadCallback implements RequestCallback {
    final PagedAdapter adapter;

    PageLoadCallback(PagedAdapter payloadadapter) {
        adapter = payloadadapter;
    }

    private void onPageLoaded(ResTO resto) {
        if (resto.errorMsg == null && resto.errorCode <= 0) {
            adapter.items.addAll(resto.getItems());
            PagedAdapter payloadadapter = adapter;
            payloadadapter.pageIndex = payloadadapter.pageIndex + 1;
            // a short page means there is nothing more to load
            if (resto.getItems().size() != 10)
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
            String s = throwable != null ? throwable.getMessage() : "";
            Error error = new Error(s);
            adapter.listener.onError(error);
        }
        adapter.loading = false;
    }

    @Override
    public void onSuccess(Object obj) {
        ResTO resto = (ResTO) obj;
        // Success means no error message and an error code of zero or less.
        if (resto.errorMsg == null && resto.errorCode <= 0) {
            adapter.items.addAll(resto.getItems());
            PagedAdapter payloadadapter = adapter;
            // pageIndex advances only on success, so after a failure the next request repeats the
            // same page number. The size test uses 10, the same as getPageSize. For example, 7
            // items ends paging, while exactly 10 shows the more button even if nothing follows.
            payloadadapter.pageIndex = payloadadapter.pageIndex + 1;
            // a short page means there is nothing more to load
            if (resto.getItems().size() != 10)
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
