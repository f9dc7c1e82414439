/*
 * Routes the text decoded from a QR code to the right screen. In the function-flag mode the text
 * is posted as an OnScanResultEvent and the screen closes. Otherwise, text containing
 * ConfigUtil.QR_BASE is cut into a type and a code and sent to the presenter. The presenter's
 * callbacks then open an invite screen, a device web page or another app. Any other text opens in
 * the web view. mResultString keeps the full scanned text so the later callbacks can reuse it, and
 * every failure shows a dialog that closes the screen when confirmed.
 */
package com.ixrivo.smartgarden.common.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.qr.qrcode.activity.QrCodeActivity;
import com.ixrivo.smartgarden.common.permission.PermissionInterceptor;
import com.ixrivo.smartgarden.common.qr.contract.QrScanContract;
import com.ixrivo.smartgarden.common.qr.presenter.QrScanPresenter;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.garden.GardenDeviceResult;
import com.ixrivo.smartgarden.module.my.enterprise.InviteCompanyInfoActivity;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyInfoResult;
import com.ixrivo.smartgarden.module.my.garden.InviteGardenInfoActivity;
import com.ixrivo.smartgarden.util.ConfigUtil;
import com.ixrivo.smartgarden.util.PhotoUtil;
import com.ixrivo.smartgarden.widget.CustomAlertDialog;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;

/**
 * 二维码扫描界面
 */
public class QrScanActivity extends QrCodeActivity implements QrScanContract.View {
    /**
     * Created and attached in onCreate, then detached and nulled in onDestroy.
     */
    private QrScanPresenter mPresenter;
    /**
     * The presenter callbacks only return parsed metadata, so the invite, device and other-app
     * branches read the full scanned text from here.
     */
    private String mResultString = "";
    /**
     * Intent extra; when true, onScanResult hands the text back as an event instead of routing it.
     */
    private static final String KEY_FUNCTION = "function";

    public static void start(Context context) {
        context.startActivity(new Intent(context, QrScanActivity.class));
    }

    /**
     * Uses startActivity, not startActivityForResult, so the caller gets the scan as an
     * OnScanResultEvent through EventManager.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, QrScanActivity.class);
        intent.putExtra(KEY_FUNCTION, true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new QrScanPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void init() {
        // needCamera can be overridden; SchemeActivity returns false and skips the request.
        // super.init() below runs in both cases, while setupCamera runs only from the granted
        // callback.
        if(needCamera()){
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .interceptor(new PermissionInterceptor(PermissionConstant.CAMERA_HINT))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean isAll) {
                            // Only CAMERA is requested, so isAll false means that permission was
                            // not granted.
                            if(isAll){
                                setupCamera();
                            }else{
                                ToastUtils.show("获取权限失败");
                            }
                        }

                        @Override
                        public void onDenied(List<String> denied, boolean never) {
                            // never means permanently denied, so the user is sent to the system
                            // permission settings for the denied list.
                            if(never){
                                ToastUtils.show("被永久拒绝授权，请去设置摄像头权限");
                                XXPermissions.startPermissionActivity(QrScanActivity.this,denied);
                            }else{
                                ToastUtils.show("没有摄像头权限");
                            }
                        }
                    });
        }
        super.init();
    }

    @Override
    protected void onPickClick() {
        // Request code 100 must match the check in onActivityResult.
        PhotoUtil.pickPhoto(this, 100, false, true, 1, new PhotoUtil.PermissionDenyListener() {
            @Override
            public void onDeny(boolean never) {
                ToastUtils.show("获取权限失败");
            }
        });
    }

    @Override
    protected void onScanResult(String resultString) {
        HLog.d("resultString(:)-->>"+resultString);
        mResultString = resultString;
        // With the flag set, the raw text is returned unparsed, whatever its form.
        boolean forResult = getIntent().getBooleanExtra(KEY_FUNCTION,false);
        if(forResult){
            EventManager.post(new OnScanResultEvent(resultString));
            finish();
            return;
        }
        if(resultString.contains(ConfigUtil.QR_BASE)){
            // first two characters are the type, the next three the code
            String qr = resultString.replace(ConfigUtil.QR_BASE,"");
            // Needs strictly more than five characters: "AB123" fails, while "AB123&objectId=7"
            // gives type "AB" and code "123".
            if(qr.length() > 5){
                parseCode(qr.substring(0,2),qr.substring(2,5));
            }else{
                parseFail();
            }
        }else{
            // Text without the base prefix is treated as a plain URL.
            WebViewActivity.start(this,resultString,"");
        }
    }

    protected void parseCode(String type,String code){
        mPresenter.parseCode(type,code);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.onDestroy();
    }

    private HashMap<String, Object> parseQrParam(String result) {
        // Keeps the text from the first '&' on: "...AB123&objectId=7" passes "&objectId=7" to
        // getQrParam. Returns null when there is no '&'.
        int index = result.indexOf("&");
        if (index != -1) {
            String str = result.substring(index);
            return ConfigUtil.getQrParam(str);
        }
        return null;
    }

    protected void companyInvite(String result) {
        // The same map reaches getCompanyInfoSuccess, which reads sessionId from it.
        HashMap<String, Object> map = parseQrParam(result);
        if (map != null) {
            mPresenter.getEnterpriseInfo(map);
        } else {
            hideLoading();
            parseFail("获取企业信息失败");
            onDealFail();
        }
    }

    protected void gardenInvite(String result) {
        HashMap<String, Object> map = parseQrParam(result);
        if (map == null) {
            parseFail();
            return;
        }
        // A missing objectId key gives a null id, which is still passed on.
        String gardenId = (String) map.get("objectId");
        InviteGardenInfoActivity.start(this,gardenId);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 100 is the pick request from onPickClick. Only the first selected path is decoded.
            if (requestCode == 100) {
                List<String> mSelected = Matisse.obtainPathResult(data);
                String path = mSelected.get(0);
                onPickBack(path);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void getCompanyInfoSuccess(HashMap<String, Object> map, CompanyInfoResult body) {
        hideLoading();
        // map is the one built by parseQrParam in companyInvite.
        String sessionId = (String) map.get("sessionId");
        InviteCompanyInfoActivity.start(this, body.getData(), sessionId);
        finish();
    }

    @Override
    public void getCompanyInfoFail(String msg) {
        hideLoading();
        parseFail(msg);
    }

    /**
     * For appName "hmmysmartgarden", serviceName picks the branch. For any other app name, note is
     * used as the target app's display name. Any missing field gives the generic failure.
     */
    @Override
    public void parseQrSuccess(QrParseBean body) {
        if(body != null){
            String appName = body.getAppName();
            String serviceName = body.getServiceName();
            String note = body.getNote();
            if(StringUtil.isNotEmpty(appName)){
                if(appName.equals("hmmysmartgarden")){
                    if(StringUtil.isNotEmpty(serviceName)){
                        switch (serviceName){
                            case "companyInvite":
                                companyInvite(mResultString);
                                break;
                            case "gardenInvite":
                                gardenInvite(mResultString);
                                break;
                            case "硬件设备":
                                // URL is GARDEN_DEVICE, then the scan text with QR_BASE removed,
                                // then "&isApp=true".
                                WebViewActivity.start(this, GardenConstant.GARDEN_DEVICE+mResultString.replace(ConfigUtil.QR_BASE,"")+"&isApp=true","");
                                finish();
                                break;
                            default:
                                parseFail();
                                break;
                        }
                    }else{
                        parseFail();
                    }

                }else{
                    if(StringUtil.isNotEmpty(note)){
                        go2OtherSystem(note);
                    }else{
                        parseFail();
                    }

                }

            }else{
                parseFail();
            }
        }else{
            parseFail();
        }
    }

    @Override
    public void getDeviceSuccess(GardenDeviceResult body) {
        // Only the first device in the list is opened; an empty or null list is reported as a
        // failure.
        List<GardenDeviceResult.DataBean> list = body.getData();
        if(list != null && list.size()>0){
            WebViewActivity.start(this, GardenConstant.GARDEN_DEVICE+list.get(0).getDeviceId()+"&isApp=true","");
            finish();
        }else{
            parseFail("获取设备信息失败");
        }

    }

    @Override
    public void getDeviceFail(String msg) {
        parseFail(msg);
    }

    @Override
    public void parseFail(String eMsg) {
        showHintDialog(eMsg);
    }

    @Override
    public void joinGardenSuccess(String msg) {
        ToastUtils.show(msg);
        finish();
    }

    /**
     * Generic message used when the content cannot be routed.
     */
    private void parseFail(){
        parseFail("无法识别二维码内容");
    }

    private void showHintDialog(String msg){
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.title("提示");
        dialog.hint(msg);
        dialog.show();
        // Confirming closes the scan screen, so each failure ends the session.
        dialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * Asks before leaving for another app. Unlike the failure dialog, confirming here does not
     * finish this screen.
     */
    private void go2OtherSystem(String name){
        String hint = "需要用\""+name+"\"APP打开,是否立即前往？";
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.title("提示");
        dialog.hint(hint);
        dialog.show();
        dialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
            @Override
            public void onConfirm() {
                try {
                    String scheme = "";
                    switch (name){
                        case "华苗木云":
                            scheme = "hmmy";
                            break;
                    }
                    if(StringUtil.isNotEmpty(scheme)){
                        String finalUrl = mResultString.replace(ConfigUtil.QR_BASE,scheme+"://");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                        startActivity(intent);
                    }else{
                        WebViewActivity.start(QrScanActivity.this,mResultString,"");
                    }
                }catch (Exception e){
                    WebViewActivity.start(QrScanActivity.this,mResultString,"");
                }

            }
        });
    }
}
