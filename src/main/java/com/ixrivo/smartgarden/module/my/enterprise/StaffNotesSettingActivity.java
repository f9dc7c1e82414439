/*
 * Edits one member's remark within one company. The launcher passes member id, company id and a
 * starting remark as extras. The field opens on that remark, and save sends both ids with the
 * trimmed text through setNotesRequest. setNotesSuccess closes the screen.
 */
package com.ixrivo.smartgarden.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.module.my.enterprise.contract.StaffNotesSettingContract;
import com.ixrivo.smartgarden.module.my.enterprise.presenter.StaffNotesSettingPresenter;

/**
 * 备注设置：a member's remark within one company.
 */
public class StaffNotesSettingActivity extends BaseMvpActivity<StaffNotesSettingPresenter> implements StaffNotesSettingContract.View {
    private static final String KEY_MEMBER_ID = "memberId";
    private static final String KEY_COMPANY_ID = "companyId";
    private static final String KEY_REMARK = "memberRemark";

    private EditText etRemark;

    /**
     * CompanyEditActivity passes "" as memberRemark, so the field opens empty.
     */
    public static void start(Context context, int memberId, int companyId, String memberRemark) {
        Intent intent = new Intent(context, StaffNotesSettingActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_COMPANY_ID, companyId);
        intent.putExtra(KEY_REMARK, memberRemark);
        safeStart(intent, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_notes_setting;
    }

    @Override
    protected String getPageTitle() {
        return "备注设置";
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StaffNotesSettingPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        etRemark = findViewById(R.id.et_remark);
        // A remark extra that was never put gives null, which leaves the field empty.
        etRemark.setText(getIntent().getStringExtra(KEY_REMARK));
        // The extras are read again on every tap rather than kept in fields. A member id that was
        // never put also arrives as -1.
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing company id arrives as -1, which the presenter refuses.
                mPresenter.setNotesRequest(getIntent().getIntExtra(KEY_MEMBER_ID, -1),
                        getIntent().getIntExtra(KEY_COMPANY_ID, -1),
                        etRemark.getText().toString().trim());
            }
        });
    }

    @Override
    public void setNotesSuccess(String msg) {
        // The message is not shown; the screen just closes.
        finishDelay();
    }
}
