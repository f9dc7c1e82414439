/*
 * Maps relative request paths to module codes for the auth-code interceptor, using a fixed table
 * filled once in a static block.
 */
package com.ixrivo.smartgarden.common.http.service;

import com.ixrivo.hmmylib.constant.Constants;
import java.util.ArrayList;
import java.util.List;

public class ServiceUtil {

    /**
     * Holds six entries, all in module MODULE_MY and keyed by the UserService path constants.
     * getModuleByUrl reads only the url and the module of each entry.
     */
    private static List<ServiceBean> serviceList;

    static {
        serviceList = new ArrayList<>();
        serviceList.add(new ServiceBean(Constants.MODULE_MY, "新增企业", UserService.addCompany));
        serviceList.add(new ServiceBean(Constants.MODULE_MY, "修改密码", UserService.modifyPassword));
        serviceList.add(new ServiceBean(Constants.MODULE_MY, "修改手机号", UserService.modifyPhone));
        serviceList.add(new ServiceBean(Constants.MODULE_MY, "修改昵称", UserService.changeNickname));
        serviceList.add(new ServiceBean(Constants.MODULE_MY, "修改头像", UserService.updateHeadIcon));
        serviceList.add(new ServiceBean(Constants.MODULE_MY, "注销登录", UserService.logout));
    }

    public static String getModuleByUrl(String url){
        for (int i = 0; i < serviceList.size(); i++) {
            // Matching is exact and case-sensitive, so a path with a query string or a leading
            // slash finds no entry. The first match wins.
            if (url.equals(serviceList.get(i).getUrl())){
                return serviceList.get(i).getModule();
            }
        }
        return "";
    }

}
