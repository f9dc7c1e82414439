package com.ixrivo.smartgarden.base;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
    private ListPaging<T> paging;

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
        adapter = getAdapter();
        paging = new ListPaging<>(listRv, listStateTv, getLayoutManager(), adapter, this::fetchData, this);
        initBeforeFetchData();
        refreshOperate();
    }

    /**
     * 刷新：重新加载第一页
     */
    protected void refreshOperate() {
        paging.refresh();
    }

    protected void handleListData(List<T> list) {
        paging.handleListData(list);
    }

    protected void handleError(String msg) {
        paging.handleError(msg);
    }
}
