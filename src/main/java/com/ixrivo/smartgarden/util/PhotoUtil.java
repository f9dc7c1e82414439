/*
 * Handles two separate jobs: picking images or videos with Matisse after a runtime permission
 * request, and uploading local files to an OSS bucket. Both public pick methods go through one
 * private method. It builds the permission list, asks XXPermissions with a hint interceptor, and
 * starts Matisse only when everything is granted; the result returns to the activity by request
 * code. An upload starts one asynchronous put per bean on a newly built OSS client. Every
 * completion is posted to the main thread, where shared one-element arrays count successes and
 * make sure the callback fires once.
 */
package com.ixrivo.smartgarden.util;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.common.oss.STSGetter;
import com.ixrivo.smartgarden.common.oss.UploadBean;
import com.ixrivo.smartgarden.common.permission.PermissionInterceptor;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择（Matisse）与上传（阿里云OSS）
 */
public class PhotoUtil {

    private PhotoUtil() {
    }

    /**
     * 选择图片，结果在 activity 的 onActivityResult 中用 Matisse.obtainPathResult / obtainResult 取。
     *
     * @param capture       是否显示拍照入口
     * @param countable     是否显示选中序号
     * @param maxSelectable 最多选几张
     * @param listener      没有拿到读写（拍照时还有相机）权限时回调
     */
    public static void pickPhoto(Activity activity, int requestCode, boolean capture, boolean countable,
                                 int maxSelectable, PermissionDenyListener listener) {
        // Limited to images only; capture, countable and the limit are passed through unchanged.
        pick(activity, requestCode, true, capture, countable, maxSelectable, listener);
    }

    /**
     * 选择图片和视频，显示选中序号
     */
    public static void pickBoth2(Activity activity, int requestCode, boolean capture, int maxSelectable,
                                 PermissionDenyListener listener) {
        // Same flow as pickPhoto, but every media type Matisse knows is offered and selection
        // numbers are always shown.
        pick(activity, requestCode, false, capture, true, maxSelectable, listener);
    }

    /**
     * The picker opens only when every requested permission is granted; otherwise listener gets
     * onDeny (never: denied for good, the user must go to the settings).
     */
    private static void pick(final Activity activity, final int requestCode, final boolean imageOnly,
                             final boolean capture, final boolean countable, final int maxSelectable,
                             final PermissionDenyListener listener) {
        // Storage read and write are always requested. Camera is added only when the capture entry
        // is shown, so a pick without capture never asks for it.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (capture) {
            permissions.add(Manifest.permission.CAMERA);
        }
        // The interceptor gets the hint that matches the permission set: camera and photo, or
        // photo only.
        XXPermissions.with(activity)
                .permission(permissions.toArray(new String[0]))
                .interceptor(new PermissionInterceptor(capture ? PermissionConstant.CAMERA_AND_PHOTO_HINT : PermissionConstant.PHOTO_HINT))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        // With only part granted, onDenied follows.
                        if (all) {
                            // requestCode is what the activity checks in onActivityResult to tell
                            // this pick apart from other results.
                            Matisse.from(activity)
                                    .choose(imageOnly ? MimeType.ofImage() : MimeType.ofAll())
                                    .countable(countable)
                                    .capture(capture)
                                    .captureStrategy(getCaptureStrategy())
                                    .maxSelectable(maxSelectable)
                                    .forResult(requestCode);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        HLog.d("pickPhoto onDenied(:)-->>" + never);
                        if (listener != null) {
                            listener.onDeny(never);
                        }
                    }
                });
    }

    /**
     * 拍照文件存放策略：应用自己的外部 Pictures 目录，经 FileProvider（authority 为 包名.fileprovider，
     * 路径见 res/xml/core_file_paths.xml）共享给相机
     */
    public static CaptureStrategy getCaptureStrategy() {
        // The authority is built at run time from the package name, so it must match the authority
        // the FileProvider declares. The first argument keeps the photo out of the public
        // directory.
        return new CaptureStrategy(false, SmartGardenApp.getApp().getPackageName() + ".fileprovider");
    }

    /**
     * 上传图片到 OSS 的 bucket，对象名为 UploadBean.getObjKey()，本地文件为 getOriginUrl()。
     * The callback runs on the main thread, once: onSuccess after every file is up, or onFail at
     * the first failure.
     */
    public static void upLoadPhoto(Activity activity, String bucket, final List<UploadBean> uploadBeans,
                                   final UpLoadCallback callback) {
        // Created first, so that even the empty-list failure reaches the caller on the main thread
        // and asynchronously, like every other result.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (uploadBeans == null || uploadBeans.isEmpty()) {
            mainHandler.post(() -> callback.onFail("没有要上传的图片"));
            return;
        }
        ClientConfiguration conf = new ClientConfiguration();
        // Fifteen-second connect and socket timeouts, at most five puts at once, and two retries
        // for a failed request before onFailure runs.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // A new client is built on each call with the application context. Credentials come
        // through the STS getter.
        OSS oss = new OSSClient(activity.getApplicationContext(), OssConstants.ENDPOINT,
                new STSGetter(OssConstants.ALIYUN_OSS_STS_SERVER), conf);

        // One-element arrays let the callbacks change these values. They are read and written only
        // inside main-thread posts, so no locking is needed. Example: with three beans, the third
        // success makes the count 3, which equals the list size, so onSuccess fires.
        final int[] successCount = {0};
        final boolean[] finished = {false};
        for (UploadBean bean : uploadBeans) {
            PutObjectRequest put = new PutObjectRequest(bucket, bean.getObjKey(), bean.getOriginUrl());
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    HLog.d("upLoadPhoto onSuccess(:)-->>" + request.getObjectKey());
                    mainHandler.post(() -> {
                        // Once finished is set, by a failure or by the last success, every later
                        // completion is ignored.
                        if (finished[0]) {
                            return;
                        }
                        successCount[0]++;
                        if (successCount[0] == uploadBeans.size()) {
                            finished[0] = true;
                            callback.onSuccess(uploadBeans);
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // A service error's raw message takes priority over a client error's message.
                    // If neither exists, a generic text is used.
                    final String error = serviceException != null ? serviceException.getRawMessage()
                            : clientException != null ? clientException.getMessage() : "上传失败";
                    HLog.e("upLoadPhoto onFailure(:)-->>" + error);
                    mainHandler.post(() -> {
                        if (finished[0]) {
                            return;
                        }
                        // The first failure ends the batch for the caller, but puts that have
                        // already started are not cancelled here.
                        finished[0] = true;
                        callback.onFail(error);
                    });
                }
            });
        }
    }

    /**
     * 没有权限
     */
    public interface PermissionDenyListener {
        /**
         * never is the library's onDenied flag, passed through unchanged.
         */
        void onDeny(boolean never);
    }

    /**
     * 上传结果
     */
    public interface UpLoadCallback {
        void onSuccess(List<UploadBean> uploadBeans);

        void onFail(String error);
    }
}
