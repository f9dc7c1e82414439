/*
 * Groups login-related operations on top of UserInfo, UserSp and GlobalInfoUtil: checking login by
 * token, clearing state on logout, copying the chosen garden into the stored garden, company and
 * object ids, checking menu permissions, fetching the member's companies, and binding the push
 * alias. Permission checks read the company list that fetchUserInfo stores and choose the company
 * by the current garden, so the answer depends on both. Logout and garden switch both set the two
 * refresh flags so the garden and control pages reload.
 */
package com.ixrivo.smartgarden.util;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.bean.CompanyKeyResult;
import com.ixrivo.hmmylib.bean.GardenRoleBean;
import com.ixrivo.hmmylib.bean.MenuResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.smartgarden.common.event.OnDeviceEmptyEvent;
import com.ixrivo.smartgarden.common.event.OnFetchUserInfoEvent;
import com.ixrivo.smartgarden.common.event.OnGetRoleCompleteEvent;
import com.ixrivo.smartgarden.common.http.BaseObserver;
import com.ixrivo.smartgarden.common.http.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 用户相关工具：登录状态、当前园林、权限、推送别名
 */
public class UserUtil {

    private static final String KEY_DEVICE_ID = "key_device_id";

    private UserUtil() {
    }

    /**
     * 是否已登录：以是否有token为准
     */
    public static boolean checkLogin() {
        return StringUtil.isNotEmpty(UserInfo.get().getToken());
    }

    /**
     * 退出登录后清除本地用户信息、当前园林和推送别名。The caller posts OnLoginEvent(false).
     */
    public static void clearUserInfo() {
        // The alias is removed before UserInfo is cleared, because removeAlias reads the member id
        // from it.
        removeAlias();
        UserInfo.get().clear();
        // Setting null also writes an empty string to UserSp, so the next launch starts with no
        // garden.
        GlobalInfoUtil.getInstance().setCurrentCompanyResult(null);
        UserSp.remove(UserConstant.KEY_GARDEN_ID);
        UserSp.remove(UserConstant.KEY_COMPANY_ID);
        UserSp.remove(UserConstant.KEY_OBJECT_ID);
        // Set so that both pages reload the next time they are shown.
        GlobalInfoUtil.getInstance().setNeedRefreshGarden(true);
        GlobalInfoUtil.getInstance().setNeedRefreshControl(true);
    }

    /**
     * 替换当前园林：把 GlobalInfoUtil 中的当前园林存为 keyGardenId / keyCompanyId / keyObjectId，
     * 园林和智控页面下次显示时刷新
     */
    public static void switchGarden() {
        GardenRoleBean garden = GlobalInfoUtil.getInstance().getCurrentCompanyResult();
        if (garden == null) {
            return;
        }
        HLog.d("switchGarden(:)-->>" + garden.getObjectId());
        // Garden id and object id both start as the garden's objectId. The company id is stored as
        // text through String.valueOf.
        UserSp.putString(UserConstant.KEY_GARDEN_ID, garden.getObjectId());
        UserSp.putString(UserConstant.KEY_OBJECT_ID, garden.getObjectId());
        UserSp.putString(UserConstant.KEY_COMPANY_ID, String.valueOf(garden.getCompanyId()));
        GlobalInfoUtil.getInstance().setNeedRefreshGarden(true);
        GlobalInfoUtil.getInstance().setNeedRefreshControl(true);
    }

    /**
     * 当前对象id：切换园林或在智控页面选择对象时写入
     */
    public static String getObjectId() {
        return UserSp.getString(UserConstant.KEY_OBJECT_ID);
    }

    /**
     * 当前企业id：切换园林或在智控页面选择对象时写入
     */
    public static String getCompanyId() {
        return UserSp.getString(UserConstant.KEY_COMPANY_ID);
    }

    /**
     * 当前企业的菜单中，是否有 scope 菜单下的 per 权限。scope and per are menu values: per must be a
     * child (parentMenuId) of the menu whose value is scope.
     */
    public static boolean hasPermission(String scope, String per) {
        List<MenuResult> menus = getCurrentMenus();
        // A missing menu list, or an empty scope or per, gives false instead of throwing.
        if (menus == null || StringUtil.isEmpty(scope) || StringUtil.isEmpty(per)) {
            return false;
        }
        // For each menu whose value is scope, every menu is scanned for a child with value per.
        // Example: parent {id 5, value scope} with child {parentMenuId 5, value per} gives true;
        // the same child under id 6 does not.
        for (MenuResult parent : menus) {
            if (!scope.equals(parent.getMenuValue())) {
                continue;
            }
            for (MenuResult child : menus) {
                // getMenuId is compared with equals, so a parent without an id matches no child.
                if (parent.getMenuId() != null && parent.getMenuId().equals(child.getParentMenuId())
                        && per.equals(child.getMenuValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The menu list of the current company: the one matching the current garden's company id,
     * otherwise the one flagged current.
     */
    private static List<MenuResult> getCurrentMenus() {
        List<CompanyKeyBean> companies = UserInfo.get().getCompanyKeyList();
        if (companies == null) {
            return null;
        }
        GardenRoleBean garden = GlobalInfoUtil.getInstance().getCurrentCompanyResult();
        for (CompanyKeyBean company : companies) {
            // With a current garden, the company id must match it; with none, the company flagged
            // current is used. The first match is returned, and no match gives null.
            if (garden != null ? company.getCompanyId() == garden.getCompanyId() : company.isCurrentCompany()) {
                return company.getPowerMenu();
            }
        }
        return null;
    }

    /**
     * 登录后和启动时（已登录）取会员所在企业及其菜单存入 UserInfo，返回后园林、智控页面才加载：
     * 先设 refreshLoginBack，再通知 OnFetchUserInfoEvent（成功为1），成功时再通知 OnGetRoleCompleteEvent
     */
    public static void fetchUserInfo() {
        // Cleared before the request so the tabs wait while it runs. Both outcomes set it to true,
        // so a failed fetch does not leave them waiting.
        GlobalInfoUtil.getInstance().setRefreshLoginBack(false);
        HttpUtil.commonApi().getCompanyKey(new HashMap<String, String>())
                .compose(RxScheduler.<CompanyKeyResult>Obs_io_main())
                .subscribe(new BaseObserver<CompanyKeyResult>() {
                    @Override
                    public void onSuccess(CompanyKeyResult companyKeyResult) {
                        UserInfo.get().setCompanyKeyList(companyKeyResult.getData());
                        // Set before the events are posted, so subscribers that check it while
                        // handling them see true.
                        GlobalInfoUtil.getInstance().setRefreshLoginBack(true);
                        EventManager.post(new OnFetchUserInfoEvent(1));
                        EventManager.post(new OnGetRoleCompleteEvent());
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        HLog.e("fetchUserInfo onFail(:)-->>" + e.getMessage());
                        GlobalInfoUtil.getInstance().setRefreshLoginBack(true);
                        EventManager.post(new OnFetchUserInfoEvent(0));
                    }
                });
    }

    /**
     * 推送绑定别名：会员id。没有推送设备id时通知重新初始化推送
     */
    public static void addAlias(int memberId) {
        // The alias is the member id as decimal text, the same form removeAlias builds from
        // UserInfo.
        final String alias = String.valueOf(memberId);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // An empty device id only posts the reinit event; the alias request is still sent right
        // away.
        if (StringUtil.isEmpty(pushService.getDeviceId())) {
            EventManager.post(new OnDeviceEmptyEvent());
        }
        pushService.addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                HLog.d("addAlias onSuccess(:)-->>" + alias);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                HLog.e("addAlias onFailed(:)-->>" + errorCode + "---" + errorMessage);
            }
        });
    }

    /**
     * 推送解绑当前会员的别名
     */
    public static void removeAlias() {
        // Reads the member id when called, so it must run while UserInfo still holds the logged-in
        // member.
        final String alias = String.valueOf(UserInfo.get().getMemberId());
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.removeAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                HLog.d("removeAlias onSuccess(:)-->>" + alias);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                HLog.e("removeAlias onFailed(:)-->>" + errorCode + "---" + errorMessage);
            }
        });
    }

    /**
     * 保存推送设备id
     */
    public static void saveDeviceId(String deviceId) {
        HLog.d("saveDeviceId(:)-->>" + deviceId);
        // Kept in the static field for this run and in UserSp under key_device_id.
        Constants.USER_DEVICE_ID = deviceId;
        UserSp.putString(KEY_DEVICE_ID, deviceId);
    }
}
