/*
 * Builds and shows an invite QR code for one garden, then lets the user save it to the Pictures
 * folder or share it. initView reads the garden id and calls generateQr, which zips two config
 * requests into one short code. On success, generateBitmap encodes a URL made from that code, the
 * garden id and the member id into a bitmap with a logo. The fields serviceId, qrUrl and qrBitmap
 * are filled in that order, and only on success; the save and share buttons act only once qrBitmap
 * is set. Any failure shows a toast and the retry button, which restarts the whole chain.
 */
package com.ixrivo.smartgarden.module.my.garden;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.qr.qrcode.util.QrUtil;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpActivity;
import com.ixrivo.smartgarden.common.bean.QrAppIdResult;
import com.ixrivo.smartgarden.common.bean.QrAppServiceIdResult;
import com.ixrivo.smartgarden.common.permission.PermissionInterceptor;
import com.ixrivo.smartgarden.util.ConfigUtil;
import com.ixrivo.smartgarden.util.PicLoader;
import com.ixrivo.smartgarden.util.ShareUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class GardenInviteActivity extends BaseMvpActivity {
    private static final String KEY_ID = "key_id";
    @BindView(R.id.img_qr)
    ImageView imgQr;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_qr_hint)
    TextView tvQrHint;
    private String gardenId;
    /**
     * Holds the app code and the service code joined together, not the service code alone; it is
     * set only when the joined text is exactly 5 characters.
     */
    private String serviceId;
    /**
     * Set inside generateBitmap when the image is built; it is read only by the log line on share.
     */
    private String qrUrl;
    /**
     * Null until a bitmap has been generated successfully; both the save branch and the share
     * branch check it before acting.
     */
    private Bitmap qrBitmap;

    /**
     * The id is stored under KEY_ID, and initView reads it back into gardenId. If the id is null,
     * the text "null" ends up in the QR URL.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, GardenInviteActivity.class);
        starter.putExtra(KEY_ID, id);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_garden_invite;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected String getPageTitle() {
        return "园林邀请二维码";
    }

    @Override
    protected void initView() {
        gardenId = getIntent().getStringExtra(KEY_ID);
        generateQr();
    }

    /**
     * The loading indicator stays up through generateBitmap and is hidden either by that method's
     * success or by generateQrFail.
     */
    private void generateQr() {
        showLoading();
        // zip waits for both config responses and pairs them; if either request fails, the
        // combined stream fails and onFail runs.
        Observable.zip(ConfigUtil.getQrAppConfig(),
                ConfigUtil.getQrAppServiceConfig("gardenInvite"),
                new BiFunction<QrAppIdResult, QrAppServiceIdResult, String>() {
                    @Override
                    public String apply(QrAppIdResult qrAppIdResult, QrAppServiceIdResult qrAppServiceIdResult) throws Exception {
                        // Takes the first entry of each result list; an empty list or null data
                        // throws here, and RxJava passes that exception to the observer as an
                        // error.
                        String id = qrAppIdResult.getData().get(0).getAppCode();
                        String serviceId = qrAppServiceIdResult.getData().get(0).getAppServiceCode();
                        return id + serviceId;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The joined code must be exactly 5 characters: for example, a 2-character
                        // app code plus a 3-character service code gives 5 and passes, while 2
                        // plus 4 gives 6 and fails.
                        if (StringUtil.isNotEmpty(s) && s.length() == 5) {
                            serviceId = s;
                            generateBitmap();
                        } else {
                            generateQrFail("生成二维码失败");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        generateQrFail("生成二维码失败");
                    }
                });
    }

    /**
     * Relies on serviceId having already been set by generateQr; the URL also uses gardenId and
     * the current member id.
     */
    private void generateBitmap() {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // The URL is QR_BASE followed by the joined code, then the objectId and memberId
                // parameters; storing it in qrUrl makes it available to the share log.
                qrUrl = ConfigUtil.QR_BASE + serviceId + "&objectId=" + gardenId + "&memberId=" + UserInfo.get().getMemberId();
                // The QR image is a square, 175 dp on each side, converted to pixels before
                // encoding.
                Bitmap qrCodeBitmap = QrUtil.createQRCodeBitmap(qrUrl, UnitUtils.dp2px(175), UnitUtils.dp2px(175));
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                qrCodeBitmap = QrUtil.addLogo(qrCodeBitmap, logo, 0.25f);
                // Exactly one bitmap is emitted and no completion is signalled, so onSuccess runs
                // once per generation.
                emitter.onNext(qrCodeBitmap);
            }
        }).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        hideLoading();
                        // Setting qrBitmap here is what lets the save and share branches of
                        // onViewClicked go ahead.
                        qrBitmap = bitmap;
                        PicLoader.get().with(GardenInviteActivity.this).loadImage(imgQr, bitmap);
                        tvRetry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The exception message becomes the toast text, so the toast may have no
                        // text if the message is null.
                        generateQrFail(e.getMessage());
                    }
                });
    }

    /**
     * Both stages use this failure path: it hides loading, shows the message and reveals the retry
     * button.
     */
    private void generateQrFail(String msg) {
        hideLoading();
        ToastUtils.show(msg);
        tvRetry.setVisibility(View.VISIBLE);
    }

    //保存图片到相册
    public void saveBitmap(final Bitmap mBitmap, final String fileName) {
        // Writes the bitmap to a JPEG file, asks the media scanner to index it, then emits the
        // scanned path so the observer shows the saved toast; an I/O exception thrown in this body
        // reaches onFail instead.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // The target is the Pictures directory under the external storage root, which is
                // why onViewClicked requests the write-storage permission first.
                String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
                final File path = new File(savePath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File file = new File(savePath, fileName);
                // A file with the same name is deleted first, so a repeated name overwrites the
                // old file; callers pass a millisecond timestamp, so such clashes are rare.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                // The finally block closes the stream even if compress or flush throws.
                try {
                    // Quality 100 is the highest JPEG setting, so the QR edges are kept sharp.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                // Scanning registers the new file so gallery apps can see it.
                MediaScannerConnection.scanFile(
                        GardenInviteActivity.this,
                        new String[]{file.getAbsolutePath()},
                        new String[]{"image/jpg"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(final String path, Uri uri) {
                                // Posting through tvQrHint moves the emit onto that view's UI
                                // thread before the observer's toast runs.
                                tvQrHint.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        emitter.onNext(path);
                                    }
                                });
                            }
                        });
            }
        }).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show("已保存到相册");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.show("保存图片失败");
                    }
                });
    }

    @OnClick({R.id.tv_retry, R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                // Retry reruns the whole chain, including both config requests.
                generateQr();
                break;
            case R.id.tv_save:
                if (qrBitmap != null) {
                    //需要申请权限
                    XXPermissions.with(this)
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            .interceptor(new PermissionInterceptor(PermissionConstant.PHOTO_HINT))
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is true only when every requested permission was
                                    // granted; the file name is qr_ followed by the current time
                                    // in milliseconds and .jpg.
                                    if (all) {
                                        saveBitmap(qrBitmap, "qr_" + System.currentTimeMillis() + ".jpg");
                                    } else {
                                        ToastUtils.show("获取权限失败");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never means the prompt is blocked for good, so the
                                    // permission settings page is opened instead of asking again.
                                    if (never) {
                                        ToastUtils.show("被永久拒绝授权，请去设置权限");
                                        XXPermissions.startPermissionActivity(GardenInviteActivity.this, permissions);
                                    } else {
                                        ToastUtils.show("没有摄像头权限");
                                    }
                                }
                            });
                } else {
                    ToastUtils.show("获取二维码信息失败");
                }
                break;
            case R.id.tv_share:
                if (qrBitmap != null) {
                    // Only the bitmap is shared; qrUrl is logged for debugging.
                    HLog.d("onViewClicked(qrUrl)-->>" + qrUrl);
                    ShareUtil.get().sharePicDialog(this, qrBitmap);
                } else {
                    ToastUtils.show("获取二维码信息失败");
                }
                break;
        }
    }
}
