/*
 * Lists the user's gardens page by page with a per-garden alert switch. The list refreshes when a
 * login or role change event arrives over EventBus or when reload is called. fetchData posts a
 * JSON page request, or shows an empty list when nobody is logged in. A row child click either
 * opens a confirm dialog that toggles the garden's alert through switchGardenAlert, or opens the
 * garden's warning message page in WebViewActivity.
 */
package com.ixrivo.smartgarden.module.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.widget.swipe.EasySwipeMenuLayout;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseListFragment;
import com.ixrivo.smartgarden.common.event.OnChangeRoleEvent;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.message.adapter.MessageAdapter;
import com.ixrivo.smartgarden.module.message.bean.GardenResult;
import com.ixrivo.smartgarden.module.message.bean.MessageBean;
import com.ixrivo.smartgarden.module.my.enterprise.model.PageParamBean;
import com.ixrivo.smartgarden.module.my.enterprise.model.ParamPageBean;
import com.ixrivo.smartgarden.util.HandleBackInterface;
import com.ixrivo.smartgarden.util.HandleBackUtil;
import com.ixrivo.smartgarden.util.UserUtil;
import com.ixrivo.smartgarden.widget.DialogUtil;
import com.ixrivo.smartgarden.widget.decoration.MessageItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseListFragment<GardenResult> implements HandleBackInterface {

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnLoginEvent event) {
        // Only an event reporting a login refreshes the list; an event with isLogin false is
        // ignored here.
        if (event.isLogin())
            refreshOperate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnChangeRoleEvent event) {
        refreshOperate();
    }

    public void reload() {
        refreshOperate();
    }

    @Override
    protected void initBeforeFetchData() {
        listRv.addItemDecoration(new MessageItemDecoration());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.close_card:
                        // Both dialogs end in the same switchGardenAlert call, which sends the
                        // inverse of the item's current open flag whichever dialog confirmed it.
                        DialogUtil.showCommonHintDialog(mContext, "开启预警", "是否立开启预警", new DialogUtil.HintCallback() {
                            @Override
                            public void onClickConfirm() {
                                switchGardenAlert(position);
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                        break;
                    case R.id.right:
                        DialogUtil.showCommonHintDialog(mContext, "取消预警", "是否立即取消预警", new DialogUtil.HintCallback() {
                            @Override
                            public void onClickConfirm() {
                                // The swipe menu is reset before the request so the row shows its
                                // normal content again. getViewByPosition returns null for rows
                                // that are not laid out, and then the reset is skipped.
                                View itemView = MessageFragment.this.adapter.getViewByPosition(listRv, position, R.id.swipe_layout);
                                if (itemView != null) {
                                    ((EasySwipeMenuLayout) itemView).resetStatus();
                                }
                                switchGardenAlert(position);
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                        break;
                    case R.id.content:
                        GardenResult gardenResult = MessageFragment.this.adapter.getData().get(position);
                        // The page URL is GARDEN_WARN_MESSAGE with the garden's object id
                        // appended, passed together with the garden name.
                        String url = GardenConstant.GARDEN_WARN_MESSAGE + gardenResult.getObject_id();
                        WebViewActivity.start(mContext, url, gardenResult.getObject_name());
                        break;
                }
            }
        });
    }

    /**
     * Flips the alert flag of the garden at position, on the server first and then, only on
     * success, in the local item, so a failed request leaves the row unchanged. For an item with
     * open true the request carries ifOpen false, and after success the item becomes closed. The
     * item is looked up by position again in onSuccess, so the position must still index the same
     * garden when the response arrives.
     */
    private void switchGardenAlert(int position) {
        // The loading view shown here is hidden in both the success and the failure callback.
        showLoading();
        final GardenResult gardenResult = adapter.getData().get(position);
        final boolean isOpen = gardenResult.getOpen();
        HashMap<String, Object> params = new HashMap<>();
        params.put("objectId", gardenResult.getObject_id());
        params.put("ifOpen", !isOpen);
        HttpUtil.gardenApi().switchGardenAlert(params)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        hideLoading();
                        adapter.getData().get(position).setOpen(!isOpen);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        hideLoading();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseQuickAdapter<GardenResult, BaseViewHolder> getAdapter() {
        return new MessageAdapter(new ArrayList<>());
    }

    @Override
    protected void fetchData(int pageNum) {
        // Without a login no request is made, and the list is cleared by handing handleListData an
        // empty list.
        if (!UserUtil.checkLogin()) {
            handleListData(new ArrayList<>());
            return;
        }
        ParamPageBean paramPageBean = new ParamPageBean();
        paramPageBean.setPageNum(pageNum);
        paramPageBean.setPageSize(Constants.PAGE_SIZE);

        // The body is the JSON of a PageParamBean wrapping the requested page number and
        // Constants.PAGE_SIZE.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                GsonUtils.toJson(new PageParamBean(paramPageBean)));

        HttpUtil.gardenApi().getGardenList(requestBody)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<MessageBean>() {
                    @Override
                    public void onSuccess(MessageBean result) {
                        handleListData(result.getData());
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        handleError(e.getMessage());
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }
}
