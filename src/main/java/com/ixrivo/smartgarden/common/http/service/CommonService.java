/*
 * Declares Retrofit endpoints for shared data: configuration parameters, icon sets, system and
 * menu lists, company switching, owner identities, file storage tokens, update checks, app lists
 * and task counts. Each method POSTs its map as the request body to a path resolved against the
 * client's base URL. All but getOssToken return an Observable, meant to be consumed by
 * BaseObserver or NormalObserver.
 */
package com.ixrivo.smartgarden.common.http.service;

import com.ixrivo.hmmylib.bean.AccountResult;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.CompanyKeyResult;
import com.ixrivo.hmmylib.bean.ConfigResult;
import com.ixrivo.hmmylib.bean.MenuListResult;
import com.ixrivo.smartgarden.common.bean.OssTokenResult;
import com.ixrivo.smartgarden.common.bean.QrAppIdResult;
import com.ixrivo.smartgarden.common.bean.QrAppServiceIdResult;
import com.ixrivo.smartgarden.common.bean.SysListBean;
import com.ixrivo.smartgarden.module.message.bean.IconSvgResult;
import com.ixrivo.updatelib.entity.CheckVersionResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * None of these paths is in ServiceUtil's table, so the interceptor generates their auth-code
 * header from an empty module.
 */
public interface CommonService {

    /**
     * 查询配置数据
     */
    @POST("commonData/CommonRPCConfigRpc/selectCommonParameterDetailByCodes")
    Observable<ConfigResult> getConfigData(@Body Map<String, ArrayList<String>> map);

    /**
     * 根据最后更新时间获取更新后的图标
     */
    @POST("gardenService/BaseParameterRpc/selectUpdateBaseIcons")
    Observable<IconSvgResult> getIconByTime(@Body Map<String, String> map);

    /**
     * 全量获取图标
     */
    @POST("gardenService/BaseParameterRpc/selectBaseParameterIcons")
    Observable<IconSvgResult> getIconData(@Body Map<String, ArrayList<String>> map);

    /**
     * 查询系统列表
     */
    @POST("authority-service-v2/v1/login/systemList")
    Observable<SysListBean> systemList(@Body Map<String, Object> map);

    /**
     * 查询企业菜单列表
     */
    @POST("auth-service/authService/rolesResource/getResourceList")
    Observable<MenuListResult> getRoleResourceList(@Body Map<String, Object> map);

    /**
     * Sends string-only parameters and yields a CompanyKeyResult through the same Observable flow
     * as the other endpoints.
     */
    @POST("PassportServer/getcompanySwitchList")
    Observable<CompanyKeyResult> getCompanyKey(@Body Map<String, String> map);

    /**
     * 获取用户信息在各个企业中的身份
     */
    @POST("gardenService/GardenInfoRpc/getOwnerInfoList")
    Observable<AccountResult> getOwnerInfoList(@Body Map<String, Object> map);

    /**
     * Returns a Retrofit Call rather than an Observable, so the caller must execute or enqueue it
     * and gets none of BaseObserver's loading or result-code handling.
     */
    @POST("fileServer/StsRpc/stsResult")
    Call<OssTokenResult> getOssToken(@Body HashMap<String, String> map);

    //检查升级
    @POST("commonData/CommonVersionRpc/selectAppLatestVersion")
    Observable<CheckVersionResult> checkUpdate(@Body HashMap<String, Object> map);

    //获取APP列表
    @Headers({"Domain-Name: old"})
    @POST("AppServer/getAllList")
    Observable<QrAppIdResult> getAppConfigData(@Body HashMap<String, Object> map);

    //获取APP应用列表
    @Headers({"Domain-Name: old"})
    @POST("AppServiceServer/getAllList")
    Observable<QrAppServiceIdResult> getAppServiceConfigData(@Body HashMap<String, Object> map);

    /**
     * 查询待办数量
     */
    @POST("taskSystem/TaskInfoRpc/selectTaskCount")
    Observable<BaseHintResult> selectTaskCount(@Body Map<String, Object> map);
}
