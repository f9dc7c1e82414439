/*
 * Declares Retrofit endpoints for garden features: adding members and users, device lookup by QR
 * code, garden lists, alarm pages, garden detail, alarm switching and binding gardens to staff.
 * Each endpoint returns an Observable of a result type.
 */
package com.ixrivo.smartgarden.common.http.service;

import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.smartgarden.module.garden.GardenDeviceResult;
import com.ixrivo.smartgarden.module.message.bean.GardenAlarmResult;
import com.ixrivo.smartgarden.module.message.bean.GardenDetailResult;
import com.ixrivo.smartgarden.module.message.bean.MessageBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The two list queries take a prebuilt okhttp RequestBody instead of a map, so the caller controls
 * how their body is encoded.
 */
public interface GardenService {

    /**
     * 添加用户到企业中
     */
    @POST("PassportServer/InsertDepMember")
    Observable<BaseHintResult> InsertDepMember(@Body HashMap<String, Object> map);

    //扫描二维码查询设备列表
    @POST("gardenService/DeviceRpc/selectQrCodeDeviceInfo")
    Observable<GardenDeviceResult> getGardenDevice(@Body HashMap<String, Object> map);

    //获取花园列表
    @POST("gardenService/GardenObjectRpc/selectGardenList")
    Observable<MessageBean> getGardenList(@Body RequestBody map);

    //获取花园报警列表
    @POST("gardenService/GardenObjectRpc/selectGardenWarningMessage")
    Observable<GardenAlarmResult> getPageGardenAlert(@Body RequestBody map);

    //获取花园详情
    @POST("gardenService/GardenObjectRpc/selectGardenOne")
    Observable<GardenDetailResult> selectGardenOne(@Body HashMap<String, String> map);

    //开关花园报警状态
    @POST("gardenService/GardenObjectRpc/gardenOpenWarning")
    Observable<BaseHintResult> switchGardenAlert(@Body HashMap<String, Object> map);

    /**
     * Adds a user through the user-role service and returns only a BaseHintResult, so callers
     * learn of success from its result code.
     */
    @POST("gardenService/UserRoleRpc/addUser")
    Observable<BaseHintResult> addUser(@Body HashMap<String, Object> map);

    //绑定花园到员工
    @POST("gardenService/UserGardenRpc/addUserGarden")
    Observable<BaseHintResult> addUserGarden(@Body HashMap<String, Object> map);

}
