/*
 * Sends the settings page's requests for nickname, avatar and logout. Each method checks for an
 * attached view, sends its fields and handles only success. The nickname and avatar branches first
 * copy the new value into UserInfo, then every branch calls the view's single onSuccess with its
 * type code.
 */
package com.ixrivo.smartgarden.module.my.setting.presenter;

import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.setting.contract.SettingContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称、头像与退出登录。成功后先更新 UserInfo，再以 type 通知页面刷新对应的行。
 */
public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    @Override
    public void modifyNickname(String nickName) {
        if (!isViewAttached())
            return;
        Map<String, String> map = new HashMap<>();
        // The nickname is sent exactly as passed; no trimming or empty check happens here.
        map.put("nickName", nickName);
        HttpUtil.userApi().changeNickname(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        // UserInfo changes only after the server accepts, so a failed request
                        // keeps the old nickname locally; type 0 follows, so the page reads the
                        // new name.
                        UserInfo.get().setNickName(nickName);
                        mView.onSuccess(hintResult, 0);
                    }
                });
    }

    @Override
    public void modifyHeadUrl(String headUrl) {
        if (!isViewAttached())
            return;
        Map<String, String> map = new HashMap<>();
        // headUrl is sent as given; this method does no upload itself.
        map.put("headUrl", headUrl);
        HttpUtil.userApi().updateHeadIcon(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        UserInfo.get().setHeadIcon(headUrl);
                        // Type 1 tells the page to refresh the avatar row.
                        mView.onSuccess(hintResult, 1);
                    }
                });
    }

    /**
     * 退出登录。本地用户信息由页面在 type 2 时清除。
     */
    @Override
    public void loginoutAction() {
        if (!isViewAttached())
            return;
        // The logout request carries an empty field map.
        Map<String, String> map = new HashMap<>();
        HttpUtil.userApi().logout(map)
                .compose(RxScheduler.<BaseHintResult>Obs_io_main())
                .as(mView.<BaseHintResult>bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult hintResult) {
                        mView.onSuccess(hintResult, 2);
                    }
                });
    }
}
