/*
 * Shows a company's certification state and sends its name, credit code and legal person to be
 * added or updated. A CompanyResult from the launching intent fills the fields at once. When
 * companyId is above 0, a server query then refreshes them through onQueryCompanyInfoSuccess.
 * companyId is set once in initView and decides both whether that query runs and whether submit
 * adds or updates. submit opens the loading view, and onAddOrEditCompanySuccess or onFail closes
 * it.
 */
package com.ixrivo.smartgarden.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.smartgarden.module.my.enterprise.contract.CompanyAuthContract;
import com.ixrivo.smartgarden.module.my.enterprise.presenter.CompanyAuthPresenter;

/**
 * 企业认证：shows the company's certification and submits its details. A company id above 0 is
 * loaded from the server and updated on submit; without one the details are added as a new
 * company.
 */
public class CompanyAuthActivity extends BaseMvpActivity<CompanyAuthPresenter> implements CompanyAuthContract.View {
    private static final String KEY_COMPANY = "company_result";

    private TextView tvStatus;
    private EditText etName;
    private EditText etCreditCode;
    private EditText etLegalPerson;

    /**
     * Stays 0 when the intent carries no company, as when EnterpriseActivity opens this for 创建企业.
     * A value of 0 or below means add; above 0 means update.
     */
    private int companyId;

    /**
     * Returns the intent instead of starting it, so the caller can use startActivityForResult. A
     * null companyResult opens the screen in add mode.
     */
    public static Intent getStartIntent(Context context, CompanyResult companyResult) {
        Intent intent = new Intent(context, CompanyAuthActivity.class);
        intent.putExtra(KEY_COMPANY, companyResult);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_auth;
    }

    @Override
    protected String getPageTitle() {
        return "企业认证";
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CompanyAuthPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        tvStatus = findViewById(R.id.tv_status);
        etName = findViewById(R.id.et_company_name);
        etCreditCode = findViewById(R.id.et_credit_code);
        etLegalPerson = findViewById(R.id.et_legal_person);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        CompanyResult companyResult = (CompanyResult) getIntent().getSerializableExtra(KEY_COMPANY);
        if (companyResult != null) {
            companyId = companyResult.getCompanyId();
            showCompany(companyResult);
        }
        HLog.d("initView(:)-companyId->>" + companyId);
        // A new company has nothing to query, so only an existing id asks the server. The intent's
        // values stay on screen until the reply arrives.
        if (companyId > 0) {
            mPresenter.queryCompanyStatus(companyId, true);
        }
    }

    /**
     * A null value keeps a field's current text. A non-null value replaces it, even text the user
     * typed before the query returned.
     */
    private void showCompany(CompanyResult companyResult) {
        tvStatus.setText(getStatusText(companyResult.getCheckRealName()));
        if (companyResult.getCompanyName() != null) {
            etName.setText(companyResult.getCompanyName());
        }
        if (companyResult.getCreditCode() != null) {
            etCreditCode.setText(companyResult.getCreditCode());
        }
        if (companyResult.getLegalPerson() != null) {
            etLegalPerson.setText(companyResult.getLegalPerson());
        }
    }

    /**
     * Any other code falls to 未认证, for example 0 or 3.
     */
    private String getStatusText(int checkRealName) {
        switch (checkRealName) {
            case 1:
                return "已认证";
            case 2:
                return "审核中";
            default:
                return "未认证";
        }
    }

    /**
     * Only the name is required; credit code and legal person may go as empty strings after
     * trimming. With companyId 0 the call gets isAdd true; with companyId 12 it gets false, and 12
     * goes in the body.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtils.show("请输入企业名称");
            return;
        }
        CompanyBaseInfo companyBaseInfo = new CompanyBaseInfo();
        companyBaseInfo.setCompanyId(companyId);
        companyBaseInfo.setCompanyName(name);
        companyBaseInfo.setCreditCode(etCreditCode.getText().toString().trim());
        companyBaseInfo.setLegalPerson(etLegalPerson.getText().toString().trim());
        showLoading();
        mPresenter.addCompany(companyBaseInfo, companyId <= 0);
    }

    @Override
    public void onQueryCompanyInfoSuccess(CompanyResult companyResult) {
        // A null reply leaves the values already on screen.
        if (companyResult != null) {
            showCompany(companyResult);
        }
    }

    @Override
    public void onAddOrEditCompanySuccess(String data, boolean isAdd) {
        hideLoading();
        ToastUtils.show(isAdd ? "提交认证成功，请等待审核" : "修改企业信息成功");
        finishDelay();
    }

    @Override
    public void onFail(String msg) {
        hideLoading();
        ToastUtils.show(msg);
    }
}
