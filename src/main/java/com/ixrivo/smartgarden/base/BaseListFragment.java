package com.ixrivo.smartgarden.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
    private ListPaging<T> paging;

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
        adapter = getAdapter();
        paging = new ListPaging<>(listRv, listStateTv, getLayoutManager(), adapter, this::fetchData, this);
        initBeforeFetchData();
        refreshOperate();
    }

    /**
     * 刷新：重新加载第一页。Before the view is made there is no list yet, and nothing happens.
     */
    protected void refreshOperate() {
        if (paging != null) {
            paging.refresh();
        }
    }

    protected void handleListData(List<T> list) {
        paging.handleListData(list);
    }

    protected void handleError(String msg) {
        paging.handleError(msg);
    }
}
