package com.ixrivo.smartgarden.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.smartgarden.R;

import java.util.List;

/**
 * 列表Fragment基类：布局为 fragment_base_list，子类的 getSubLayoutId（如标题栏）放在列表上方。
 * 分页（每页 Constants.PAGE_SIZE 条，滑到底加载下一页）、刷新（refreshOperate）、空数据和出错提示同 BaseListActivity.
 */
public abstract class BaseListFragment<T> extends BaseMvpFragment<BasePresenter> {

    protected RecyclerView listRv;
    protected TextView listStateTv;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    /**
     * The page asked for last; pages start at 1.
     */
    private int currentPage = 1;
    private boolean isLoading = false;
    private boolean hasMore = true;

    /**
     * 列表上方的布局，0 表示没有
     */
    protected abstract int getSubLayoutId();

    /**
     * adapter and listRv are ready here, before the first page is fetched.
     */
    protected abstract void initBeforeFetchData();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    /**
     * Fetches one page and answers with handleListData or handleError.
     */
    protected abstract void fetchData(int page);

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    /**
     * CommonBaseFragment reuses its root view and calls this on every onCreateView; the list is set
     * up only the first time.
     */
    @Override
    protected void initView(View rootView) {
        if (adapter != null) {
            return;
        }
        FrameLayout subContainer = rootView.findViewById(R.id.list_sub_container);
        if (getSubLayoutId() != 0) {
            LayoutInflater.from(rootView.getContext()).inflate(getSubLayoutId(), subContainer, true);
        }
        listRv = rootView.findViewById(R.id.list_rv);
        listStateTv = rootView.findViewById(R.id.list_state_tv);
        listRv.setLayoutManager(getLayoutManager());
        adapter = getAdapter();
        listRv.setAdapter(adapter);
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
        listStateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshOperate();
            }
        });
        initBeforeFetchData();
        refreshOperate();
    }

    /**
     * 刷新：重新加载第一页
     */
    protected void refreshOperate() {
        if (adapter == null) {
            return;
        }
        currentPage = 1;
        hasMore = true;
        isLoading = true;
        fetchData(currentPage);
    }

    private void loadMore() {
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        currentPage++;
        HLog.d("loadMore(:)-->>" + currentPage);
        fetchData(currentPage);
    }

    /**
     * 处理一页数据：第一页替换，之后追加。A page shorter than Constants.PAGE_SIZE is the last one.
     */
    protected void handleListData(List<T> list) {
        isLoading = false;
        int size = list == null ? 0 : list.size();
        hasMore = size >= Constants.PAGE_SIZE;
        if (currentPage == 1) {
            adapter.setNewData(list);
        } else if (size > 0) {
            int start = adapter.getData().size();
            adapter.getData().addAll(list);
            adapter.notifyItemRangeInserted(start, size);
        }
        showState(adapter.getData().isEmpty() ? "暂无数据" : null);
    }

    /**
     * 加载失败：列表为空时显示错误（点击重试），否则提示；失败的页下次重新加载
     */
    protected void handleError(String msg) {
        isLoading = false;
        if (currentPage > 1) {
            currentPage--;
        }
        String text = msg == null || msg.isEmpty() ? "加载失败" : msg;
        if (adapter.getData().isEmpty()) {
            showState(text + "，点击重试");
        } else {
            showToast(text);
        }
    }

    /**
     * null hides the state text and shows the list.
     */
    private void showState(String text) {
        if (text == null) {
            listStateTv.setVisibility(View.GONE);
        } else {
            listStateTv.setText(text);
            listStateTv.setVisibility(View.VISIBLE);
        }
    }
}
