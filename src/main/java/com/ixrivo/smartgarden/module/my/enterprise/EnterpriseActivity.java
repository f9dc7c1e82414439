/*
 * Lists the companies the user belongs to, always asking the presenter for page 1 with
 * Constants.PAGE_SIZE rows. The list is fetched on opening, on return from 创建企业 and on each
 * OnModifyCompanyInfoSuccessEvent, and each success replaces the adapter's data outright. Tapping
 * a row's 切换 asks the presenter to switch. On success the screen flags that row as current, stores
 * the list in UserInfo and posts OnChangeRoleEvent. The adapter draws the current company's button
 * grey and makes it unclickable.
 */
package com.ixrivo.smartgarden.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.event.OnChangeRoleEvent;
import com.ixrivo.smartgarden.common.event.OnModifyCompanyInfoSuccessEvent;
import com.ixrivo.smartgarden.module.my.enterprise.contract.EnterpriseContract;
import com.ixrivo.smartgarden.module.my.enterprise.presenter.EnterprisePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的企业：the companies the user belongs to. 切换 makes a company the current one; a row tap
 * opens its settings (avatar, short name, my remark).
 */
public class EnterpriseActivity extends BaseMvpActivity<EnterprisePresenter> implements EnterpriseContract.View {
    /**
     * Only the return from CompanyAuthActivity's add flow uses this code; other results go only to
     * super.
     */
    private static final int REQUEST_CODE_ADD_COMPANY = 1;

    private TextView tvEmpty;
    private EnterpriseAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseActivity.class);
        safeStart(intent, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise;
    }

    @Override
    protected String getPageTitle() {
        return "我的企业";
    }

    @Override
    protected String getRightPageTitle() {
        return "创建企业";
    }

    /**
     * 创建企业 opens CompanyAuthActivity in add mode.
     */
    @Override
    protected void onRightClick() {
        // A null company leaves CompanyAuthActivity's companyId at 0, which its submit treats as
        // add.
        startActivityForResult(CompanyAuthActivity.getStartIntent(this, null), REQUEST_CODE_ADD_COMPANY);
    }

    /**
     * Reloads on return from 创建企业; CompanyAuthActivity sets no result, so any return counts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_COMPANY) {
            // Asks for page 1 again, so the new company arrives in a fully replaced list rather
            // than appended.
            mPresenter.getEnterpriseListRequest(1, Constants.PAGE_SIZE);
        }
    }

    @Override
    protected boolean useEventBus() {
        // Turned on for onThreadMain's subscription to OnModifyCompanyInfoSuccessEvent.
        return true;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EnterprisePresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvEnterprise = findViewById(R.id.rv_enterprise);
        rvEnterprise.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EnterpriseAdapter(new ArrayList<CompanyKeyBean>());
        rvEnterprise.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data. The same index goes to the
                // presenter so the success callback can mark that row.
                CompanyKeyBean companyKeyBean = EnterpriseActivity.this.adapter.getData().get(position);
                // change_btn is registered as a child click only on rows that are not current, so
                // a match here is a switch request.
                if (view.getId() == R.id.change_btn) {
                    mPresenter.chooseCompanyAction(companyKeyBean.getCompanyId(), position);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyEditActivity.start(EnterpriseActivity.this, EnterpriseActivity.this.adapter.getData().get(position));
            }
        });
        mPresenter.getEnterpriseListRequest(1, Constants.PAGE_SIZE);
    }

    /**
     * Reloads after a company's avatar or short name was changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnModifyCompanyInfoSuccessEvent event) {
        mPresenter.getEnterpriseListRequest(1, Constants.PAGE_SIZE);
    }

    @Override
    public void getEnterpriseListRequestSuccess(List<CompanyKeyBean> list) {
        HLog.d("getEnterpriseListRequestSuccess(:)-->>" + list.size());
        // setNewData replaces the whole list, so a reload drops rows the server no longer returns.
        adapter.setNewData(list);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getEnterpriseListRequestFail(String msg) {
        ToastUtils.show(msg);
        // A failed reload keeps the rows already loaded and shows tvEmpty only if nothing was ever
        // loaded.
        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The server switched; the row at position becomes the current company here and in UserInfo.
     */
    @Override
    public void chooseCompanyActionSuccess(int position) {
        // For example, with three rows and position 2 the flags become false, false, true, so
        // exactly one row is current.
        List<CompanyKeyBean> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCurrentCompany(i == position);
        }
        // Hands the adapter's own list, with the new flags, to UserInfo.
        UserInfo.get().setCompanyKeyList(list);
        // Redraws every row, so the old current row gets its 切换 button back.
        adapter.notifyDataSetChanged();
        ToastUtils.show("切换成功");
        EventManager.post(new OnChangeRoleEvent());
    }

    /**
     * 企业列表：the current company shows a grey "当前企业", the others a "切换" button.
     */
    private static class EnterpriseAdapter extends BaseQuickAdapter<CompanyKeyBean, BaseViewHolder> {

        EnterpriseAdapter(List<CompanyKeyBean> data) {
            super(R.layout.item_enterprise, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyKeyBean item) {
            helper.setText(R.id.tv_company_name, item.getCompanyName());
            helper.setText(R.id.tv_account_name, item.getAccountName());
            TextView changeBtn = helper.getView(R.id.change_btn);
            if (item.isCurrentCompany()) {
                changeBtn.setText("当前企业");
                // This, together with skipping addOnClickListener below, keeps the current
                // company's button from sending another switch.
                changeBtn.setClickable(false);
                changeBtn.setBackgroundResource(R.drawable.layer_btn_current_gray);
                changeBtn.setTextColor(mContext.getResources().getColor(R.color.colorPlainBlackText));
            } else {
                changeBtn.setText("切换");
                changeBtn.setClickable(true);
                changeBtn.setBackgroundResource(R.drawable.layer_btn_change_blue);
                changeBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                // Routes this button's taps to the activity's onItemChildClick; the
                // current-company branch registers nothing.
                helper.addOnClickListener(R.id.change_btn);
            }
        }
    }
}
