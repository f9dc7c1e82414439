/*
 * Shows one garden's details and lets the current user join it after confirming in a dialog. start
 * packs the garden id into a bundle under EXTRA_DATA, initView unpacks it into gardenId, and both
 * the detail request and the join request use that field. The detail response fills the name, time
 * and remark views. The join request is sent only after the dialog's confirm; it shows the server
 * message and closes the page on success.
 */
package com.ixrivo.smartgarden.module.my.garden;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.message.bean.GardenDetailResult;
import com.ixrivo.smartgarden.module.message.bean.GardenResult;
import com.ixrivo.smartgarden.widget.CustomAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class InviteGardenInfoActivity extends BaseMvpActivity {
    /**
     * This is the key of the bundle extra, not of the id itself; the id sits inside the bundle
     * under "gid".
     */
    public static final String EXTRA_DATA = "company_result";

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_auth_time)
    TextView tvAuthTime;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Holds the garden id read from the "gid" key.
     */
    private String gardenId;//园林ID

    /**
     * Callers must use this method, since initView expects the bundle and its "gid" entry to be
     * present.
     */
    public static void start(Context context, String gardenId) {
        Intent intent = new Intent(context, InviteGardenInfoActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("gid", gardenId);
        intent.putExtra(EXTRA_DATA, bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_garden_info;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        tvHeadTitle.setText("加入园林");
        // If the bundle extra is missing, getBundleExtra returns null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra(EXTRA_DATA);
        gardenId = bundle.getString("gid");
        HashMap<String, String> params = new HashMap<>();
        params.put("objectId", gardenId);
        // Asks for the single garden by objectId; errors are left to BaseObserver's default
        // handling.
        HttpUtil.gardenApi().selectGardenOne(params).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<GardenDetailResult>() {
                    @Override
                    public void onSuccess(GardenDetailResult baseResult) {
                        GardenResult data = baseResult.getData();
                        // When data is null, the views keep their layout defaults.
                        if (data != null) {
                            tvName.setText(data.getObject_name());
                            tvAuthTime.setText(data.getCreate_time());
                            tvMajor.setText(data.getRemark());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The join request is sent only from the onConfirm callback set on this dialog.
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.title("提示");
        dialog.hint("是否立即加入此园林");
        dialog.show();
        dialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
            @Override
            public void onConfirm() {
                insertGardenHttp();
            }
        });
    }

    /**
     * Sends the garden id and the member id as a flat map.
     */
    private void insertGardenHttp() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("objectId", gardenId);
        params.put("userId", UserInfo.get().getMemberId());
        HttpUtil.gardenApi().addUserGarden(params).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        // Success is judged by the result code, not by the call completing: only
                        // that case calls finishDelay to close the page, and the server message is
                        // shown either way.
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) { //提示成功
                            hideLoading();
                            ToastUtils.show(result.getResultMsg());
                            finishDelay();
                        } else {
                            hideLoading();
                            ToastUtils.show(result.getResultMsg());
                        }

                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Network or parse errors show the exception message as the toast.
                        hideLoading();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Builds the same join as insertGardenHttp but nests userName, userId, objectId and an empty
     * remark under a gardenUser key for the addUser endpoint; the result is handled the same way.
     */
    private void insertGardenJavaHttp() {
        HashMap<String, Object> params = new HashMap<>();
        Map<String, Object> paramsOne = new HashMap<>();
        paramsOne.put("userName", UserInfo.get().getNickName());
        paramsOne.put("userId", UserInfo.get().getMemberId());
        paramsOne.put("objectId", gardenId);
        paramsOne.put("remark", "");
        params.put("gardenUser", paramsOne);

        HttpUtil.gardenApi().addUser(params).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) { //提示成功
                            hideLoading();
                            ToastUtils.show(result.getResultMsg());
                            finishDelay();
                        } else {
                            hideLoading();
                            ToastUtils.show(result.getResultMsg());
                        }

                    }

                    @Override
                    protected void onFail(Throwable e) {
                        hideLoading();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }
}
