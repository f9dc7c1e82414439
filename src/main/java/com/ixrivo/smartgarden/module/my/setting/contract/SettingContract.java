/*
 * Links the settings page and its presenter: nickname, avatar and logout requests all report back
 * through one onSuccess distinguished by an int type.
 */
package com.ixrivo.smartgarden.module.my.setting.contract;

import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.smartgarden.base.BaseView;

/**
 * 设置
 */
public interface SettingContract {

    interface View extends BaseView {
        /**
         * @param type 0 修改昵称，1 修改头像，2 退出登录
         */
        void onSuccess(BaseHintResult data, int type);
    }

    interface Presenter {
        void modifyNickname(String nickName);

        void modifyHeadUrl(String headUrl);

        void loginoutAction();
    }
}
