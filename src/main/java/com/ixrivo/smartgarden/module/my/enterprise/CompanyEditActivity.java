/*
 * Company settings for one CompanyKeyBean taken from the intent: shows its name, short name and
 * avatar, and lets the user change the avatar or short name or open the remark screen. An avatar
 * change runs the photo picker, then an OSS upload, then editIcon with the uploaded address. A
 * short-name change runs the input dialog, then editName. Each success callback writes the new
 * value into the held bean, refreshes the view and posts OnModifyCompanyInfoSuccessEvent.
 */
package com.ixrivo.smartgarden.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.event.OnModifyCompanyInfoSuccessEvent;
import com.ixrivo.smartgarden.common.oss.OssUtil;
import com.ixrivo.smartgarden.common.oss.UploadBean;
import com.ixrivo.smartgarden.module.my.enterprise.contract.CompanyEditContract;
import com.ixrivo.smartgarden.module.my.enterprise.presenter.CompanyEditPresenter;
import com.ixrivo.smartgarden.util.PhotoUtil;
import com.ixrivo.smartgarden.util.PicLoader;
import com.ixrivo.smartgarden.widget.DialogUtil;
import com.ixrivo.smartgarden.widget.dialog.InputDialog;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业设置：a company's avatar and short name (the account name of its switch entry), and the
 * way to my remark in it.
 */
public class CompanyEditActivity extends BaseMvpActivity<CompanyEditPresenter> implements CompanyEditContract.View {
    private static final String KEY_COMPANY = "company_key";
    /**
     * Links go2PhotoPick to its branch in onActivityResult; both must use this same value.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;

    private ImageView ivAvatar;
    private TextView tvShortName;

    private CompanyKeyBean companyKeyBean;

    public static void start(Context context, CompanyKeyBean companyKeyBean) {
        Intent intent = new Intent(context, CompanyEditActivity.class);
        intent.putExtra(KEY_COMPANY, companyKeyBean);
        safeStart(intent, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_edit;
    }

    @Override
    protected String getPageTitle() {
        return "企业设置";
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CompanyEditPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        // initView reads the bean's fields right away, so start must be given a non-null bean.
        companyKeyBean = (CompanyKeyBean) getIntent().getSerializableExtra(KEY_COMPANY);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvShortName = findViewById(R.id.tv_short_name);
        TextView tvCompanyName = findViewById(R.id.tv_company_name);

        tvCompanyName.setText(companyKeyBean.getCompanyName());
        tvShortName.setText(companyKeyBean.getAccountName());
        showAvatar(companyKeyBean.getAccountPhotoUrl());

        findViewById(R.id.ll_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2PhotoPick();
            }
        });
        findViewById(R.id.ll_short_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertShortName();
            }
        });
        findViewById(R.id.ll_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark screen gets the signed-in member's id, this company's id and an empty
                // starting remark, so its field opens blank.
                StaffNotesSettingActivity.start(CompanyEditActivity.this, UserInfo.get().getMemberId(),
                        companyKeyBean.getCompanyId(), "");
            }
        });
    }

    /**
     * When StringUtil reports the address empty, the view keeps whatever image it already shows.
     */
    private void showAvatar(String headUrl) {
        if (StringUtil.isNotEmpty(headUrl)) {
            PicLoader.get().with(this).loadImage(ivAvatar, headUrl);
        }
    }

    //修改简称
    private void alertShortName() {
        // The dialog opens on the current short name. The label itself changes only in
        // updateNameSuccess, after the presenter reports the new name saved.
        InputDialog inputDialog = new InputDialog(this, tvShortName.getText().toString());
        inputDialog.show();
        inputDialog.setOnItemClickListener(content -> {
            mPresenter.editName(companyKeyBean.getCompanyId(), content);
        });
    }

    //选图
    private void go2PhotoPick() {
        // The picked result returns through onActivityResult under REQUEST_CODE_CHOOSE. The
        // callback shows the no-permission dialog instead.
        PhotoUtil.pickPhoto(this, REQUEST_CODE_CHOOSE, true, true, 1, isNoPermission -> {
            DialogUtil.showNoPermissionDialog(CompanyEditActivity.this, "没有权限",
                    "获取您本地文件,无法为你进行图片选择!是否去设置应用权限");
        });
    }

    /**
     * The picked photo goes to OSS first; its address is then saved as the company avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Only the first picked path is uploaded. A null or empty result does nothing, and no
            // loading view appears.
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() > 0) {
                showLoading();
                List<UploadBean> list = new ArrayList<>();
                list.add(new UploadBean(paths.get(0), 0));
                PhotoUtil.upLoadPhoto(this, OssConstants.BUCKET_PERSON_PORTRAIT, list, new PhotoUtil.UpLoadCallback() {
                    @Override
                    public void onSuccess(List<UploadBean> uploadBeans) {
                        // Loading is hidden before editIcon runs. The avatar on screen changes
                        // only later, in updateHeadUrlSuccess.
                        hideLoading();
                        // The address is built from the same bucket the upload used, so the two
                        // bucket arguments must stay in step.
                        String resultUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_PERSON_PORTRAIT, uploadBeans.get(0));
                        mPresenter.editIcon(companyKeyBean.getCompanyId(), resultUrl);
                    }

                    @Override
                    public void onFail(String error) {
                        hideLoading();
                        ToastUtils.showCustomFail("修改头像失败");
                    }
                });
            }
        }
    }

    @Override
    public void updateHeadUrlSuccess(String headUrl) {
        // Keeps the held bean in step with what the screen now shows.
        companyKeyBean.setAccountPhotoUrl(headUrl);
        showAvatar(headUrl);
        ToastUtils.show("修改头像成功");
        // EnterpriseActivity reloads its list when this event arrives.
        EventManager.post(new OnModifyCompanyInfoSuccessEvent());
    }

    @Override
    public void updateNameSuccess(String companyName) {
        companyKeyBean.setAccountName(companyName);
        tvShortName.setText(companyName);
        ToastUtils.show("修改简称成功");
        // The list rows show the account name, which is this short name, so the reload this event
        // triggers displays the change.
        EventManager.post(new OnModifyCompanyInfoSuccessEvent());
    }
}
