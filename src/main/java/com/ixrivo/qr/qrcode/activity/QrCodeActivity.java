/*
 * Scans QR codes from the live camera preview or from a picked image file, and hands the decoded
 * text to the subclass. The camera opens only once setupCamera has been called and the preview
 * surface exists, in either order, and it closes when the surface goes. Preview frames are pulled
 * one at a time with a one-shot callback and decoded off the main thread. A new frame is requested
 * only after a failed decode, so at most one frame is in flight. The scanning flag stops the loop
 * once a result is delivered, until onDealFail restarts it.
 */
package com.ixrivo.qr.qrcode.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.hmmylib.R;
import com.ixrivo.hmmylib.base.CommonBaseActivity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 二维码扫描界面
 * 摄像头预览逐帧识别，也可从相册选图识别；识别出的文字交给onScanResult。
 * 子类在init中取得摄像头权限后调用setupCamera。
 */
public abstract class QrCodeActivity extends CommonBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        // TRY_HARDER makes the reader spend more time per image for accuracy, and the character
        // set is used to read byte-mode content.
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    private SurfaceHolder surfaceHolder;
    private boolean surfaceReady;
    /**
     * Remembers a setupCamera call that came before the surface was ready. It survives surface
     * loss, so the camera reopens when the surface returns.
     */
    private boolean cameraWanted;
    private Camera camera;
    //是否在识别预览帧
    private boolean scanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected String getPageTitle() {
        return "扫一扫";
    }

    /**
     * 准备预览画面和相册按钮
     */
    protected void init() {
        SurfaceView surfaceView = findViewById(R.id.qr_surface);
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
        View pick = findViewById(R.id.qr_pick);
        if (pick != null) {
            pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickClick();
                }
            });
        }
    }

    /**
     * 是否使用摄像头扫码
     */
    protected boolean needCamera() {
        return true;
    }

    /**
     * 打开摄像头开始扫码，预览画面未就绪时等就绪后再打开
     */
    protected void setupCamera() {
        cameraWanted = true;
        if (surfaceReady) {
            openCamera();
        }
    }

    /**
     * 从相册选图
     */
    protected abstract void onPickClick();

    /**
     * 识别出二维码内容
     */
    protected abstract void onScanResult(String resultString);

    /**
     * 识别结果处理失败，继续扫码
     */
    protected void onDealFail() {
        // Restarts the frame loop after the subclass rejects a result; without requestFrame, no
        // new preview frame would be delivered.
        scanning = true;
        requestFrame();
    }

    /**
     * 相册选图返回，识别图片中的二维码
     */
    protected void onPickBack(final String path) {
        HLog.d("onPickBack(:)-->>" + path);
        showLoading();
        Observable.fromCallable(() -> decodeImage(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<String>bindAutoDispose())
                .subscribe(text -> {
                    hideLoading();
                    if (text.isEmpty()) {
                        ToastUtils.show("未识别到二维码");
                    } else {
                        // Stops the preview loop, so any frame decode still running is ignored
                        // when it finishes.
                        scanning = false;
                        onScanResult(text);
                    }
                }, e -> {
                    hideLoading();
                    ToastUtils.show("未识别到二维码");
                });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (cameraWanted) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    private void openCamera() {
        // Guards against the surface path and the setupCamera path both opening the camera.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open returns null on a device with no back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                ToastUtils.show("没有可用的摄像头");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            scanning = true;
            requestFrame();
        } catch (Exception e) {
            HLog.e("openCamera(:)-->>" + e.getMessage());
            ToastUtils.show("打开摄像头失败");
            // Releases a camera that opened but failed later in setup, so the non-null guard does
            // not block a later open.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Cleared first, so the pending one-shot request does not outlive the camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && scanning) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 识别一帧预览，未识别出时取下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (!scanning || camera == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Preview data is NV21 by default, and its first width*height bytes are luminance, which
        // is all this source reads. The frame is decoded unrotated.
        Observable.fromCallable(() -> decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<String>bindAutoDispose())
                .subscribe(text -> {
                    // A result may already have been delivered, from another frame or a picked
                    // image, while this frame was being read; late results are dropped.
                    if (!scanning) {
                        return;
                    }
                    if (text.isEmpty()) {
                        // No code was found in this frame, so the next one is requested, keeping
                        // the one-frame-at-a-time loop going.
                        requestFrame();
                    } else {
                        scanning = false;
                        onScanResult(text);
                    }
                }, e -> requestFrame());
    }

    /**
     * 识别图片文件中的二维码，未识别出返回""
     */
    private static String decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        //大图缩小到边长1600以内再识别
        int sample = 1;
        // Doubles the sample size until the longer side fits. A 4000x3000 image goes through
        // sample 2 (2000) to sample 4, decoding at 1000x750. An unreadable file leaves outWidth at
        // -1, so sample stays 1 and the full decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1600) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Freed as soon as the pixels are copied, since only the int array is needed from here on.
        bitmap.recycle();
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private static String decode(LuminanceSource source) {
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (ReaderException e) {
            // Only a failed read maps to ""; other exceptions reach the subscriber's error branch.
            return "";
        }
    }
}
