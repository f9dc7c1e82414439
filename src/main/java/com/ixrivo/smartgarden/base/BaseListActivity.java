package com.ixrivo.smartgarden.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.smartgarden.R;

import java.util.List;

/**
 * 列表页基类：RecyclerView 分页加载（每页 Constants.PAGE_SIZE 条，滑到底加载下一页）、刷新、空数据和出错提示。
 * The default layout is activity_base_list. A subclass's own layout (getLayoutId) must hold a
 * RecyclerView list_rv; a TextView list_state_tv is optional and shows the empty / error text (tap
 * it to load again). See BaseListActivity_ViewBinding.
 */
public abstract class BaseListActivity<T> extends BaseMvpActivity<BasePresenter> {

    @BindView(R.id.list_rv)
    protected RecyclerView listRv;

    @Nullable
    @BindView(R.id.list_state_tv)
    protected TextView listStateTv;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    private BaseListConfig config;
    /**
     * The page asked for last; pages start at 1.
     */
    private int currentPage = 1;
    private boolean isLoading = false;
    private boolean hasMore = true;

    protected abstract BaseListConfig initConfig();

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

    /**
     * 默认布局：标题栏 + 列表；有自己布局的子类覆盖
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * The header asks for the title before initView runs, so the config is made on first use.
     */
    private BaseListConfig getConfig() {
        if (config == null) {
            config = initConfig();
        }
        return config;
    }

    @Override
    protected String getPageTitle() {
        return getConfig().getPageTitle();
    }

    /**
     * 修改头部标题
     */
    public void setTitle(String title) {
        TextView titleTv = findViewById(R.id.tv_head_title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @Override
    protected void initView() {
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
        if (listStateTv != null) {
            listStateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshOperate();
                }
            });
        }
        initBeforeFetchData();
        refreshOperate();
    }

    /**
     * 刷新：重新加载第一页
     */
    protected void refreshOperate() {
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
        if (listStateTv == null) {
            return;
        }
        if (text == null) {
            listStateTv.setVisibility(View.GONE);
        } else {
            listStateTv.setText(text);
            listStateTv.setVisibility(View.VISIBLE);
        }
    }
}
