/*
 * Declares Retrofit endpoints for the member account: verification codes, password and SMS login,
 * token refresh, logout, profile edits, registration and phone binding, company membership,
 * invitations, applications, certification and network equipment settings. Six paths are also
 * exposed as string constants, so that one value feeds both a @POST annotation and ServiceUtil's
 * module table. Results are mostly BaseHintResult, LoginResult or a company result, delivered as
 * Observables for BaseObserver. Methods take a map or a prebuilt RequestBody as the body, and one
 * takes no parameters.
 */
package com.ixrivo.smartgarden.common.http.service;

import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyInfoResult;
import com.ixrivo.smartgarden.module.my.enterprise.bean.EnterpriseListResult;
import com.ixrivo.smartgarden.module.my.enterprise.model.CompanyApplyResult;
import com.ixrivo.smartgarden.module.my.login.bean.LoginResult;
import com.ixrivo.smartgarden.module.my.login.bean.RefreshResult;
import com.ixrivo.smartgarden.module.my.networkequipment.bean.NetworkEquipListResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The fields are implicitly public static final compile-time constants, which is what lets them
 * serve as annotation values. Editing one changes both the endpoint called and the key ServiceUtil
 * matches, so the interceptor keeps attaching a MODULE_MY auth code to it. A path written as a
 * plain literal here gets no module lookup. The logout constant is the MemberLoginRpc path, which
 * is distinct from loginMemberAppOut's MemberAppLoginRpc path, and only the former is in the
 * module table.
 */
public interface UserService {

    //修改密码
    String modifyPassword = "member-info/memberInfo/MemberAppLoginRpc/forgotPassword";
    //修改手机号
    String modifyPhone = "member-info/memberInfo/MemberLoginRpc/changePhone";
    //修改昵称
    String changeNickname = "member-info/memberInfo/MemberUpdateRpc/updateNickName";
    //注销登录
    String logout = "member-info/memberInfo/MemberLoginRpc/loginMemberOut";
    //新增企业
    String addCompany = "member-info/memberInfo/MemberEnterpriseCertificationRpc/addCompany";
    //修改头像
    String updateHeadIcon = "member-info/memberInfo/MemberUpdateRpc/updateHeaderUrl";

    /**
     * 查询验证码
     */
    @POST("member-info/memberInfo/MemberLoginRpc/sendLoginVerify")
    Observable<BaseHintResult> getVerifyCode(@Body Map<String, String> map);

    /**
     * 验证验证码
     */
    @POST("member-info/memberInfo/MemberLoginRpc/verifyCodeIsCorrect")
    Observable<BaseHintResult> verifyCodeIsCorrect(@Body Map<String, String> map);

    /**
     * 验证码登录
     */
    @POST("member-info/memberInfo/MemberAppLoginRpc/loginAppSms")
    Observable<LoginResult> loginByPhoneVerifyCode(@Body Map<String, String> map);

    /**
     * 密码登录
     */
    @POST("member-info/memberInfo/MemberAppLoginRpc/loginAppPassword")
    Observable<LoginResult> login(@Body Map<String, String> map);

    /**
     * 用户退出登录
     */
    @POST("member-info/memberInfo/MemberAppLoginRpc/loginMemberAppOut")
    Observable<BaseHintResult> loginMemberAppOut(@Body Map<String, String> map);

    /**
     * 刷新token
     */
    @POST("member-info/memberInfo/MemberLoginRpc/getMemberLoginInfo")
    Observable<RefreshResult> refreshLoginToken(@Body Map<String, String> map);

    /**
     * 修改名称
     */
    @POST(changeNickname)
    Observable<BaseHintResult> changeNickname(@Body Map<String, String> map);

    /**
     * 修改头像
     */
    @POST(updateHeadIcon)
    Observable<BaseHintResult> updateHeadIcon(@Body Map<String, String> map);

    /**
     * 修改手机号验证码
     */
    @POST("member-info/memberInfo/MemberLoginRpc/sendChangePhoneVerify")
    Observable<BaseHintResult> sendModifyPhoneVerify(@Body Map<String, String> map);

    /**
     * 修改密码验证码
     */
    @POST("member-info/memberInfo/MemberLoginRpc/sendChangePassVerify")
    Observable<BaseHintResult> sendChangePasswordVerify(@Body Map<String, String> map);

    /**
     * 修改密码
     */
    @POST(modifyPassword)
    Observable<BaseHintResult> modifyPassword(@Body Map<String, String> map);

    /**
     * 修改手机号
     */
    @POST(modifyPhone)
    Observable<BaseHintResult> modifyPhone(@Body Map<String, String> map);

    /**
     * 退出登录
     */
    @POST(logout)
    Observable<BaseHintResult> logout(@Body Map<String, String> map);

    /**
     * 用户注册（校验验证码）
     */
    @POST("member-info/memberInfo/MemberLoginRpc/regiestMemberWeixin")
    Observable<LoginResult> registerByWeiXin(@Body Map<String, String> map);

    /**
     * 获取注册验证码
     */
    @POST("member-info/memberInfo/MemberLoginRpc/sendRegisterVerify")
    Observable<BaseHintResult> getRegisterVerify(@Body Map<String, String> map);

    /**
     * 获取微信用户信息
     */
    @POST("member-info/memberInfo/MemberScanLoginRpc/getWeChatUserInfo")
    Observable<LoginResult> getWeChatUserInfo(@Body Map<String, String> map);

    /**
     * 绑定微信手机号
     */
    @POST("member-info/memberInfo/MemberLoginRpc/bandWeChatPhone")
    Observable<LoginResult> bandWeChatPhone(@Body Map<String, String> map);

    /**
     * 绑定微信获取验证码
     */
    @POST("member-info/memberInfo/MemberLoginRpc/sendBandWeChatPhoneVerify")
    Observable<BaseHintResult> sendBandWeChatPhoneVerify(@Body Map<String, String> map);

    /**
     * 根据背景图片标题获取背景图
     */
    @POST("gardenSystem/SentenceInfoRpc/selectBackgroundImg")
    Observable<BaseHintResult> selectBackgroundImg(@Body Map<String, String> map);

    //查询我的所有企业并指定一家企业
    @POST("member-info/memberInfo/MemberManagementRpc/selectMyAndJoinCompany")
    Observable<EnterpriseListResult> getMyAndJoinEnterprise(@Body Map<String, String> map);

    //查询我的企业
    @POST("member-info/memberInfo/MemberManagementRpc/selectMyCompany")
    Observable<EnterpriseListResult> getMyEnterprise(@Body Map<String, String> map);

    /**
     * Lists the companies the user has joined. It takes an Object-valued map rather than the
     * String-valued maps of the two queries above, so non-string values can be passed without
     * conversion.
     */
    @POST("member-info/memberInfo/MemberManagementRpc/selectMyJoinCompany")
    Observable<EnterpriseListResult> getEnterpriseList(@Body Map<String, Object> map);

    //绑定已有的企业
    @POST("member-info/memberInfo/MemberManagementRpc/switchCompany")
    Observable<BaseHintResult> chooseEnterprise(@Body Map<String, Object> map);

    //移除企业用户
    @POST("member-info/memberInfo/MemberManagementRpc/companyDeleteUser")
    Observable<BaseHintResult> delCompanyUser(@Body Map<String, Object> map);

    //更新用户备注名称
    @POST("member-info/memberInfo/MemberManagementRpc/updateMemberRemark")
    Observable<BaseHintResult> updateMemberRemark(@Body Map<String, Object> map);

    //生成企业带参数的二维码
    @POST("member-info/memberInfo/MemberManagementRpc/qrCodeKey")
    Observable<BaseHintResult> enterpriseInvite(@Body Map<String, Object> map);

    //验证二维码接受邀请
    @POST("member-info/memberInfo/MemberManagementRpc/verificationQrCode")
    Observable<BaseHintResult> acceptInviteEnterprise(@Body Map<String, Object> map);

    //根据企业ID获取企业信息
    @POST("member-info/memberInfo/MemberManagementRpc/queryCompanyInfoOne")
    Observable<CompanyInfoResult> getEnterpriseInfo(@Body Map<String, Object> map);

    /**
     * Takes no parameters, so the POST carries no body. It is the only endpoint here without one,
     * and it still passes through the interceptor that adds the auth-code header.
     */
    @POST("member-info/memberInfo/MemberManagementRpc/selectCurrentCompany")
    Observable<CompanyInfoResult> getCurrentRoleInfo();

    //获取企业认证状态
    @POST("member-info/memberInfo/CompanyDepositCertificationRpc/selectMyCertification")
    Observable<CompanyInfoResult> getCompanyAuthStatus(@Body HashMap<String, Integer> body);

    //新增企业
    @POST(addCompany)
    Observable<BaseHintResult> addCompany(@Body RequestBody map);

    //查询用户所有申请企业
    @POST("member-info/memberInfo/MemberManagementRpc/queryCompanyAllApply")
    Observable<CompanyApplyResult> getCompanyApply(@Body RequestBody map);

    //审核用户加入企业申请
    @POST("member-info/memberInfo/MemberManagementRpc/reviewApply")
    Observable<BaseHintResult> reviewCompanyApply(@Body Map<String, Object> map);

    //根据名称诉求企业
    @POST("member-info/memberInfo/MemberEnterpriseCertificationRpc/askForCompanyNameConfirm")
    Observable<BaseHintResult> applyCompanyAuth(@Body RequestBody map);

    //查询企业
    @POST("member-info/memberInfo/MemberEnterpriseCertificationRpc/findCompanyInfo")
    Observable<CompanyInfoResult> queryCompanyInfo(@Body Map<String, Integer> map);

    //修改企业简称确认
    @POST("member-info/memberInfo/MemberManagementRpc/updateCompanyShortName")
    Observable<BaseHintResult> updateCompanyShortName(@Body Map<String, Object> map);

    //修改企业头像
    @POST("member-info/memberInfo/MemberManagementRpc/updateCompanyAvatar")
    Observable<BaseHintResult> updateCompanyAvatar(@Body Map<String, Object> map);

    //获取网络设备配置
    @POST("gardenService/DeviceSystemRpc/selectAllDeviceSystem")
    Observable<NetworkEquipListResult> getNetEquipmentList(@Body Map<String, Object> map);

    //修改企业信息
    @POST("member-info/memberInfo/MemberEnterpriseCertificationRpc/updateCompany")
    Observable<BaseHintResult> updateCompany(@Body RequestBody requestBody);

    //修改认证过的企业信息
    @POST("member-info/memberInfo/MemberEnterpriseCertificationRpc/changeCompanyApproveInfo")
    Observable<BaseHintResult> modifyAuthedCompanyInfo(@Body RequestBody body);

}
