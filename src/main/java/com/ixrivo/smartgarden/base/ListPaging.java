/*
 * Keeps the paging state (the page asked for, whether a load is running, whether more pages exist)
 * and drives the Fetcher from refresh and from scrolling to the bottom. The caller's response code
 * must answer each fetch with exactly one handleListData or handleError, because isLoading stays
 * true until then and blocks every loadMore. Results go into the shared adapter, and the optional
 * state text shows when the list is empty.
 */
package com.ixrivo.smartgarden.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.Constants;

import java.util.List;

/**
 * 列表分页：BaseListActivity 与 BaseListFragment 共用。每页 Constants.PAGE_SIZE 条，滑到底加载下一页，
 * 刷新重新加载第一页，空数据和出错时显示状态文字（点击重试）。
 */
class ListPaging<T> {

    /**
     * Implemented by the owning list screen, which sends the request for the given 1-based page.
     */
    interface Fetcher {
        /**
         * Fetches one page and answers with handleListData or handleError.
         */
        void fetchData(int page);
    }

    private final BaseQuickAdapter<T, BaseViewHolder> adapter;
    @Nullable
    private final TextView stateTv;
    private final Fetcher fetcher;
    private final BaseView view;
    /**
     * The page asked for last; pages start at 1.
     */
    private int currentPage = 1;
    /**
     * True from the moment a fetch starts until handleListData or handleError clears it, so that
     * repeated bottom-scroll events start only one request.
     */
    private boolean isLoading = false;
    /**
     * Cleared when a page comes back shorter than a full page, which stops loadMore until the next
     * refresh.
     */
    private boolean hasMore = true;

    ListPaging(RecyclerView listRv, @Nullable TextView stateTv, RecyclerView.LayoutManager layoutManager,
               BaseQuickAdapter<T, BaseViewHolder> adapter, Fetcher fetcher, BaseView view) {
        this.adapter = adapter;
        this.stateTv = stateTv;
        this.fetcher = fetcher;
        this.view = view;
        listRv.setLayoutManager(layoutManager);
        listRv.setAdapter(adapter);
        // dy > 0 means content moved up, and canScrollVertically(1) false means the bottom edge
        // has been reached.
        listRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolled to the bottom: load the next page, after the scroll, since the list
                // must not change while it scrolls.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    });
                }
            }
        });
        // Without a state view, errors on an empty list show nothing and there is no tap-to-retry.
        if (stateTv != null) {
            stateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }
    }

    /**
     * 刷新：重新加载第一页
     */
    void refresh() {
        currentPage = 1;
        hasMore = true;
        // refresh does not check isLoading, so it starts page 1 even while a later page is still
        // loading.
        isLoading = true;
        fetcher.fetchData(currentPage);
    }

    private void loadMore() {
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        // currentPage moves forward before the fetch, so handleListData sees a value above 1 and
        // appends instead of replacing.
        currentPage++;
        HLog.d("loadMore(:)-->>" + currentPage);
        fetcher.fetchData(currentPage);
    }

    /**
     * 处理一页数据：第一页替换，之后追加。A page shorter than Constants.PAGE_SIZE is the last one.
     */
    void handleListData(List<T> list) {
        isLoading = false;
        int size = list == null ? 0 : list.size();
        // A full page (size equal to PAGE_SIZE) keeps paging on. One item fewer, or a null or
        // empty list, ends it.
        hasMore = size >= Constants.PAGE_SIZE;
        if (currentPage == 1) {
            adapter.setNewData(list);
        } else if (size > 0) {
            // Example: with 20 rows shown and a second page of 20, start is 20, so rows 20 to 39
            // are announced as inserted.
            int start = adapter.getData().size();
            adapter.getData().addAll(list);
            adapter.notifyItemRangeInserted(start, size);
        }
        // Checked after the merge, so an empty later page on a non-empty list still hides the
        // state text.
        showState(adapter.getData().isEmpty() ? "暂无数据" : null);
    }

    /**
     * 加载失败：列表为空时显示错误（点击重试），否则提示；失败的页下次重新加载
     */
    void handleError(String msg) {
        isLoading = false;
        // Rolling back the failed page makes the next loadMore ask for it again. For example, page
        // 3 fails, currentPage returns to 2, and the next scroll fetches 3. A failed page 1 stays
        // at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        String text = msg == null || msg.isEmpty() ? "加载失败" : msg;
        // With no rows to show, the message goes into the state view as a tap-to-retry prompt.
        // Otherwise a toast keeps the loaded rows in view.
        if (adapter.getData().isEmpty()) {
            showState(text + "，点击重试");
        } else {
            view.showToast(text);
        }
    }

    /**
     * null hides the state text and shows the list.
     */
    private void showState(String text) {
        if (stateTv == null) {
            return;
        }
        if (text == null) {
            stateTv.setVisibility(View.GONE);
        } else {
            stateTv.setText(text);
            stateTv.setVisibility(View.VISIBLE);
        }
    }
}
