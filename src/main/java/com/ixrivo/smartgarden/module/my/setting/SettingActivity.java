/*
 * Settings screen shown as a list of six rows built locally from the cached UserInfo, with no
 * network fetch. A row tap dispatches by position to avatar picking, the nickname dialog, the
 * phone change screen, the password screen, web cache clearing or account cancellation. Nickname,
 * avatar and logout requests go through SettingPresenter, which reports back through
 * onSuccess(data, type); the activity then patches only the affected row. Results from the image
 * picker and the phone screen arrive through onActivityResult. mPresenter is null until
 * initBeforeFetchData runs, so row taps and the logout dialog depend on it having run first.
 */
package com.ixrivo.smartgarden.module.my.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.base.BaseListActivity;
import com.ixrivo.smartgarden.base.BaseListConfig;
import com.ixrivo.smartgarden.common.event.OnErpHomeEvent;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.common.oss.OssUtil;
import com.ixrivo.smartgarden.common.oss.UploadBean;
import com.ixrivo.smartgarden.module.my.login.bean.ToolModel;
import com.ixrivo.smartgarden.module.my.setting.adapter.SettingAdapter;
import com.ixrivo.smartgarden.module.my.setting.contract.SettingContract;
import com.ixrivo.smartgarden.module.my.setting.presenter.SettingPresenter;
import com.ixrivo.smartgarden.util.AppUtil;
import com.ixrivo.smartgarden.util.PhotoUtil;
import com.ixrivo.smartgarden.util.UserUtil;
import com.ixrivo.smartgarden.widget.DialogUtil;
import com.ixrivo.smartgarden.widget.dialog.InputDialog;
import com.just.agentweb.AgentWebConfig;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SettingActivity extends BaseListActivity<ToolModel> implements SettingContract.View {

    /**
     * Each request code picks a branch in onActivityResult: 1 for the image picker and 2 for the
     * phone change screen.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private static final int REQUEST_CODE_MODIFY_PHONE = 2;

    @BindView(R.id.loginout_btn)
    TextView loginoutBtn;

    @BindView(R.id.img_back)
    FrameLayout imgBack;
    private SettingPresenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        safeStart(intent, context);
    }

    @Override
    protected BaseListConfig initConfig() {
        return new BaseListConfig.Build()
                .pageTitle(getString(R.string.set))
                .build();
    }

    @Override
    protected void initBeforeFetchData() {
        // The presenter is created and attached here rather than in a field initializer, so its
        // view is this activity before any click can reach it.
        mPresenter = new SettingPresenter();
        //绑定
        mPresenter.attachView(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the row order built in fetchData (0 avatar, 1 nickname, 2
                // phone, 3 password, 4 cache, 5 cancel account), so reordering the rows there
                // means changing these cases too.
                switch (position) {
                    case 0://修改头像
                        go2PhotoPick();
                        break;
                    case 1://修改昵称
                        alertNickName();
                        break;
                    case 2://跳转换绑定手机号码
                        Intent intent = new Intent(SettingActivity.this,ModifyPhoneActivity.class);
                        // Started for a result so that onActivityResult can refresh row 2 when the
                        // phone screen returns RESULT_OK.
                        startActivityForResult(intent,REQUEST_CODE_MODIFY_PHONE);
                        break;
                    case 3://登录密码
                        ModifyPasswordActivity.start(SettingActivity.this);
                        break;
                    case 4://清除缓存
                        try {
                            // A throwaway WebView on the application context is created only to
                            // call its clear methods, and it is destroyed at the end of the block.
                            WebView webView = new WebView(SmartGardenApp.getApp());
                            AgentWebConfig.removeAllCookies(null);
                            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            deleteDatabase("webviewCache.db");
                            deleteDatabase("webview.db");
                            webView.clearCache(true);
                            webView.clearHistory();
                            webView.clearFormData();
                            webView.destroy();
                            AppUtil.clearWebCache();
                        } catch (Exception e) {
                            HLog.d("onItemClick(:)-->>" + e.getMessage());
                        }
                        ToastUtils.show("清除缓存成功！");
                        break;
                    case 5://注销
                        loginAppOut();
                        break;
                    case 6://切换版本

                        DialogUtil.showCommonHintDialog(SettingActivity.this, "切换新版", "确认切换新版本吗？", new DialogUtil.HintCallback() {
                            @Override
                            public void onClickConfirm() {
                                // The assignment inside the call sets the static
                                // Constants.ERP_HOME flag to true and stores true under ERP_KEY.
                                // The screen then posts OnErpHomeEvent and closes.
                                UserSp.putBoolean(Constants.ERP_KEY, Constants.ERP_HOME = true);
                                EventManager.post(new OnErpHomeEvent());
                                finish();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });

                        break;
                }
            }
        });
    }

    //注销
    private void loginAppOut(){
        // Cancel does nothing; only confirm sends the cancellation request.
        DialogUtil.showCommonHintDialog(this, "注销账号", "确认注销账号吗？", new DialogUtil.HintCallback() {
            @Override
            public void onClickConfirm() {
                loginAppOutHttp();
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    private void loginAppOutHttp(){
        // Sends an empty parameter map. Obs_io_main delivers the result on the main thread, and
        // the as(bindAutoDispose()) step ties the subscription to this activity's lifecycle.
        HttpUtil.userApi()
                .loginMemberAppOut(new HashMap<>())
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(this) {
                    @Override
                    public void onSuccess(BaseHintResult data) {
                        // On success the stored user info is cleared and the screen closes through
                        // finishDelay.
                        UserUtil.clearUserInfo();
                        ToastUtils.show("注销账号成功");
                        finishDelay();
                    }
                });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<ToolModel, BaseViewHolder> getAdapter() {
        // The adapter starts empty; rows arrive later when fetchData hands them to handleListData.
        List<ToolModel> toolModels = new ArrayList<>();
        return new SettingAdapter(toolModels);
    }

    @Override
    protected void fetchData(int page) {
        // The page argument is ignored, so every call yields the same six rows. The avatar,
        // nickname and formatted phone values come from UserInfo at that moment.
        ToolModel item1 = new ToolModel("修改头像", UserInfo.get().getHeadIcon());
        ToolModel item2 = new ToolModel(0, "修改昵称", UserInfo.get().getNickName());
        ToolModel item3 = new ToolModel(0, "手机号码", StringUtil.getFormatPhoneNumber(UserInfo.get().getTel()));
        ToolModel item4 = new ToolModel("登录密码", "");
        ToolModel item5 = new ToolModel("清除缓存", "");
        ToolModel item6 = new ToolModel("注销账号", "");
        List<ToolModel> toolModels = new ArrayList<>(Arrays.asList(item1, item2, item3,item4, item5,item6));
        handleListData(toolModels);
    }

    @Override
    public void onSuccess(BaseHintResult data, int type) {
        // Type codes from the presenter: 0 means the nickname was saved, 1 means the avatar
        // changed, and 2 means logout. The new values are read back from UserInfo rather than from
        // data.
        switch (type) {
            case 0://保存昵称
                adapter.getData().get(1).setAnotherTitleStr(UserInfo.get().getNickName());
                // notifyItemChanged redraws only the changed row, not the whole list.
                adapter.notifyItemChanged(1);
                break;
            case 1://修改头像
                adapter.getData().get(0).setImagAddStr(UserInfo.get().getHeadIcon());
                adapter.notifyItemChanged(0);
                break;
            case 2://退出登录
                loginoutSuccessAction();
                break;
        }
    }

    /**
     * Clears user info and posts a sticky OnLoginEvent(false), so subscribers that register later
     * still receive it. The screen finishes only when the delay observable emits, which leaves
     * time for the toast.
     */
    public void loginoutSuccessAction() {
        ToastUtils.showCustomSuccess("注销成功");
        UserUtil.clearUserInfo();
        EventManager.postSticky(new OnLoginEvent(false));
        //延迟finish
        RxUtil.getInstance()
                .getDelayObservable()
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<Long>() {
                    @Override
                    public void onSuccess(Long data) {
                        finish();
                    }
                });
    }

    //修改名称
    private void alertNickName() {
        // The dialog opens prefilled with the current nickname and sends the entered text straight
        // to the presenter. Row 1 changes only later, in onSuccess with type 0.
        InputDialog inputDialog = new InputDialog(this, UserInfo.get().getNickName());
        inputDialog.show();
        inputDialog.setOnItemClickListener(content -> {
            mPresenter.modifyNickname(content);
        });
    }

    //选图
    private void go2PhotoPick() {
        // Uses request code 1, so the picker's result lands in the first branch of
        // onActivityResult. The lambda shows the settings-permission dialog when access is
        // refused.
        PhotoUtil.pickPhoto(this, REQUEST_CODE_CHOOSE, true, true, 1, isNoPermission -> {
            DialogUtil.showNoPermissionDialog(SettingActivity.this, "没有权限",
                    "获取您本地文件,无法为你进行图片选择!是否去设置应用权限");
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            // Only the first selected path is used. An empty or null result, or a null first path,
            // leaves the avatar unchanged with no message.
            if (paths != null && paths.size() > 0) {
                String photo1Selected = paths.get(0);
                if (photo1Selected != null) {
                    // The loading indicator is hidden in both the success and the failure
                    // callback.
                    showLoading();
                    //上传图库
                    List<UploadBean> list = new ArrayList<>();
                    list.add(new UploadBean(photo1Selected, 0));
                    PhotoUtil.upLoadPhoto(this, OssConstants.BUCKET_PERSON_PORTRAIT, list, new PhotoUtil.UpLoadCallback() {
                        @Override
                        public void onSuccess(List<UploadBean> uploadBeans) {
                            hideLoading();
                            //修改头像
                            mPresenter.modifyHeadUrl(OssUtil.getPhotoUrl(OssConstants.BUCKET_PERSON_PORTRAIT, uploadBeans.get(0)));
                        }

                        @Override
                        public void onFail(String error) {
                            hideLoading();
                            ToastUtils.showCustomFail("修改头像失败");
                        }
                    });

                }
            }
        }else if(requestCode == REQUEST_CODE_MODIFY_PHONE && resultCode == RESULT_OK){
            //刷新手机号码
            adapter.getData().get(2).setAnotherTitleStr(StringUtil.getFormatPhoneNumber(UserInfo.get().getTel()));
            // The number comes from UserInfo, not from the returned Intent, and only row 2 is
            // redrawn.
            adapter.notifyItemChanged(2);
        }
    }

    /**
     * Confirm asks the presenter to log out; the result comes back as onSuccess with type 2, which
     * runs loginoutSuccessAction.
     */
    @OnClick(R.id.loginout_btn)
    public void onViewClicked() {
        DialogUtil.showCommonHintDialog(this, "退出登录", "确认退出登录吗?", new DialogUtil.HintCallback() {
            @Override
            public void onClickConfirm() {
                mPresenter.loginoutAction();
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }
}
