/*
 * Shows the user's gardens grouped under header rows and lets the user switch the current garden.
 * fetchData asks for the owner info list of the logged-in member. formatData then flattens the
 * returned map into header and item rows for handleListData. A tap on an item's switch button
 * stores that garden as current, calls UserUtil.switchGarden, reports the choice to the server and
 * rebinds the list.
 */
package com.ixrivo.smartgarden.module.garden;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.bean.AccountResult;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.GardenRoleBean;
import com.ixrivo.hmmylib.bean.RoleBean;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.widget.view.ProCardView;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseListActivity;
import com.ixrivo.smartgarden.base.BaseListConfig;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;
import com.ixrivo.smartgarden.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 切换园林页面
 */
public class GardenListActivity extends BaseListActivity<RoleBean> {

    @BindView(R.id.outer_view)
    ProCardView outerView;

    public static void start(Context context) {
        Intent starter = new Intent(context, GardenListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterpriselist;
    }

    @Override
    protected BaseListConfig initConfig() {
        return new BaseListConfig.Build()
                .pageTitle("园林列表")
                .build();
    }

    @Override
    protected void initBeforeFetchData() {
        // Only child views registered through addOnClickListener in GardenListAdapter reach this
        // listener, and the adapter registers change_btn only on rows that are not the current
        // garden.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,final View view, int position) {
                RoleBean roleBean = GardenListActivity.this.adapter.getData().get(position);
                // Header rows carry only a title string and no garden, so taps on them are
                // ignored.
                if (!roleBean.isHeader) {
                    GardenRoleBean gardenRoleBean = roleBean.t;
                    GlobalInfoUtil.getInstance().setCurrentCompanyResult(gardenRoleBean);
                    HLog.d("onItemClick(:)-KEY_GARDEN_ID->>"+gardenRoleBean.getObjectId());
                    //替换当前园林
                    UserUtil.switchGarden();
                    HashMap<String, Object> params = new HashMap<>();
                    int companyId = gardenRoleBean.getCompanyId();
                    // A negative company id is sent as 0, so -1 becomes 0, while 0 and positive
                    // ids pass unchanged.
                    params.put("companyId", companyId < 0 ? 0 : companyId);
                    // The success result is ignored, and the local switch above neither waits for
                    // this call nor depends on it.
                    HttpUtil.userApi().chooseEnterprise(params)
                            .compose(RxScheduler.Obs_io_main())
                            .as(bindAutoDispose())
                            .subscribe(new BaseObserver<BaseHintResult>() {
                                @Override
                                public void onSuccess(BaseHintResult s) {
                                }
                            });
                    // Runs right after the request is dispatched, so every row is rebound against
                    // the stored garden id and each button state is recomputed.
                    GardenListActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<RoleBean, BaseViewHolder> getAdapter() {
        return new GardenListAdapter(new ArrayList<>());
    }

    @Override
    protected void fetchData(int pageNum) {
        getAccountList();
    }

    private void getAccountList() {
        HashMap<String, Object> params = new HashMap<>();
        // The list is requested for the member id held in UserInfo, and the response data is a map
        // from a header title string to that header's gardens.
        params.put("userId", UserInfo.get().getMemberId());
        HttpUtil.commonApi().getOwnerInfoList(params)
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<AccountResult>() {
                    @Override
                    public void onSuccess(AccountResult accountResult) {
                        formatData(accountResult.getData());
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        // The failure goes to the base observer handling first, then its message
                        // goes to handleError.
                        handleError(e.getMessage());
                    }
                });
    }

    /**
     * Flattens the map into the section adapter's row list, where each key becomes one header row
     * followed by one row per garden in its list. For {"A": [g1, g2], "B": [g3]} the result is
     * header A, g1, g2, header B, g3, with group order following HashMap iteration order, which is
     * unsorted. A null map yields an empty list, which is still handed to handleListData.
     */
    private void formatData(HashMap<String, List<GardenRoleBean>> hashMap) {
        List<RoleBean> mData = new ArrayList<>();
        if (hashMap != null) {
            Iterator iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                mData.add(new RoleBean(true, key));
                List<GardenRoleBean> value = (List<GardenRoleBean>) entry.getValue();
                for (int i = 0; i < value.size(); i++) {
                    mData.add(new RoleBean(value.get(i)));
                }
            }
        }
        handleListData(mData);
    }
}
