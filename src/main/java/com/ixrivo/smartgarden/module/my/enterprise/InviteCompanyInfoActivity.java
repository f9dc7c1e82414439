/*
 * Shows the company a scanned invitation points to and sends the user's application to join it.
 * The launching intent supplies a CompanyResult for display and the sessionId. Confirm passes
 * sessionId, companyId and the trimmed remark to acceptCompanyInvite. parseResult toasts whatever
 * comes back and closes the screen through finishDelay.
 */
package com.ixrivo.smartgarden.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyResult;
import com.ixrivo.smartgarden.module.my.enterprise.contract.InviteCompanyInfoContract;
import com.ixrivo.smartgarden.module.my.enterprise.presenter.InviteCompanyInfoPresenter;

/**
 * 企业邀请：shows the inviting company from a scanned QR and applies to join it. The sessionId
 * comes from the QR and goes back to the server with the application.
 */
public class InviteCompanyInfoActivity extends BaseMvpActivity<InviteCompanyInfoPresenter> implements InviteCompanyInfoContract.View {
    private static final String KEY_COMPANY = "company_result";
    private static final String KEY_SESSION_ID = "sessionId";

    private EditText etRemark;

    /**
     * Read from the intent in initView and sent unchanged with the application. It is null if the
     * launcher passed none.
     */
    private String sessionId;
    /**
     * -1 when the QR lookup gave no company; the presenter refuses that id.
     */
    private int companyId = -1;

    public static void start(Context context, CompanyResult companyResult, String sessionId) {
        Intent intent = new Intent(context, InviteCompanyInfoActivity.class);
        intent.putExtra(KEY_COMPANY, companyResult);
        intent.putExtra(KEY_SESSION_ID, sessionId);
        safeStart(intent, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_company_info;
    }

    @Override
    protected String getPageTitle() {
        return "加入企业";
    }

    @Override
    protected void initPresenter() {
        mPresenter = new InviteCompanyInfoPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvLegalPerson = findViewById(R.id.tv_legal_person);
        TextView tvStatus = findViewById(R.id.tv_status);
        etRemark = findViewById(R.id.et_remark);

        sessionId = getIntent().getStringExtra(KEY_SESSION_ID);
        CompanyResult companyResult = (CompanyResult) getIntent().getSerializableExtra(KEY_COMPANY);
        // Without a company, the labels keep their layout text and companyId stays -1.
        if (companyResult != null) {
            companyId = companyResult.getCompanyId();
            tvName.setText(companyResult.getCompanyName());
            tvLegalPerson.setText(companyResult.getLegalPerson());
            // Only code 1 reads as 已认证; 0 and 2 both show 未认证 here. CompanyAuthActivity instead
            // shows 审核中 for 2.
            tvStatus.setText(companyResult.getCheckRealName() == 1 ? "已认证" : "未认证");
        }
        HLog.d("initView(:)-companyId->>" + companyId + "--sessionId--" + sessionId);

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is read at tap time and trimmed, and it may be empty.
                mPresenter.acceptCompanyInvite(sessionId, companyId, etRemark.getText().toString().trim());
            }
        });
    }

    @Override
    public void parseResult(String msg) {
        ToastUtils.show(msg);
        // Closes after both success and failure, so a failed application also leaves the screen.
        finishDelay();
    }
}
