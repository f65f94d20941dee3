/*
 * Abstract list adapter that fetches items page by page. loadNextPage asks the subclass for the
 * URI of the page after pageIndex and starts a UriRequest. Its PageLoadCallback then appends
 * items, advances pageIndex, sets allLoaded or shows more, and always clears loading. Until
 * allLoaded is true, getCount adds one trailing row, and that row is the footer LoadMoreView. The
 * footer's load-more and retry listeners are built from this adapter.
 */
package com.dorrevik.widget.paging;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.CallbackListener;
import com.dorrevik.net.UriRequest;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Number of pages loaded so far. It starts at 0, so the first request asks for page 1.
     */
    int pageIndex;
    boolean allLoaded;
    /**
     * Set just before a request starts and cleared by PageLoadCallback on every outcome. It keeps
     * requests from overlapping.
     */
    boolean loading;
    protected CallbackListener listener;
    protected List items;
    private List itemViews;
    protected LoadMoreView footerView;

    public abstract Uri buildPageUri(int i);

    public abstract View createItemView(ResTO resTO);

    public PagedAdapter(Context context, CallbackListener dataListener) {
        pageIndex = 0;
        allLoaded = false;
        loading = false;
        this.context = context;
        listener = dataListener;
        items = new ArrayList();
        itemViews = new ArrayList();
        footerView = new LoadMoreView(context);
        footerView.setOnLoadMoreListener(new LoadMoreClickListener(this));
        footerView.setOnRetryListener(new RetryClickListener(this));
    }

    static int getPageSize() {
        return 10;
    }

    public final boolean isAllLoaded() {
        return allLoaded;
    }

    public final void loadNextPage() {
        if (loading)
            return;
        // With no network only the footer error is shown. loading stays false, so a later retry
        // can start a request.
        if (!Util.checkNet(context)) {
            footerView.showError();
        } else {
            loading = true;
            footerView.showLoading();
            Uri uri = buildPageUri(pageIndex + 1);
            UriRequest loader = new UriRequest(uri, new PageLoadCallback(this));
            loader.execute();
        }
    }

    private ResTO getItemAt(int index) {
        if (items != null && items.size() > index)
            return (ResTO) items.get(index);
        else
            return null;
    }

    protected void onLoadError(int errorCode, String errorMsg) {
    }

    public int getCount() {
        // For example, 20 items that are not all loaded give 21 rows, and the last row is the
        // footer.
        int itemCount = items.size();
        if (!allLoaded)
            itemCount++;
        return itemCount;
    }

    public Object getItem(int i) {
        // Returns the position boxed, not the ResTO stored at it.
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View itemView;
        if (!allLoaded && i == getCount() - 1)
            itemView = footerView;
        else if (itemViews.size() > i)
            itemView = (View) itemViews.get(i);
        else {
            itemView = createItemView((ResTO) items.get(i));
            itemViews.add(itemView);
        }
        return itemView;
    }
}
