/*
 * Hosts a web page in an AgentWeb-managed WebView and bridges it to native features. initView
 * reads the URL and description from the arguments and calls initAgentWeb, which builds the
 * WebView with the view and chrome clients below, adjusts its settings and loads the page.
 * EventBus handlers send native results such as login data, location, scan text and chosen images
 * to page JavaScript through send2Web. Login data and notification clicks that arrive before
 * initialization are held in flags and sent when progress reaches 100. File-chooser requests from
 * the page go to native camera or picker flows and are answered through onCameraBack and
 * onPhotoPick, while the home page also gets a skeleton screen and a reload timeout with limited
 * retries.
 */
package com.ixrivo.smartgarden.common.web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.widget.skeleton.Skeleton;
import com.ixrivo.hmmylib.widget.skeleton.ViewSkeletonScreen;
import com.ixrivo.smartgarden.MainActivity;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpFragment;
import com.ixrivo.smartgarden.base.BasePresenter;
import com.ixrivo.smartgarden.base.BaseView;
import com.ixrivo.smartgarden.common.bean.SimpleLocateBean;
import com.ixrivo.smartgarden.common.bean.SimpleLoginData;
import com.ixrivo.smartgarden.common.event.OnChooseImageEvent;
import com.ixrivo.smartgarden.common.event.OnCloseRecognizeEvent;
import com.ixrivo.smartgarden.common.event.OnPublishVideoSuccessEvent;
import com.ixrivo.smartgarden.common.event.OnSendLoginDataToWebEvent;
import com.ixrivo.smartgarden.common.event.OnShareEvent;
import com.ixrivo.smartgarden.common.event.OnWebIsBleOpenEvent;
import com.ixrivo.smartgarden.common.event.OnWebLocateEvent;
import com.ixrivo.smartgarden.common.event.OnWebLocateResultEvent;
import com.ixrivo.smartgarden.common.permission.PermissionInterceptor;
import com.ixrivo.smartgarden.common.qr.OnScanResultEvent;
import com.ixrivo.smartgarden.util.AppUtil;
import com.ixrivo.smartgarden.util.HandleBackInterface;
import com.ixrivo.smartgarden.util.MimeTypeMapUtils;
import com.ixrivo.smartgarden.util.PhotoUtil;
import com.ixrivo.smartgarden.util.ShareUtil2;
import com.ixrivo.smartgarden.wxapi.OnWxGetCodeEvent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: webView
 */
public class NewWebViewFragment extends BaseMvpFragment<BasePresenter<BaseView>>
        implements HandleBackInterface {

    /**
     * Argument keys read in initView: KEY_URL holds the page address, and KEY_DESC holds a
     * description that is compared with HOME to turn on home-only behaviour (the skeleton screen
     * and the load timeout).
     */
    public final static String KEY_URL = "keyId";
    public static final String KEY_DESC = "keyDesc";
    public static final String HOME = "首页";
    /**
     * Number of automatic reloads the timeout makes before it gives up and shows the error layout.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Pending file-chooser callbacks from the page: one for the single-URI openFileChooser path
     * and one for the array-based onShowFileChooser path. onPhotoPick answers whichever is set and
     * clears it.
     */
    private ValueCallback<Uri> mUploadCallBack;
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    private MediaStoreCompat mMediaStoreCompat;
    private boolean hasInit = false;
    private String loadUrl;
    /**
     * Holds a notification message when notifyClick runs before initAgentWeb. A non-empty value
     * makes onProgressChanged send onNotifyMsgClick once the page reaches 100, and the value is
     * then cleared.
     */
    private String notifyStr = "";
    /**
     * Set when login data is requested before initialization, so the data is sent on the next full
     * page load rather than dropped by send2Web.
     */
    private boolean sendUserInfoFlag = false;
    private int urlSchemeSize = 0;
    private boolean firstVisitWXH5PayUrl = true;
    /**
     * Hash-route paths that isHomeTab treats as top-level tabs, compared after the query string is
     * cut off.
     */
    private static final String[] homeArr = new String[]{"/control", "/env", "/scene", "/my"};

    @BindView(R.id.errorLayout)
    FrameLayout errorLayout;
    @BindView(R.id.web_reload)
    TextView reloadBtn;
    /**
     * Timer started by startTimeOut and disposed by stopTimeOut before a new one starts, on load
     * completion, on load error and in onDestroy.
     */
    private Disposable timeOutSubscribe;
    /**
     * Static, so a change made by startTimeOut carries over to every instance of this fragment.
     */
    private static int waitSecond = 10;
    /**
     * Reload attempts the timeout has already made; it is only incremented here and compared with
     * MAX_RETRY_COUNT.
     */
    private int retrySize;
    private AgentWeb mAgentWeb;
    @BindView(R.id.loading_linear)
    LinearLayout loadingLinear;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Created only for the home page and null otherwise, a case hideSke checks for.
     */
    private ViewSkeletonScreen skeletonScreen;
    @BindView(R.id.ske_layout)
    FrameLayout skeLayout;

    @BindView(R.id.root_frame)
    FrameLayout frameLayout;
    private String webDesc;


    public static NewWebViewFragment newInstance() {
        return new NewWebViewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview_new;
    }

    /**
     * Returning true makes initView stop after reading the arguments, so the WebView is then built
     * only by a later initAgentWeb or forceReload call.
     */
    protected boolean lazyLoad() {
        return false;
    }

    @Override
    protected void initView(View view) {
        // With no arguments or no URL the method returns early and mAgentWeb stays null; the
        // lifecycle methods and send2Web check for that case.
        if (getArguments() == null || getArguments().isEmpty()) {
            showToast("请至少给个地址呀！");
            return;
        }
        loadUrl = getArguments().getString(KEY_URL);
        webDesc = getArguments().getString(KEY_DESC);

        if (loadUrl == null || loadUrl.isEmpty()) {
            showToast("请至少给个地址呀！");
            return;
        }
        if (lazyLoad()) {
            return;
        }
        initAgentWeb();
        // The reload button reuses forceReload, which builds the WebView first if it was never
        // created.
        reloadBtn.setOnClickListener(v -> forceReload(loadUrl));
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    /**
     * Before initialization the message is stored for onProgressChanged to pick up; after it, the
     * page is notified at once.
     */
    protected void notifyClick(String msg) {//通知栏消息点击
        if (hasInit) {
            send2Web("onNotifyMsgClick");
        } else {
            notifyStr = msg;
        }
    }

    /**
     * True only when the description argument equals HOME exactly; a null or empty description is
     * not home.
     */
    private boolean isHome(){
        return StringUtil.isNotEmpty(webDesc)&&webDesc.equals(HOME);
    }

    @Override
    public void onDestroy() {
        // The timer is disposed first so a pending completion cannot reload a WebView that is
        // being destroyed.
        stopTimeOut();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // The page is told about every back press before the native decision is made, even when
        // the press is then consumed.
        send2Web("onBackPressed");
        if (mAgentWeb != null) {
            // With the hook flag on, true is returned without moving back in the WebView history.
            if (ConfigConstant.hookBackPress) { //是否hook返回键
                return true;
            }
            // On a top-level tab route false is returned, so history is not walked back from a
            // tab; otherwise mAgentWeb.back() decides the result.
            if (isHomeTab()) {
                return false;
            }
            return mAgentWeb.back();
        }

        return false;
    }

    private boolean isHomeTab() {
        if (mAgentWeb == null) {
            return false;
        }
        String temp = mAgentWeb.getWebCreator().getWebView().getUrl();
        if (StringUtil.isNotEmpty(temp)) {
            String[] split = temp.split("#");
            if (split != null && split.length > 1) {
                temp = split[1];
                if (temp.contains("?")) {
                    temp = temp.split("\\?")[0];
                }
                for (int i = 0; i < homeArr.length; i++) {
                    if (temp.equals(homeArr[i])) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * These handlers run on the main thread, and most of them turn an EventBus event into a call
     * to a named page JavaScript function through send2Web.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnCloseRecognizeEvent event) {
        send2Web("onRecognizeClose");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnPublishVideoSuccessEvent event) {
        send2Web("OnPublishVideoSuccess");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWebIsBleOpenEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnChooseImageEvent event) {
        // The whole event object is serialized to JSON and passed as the only argument.
        send2Web("onChooseImgRes", GsonUtils.toJson(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnShareEvent event) {
        // Share requests are handled natively: a share dialog is built from the event's share
        // data, and the page is not called.
        ShareUtil2.get(event.getWebShareBean()).showDialog(mContext);
    }

    /**
     * Sticky, so a login event posted before this fragment registered is still delivered when it
     * registers. Before initialization it only sets the flag that onProgressChanged consumes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnSendLoginDataToWebEvent event) {

        if (hasInit) {
            sendUserInfo2Web();
        } else {
            sendUserInfoFlag = true;
        }
    }

    /**
     * Copies selected fields of the current UserInfo into a SimpleLoginData and sends its JSON to
     * the page's loginSuccess function.
     */
    private void sendUserInfo2Web() {
        HLog.d(" webView sendUserInfo2Web");
        SimpleLoginData simpleUserCache = new SimpleLoginData();
        simpleUserCache.setMemberId(UserInfo.get().getMemberId());
        simpleUserCache.setNickName(UserInfo.get().getNickName());
        simpleUserCache.setPhotoUrl(UserInfo.get().getHeadIcon());
        simpleUserCache.setTel(UserInfo.get().getTel());
        simpleUserCache.setToken(UserInfo.get().getToken());
        simpleUserCache.setWyToken(UserInfo.get().getWyToken());
        simpleUserCache.setSex(UserInfo.get().getSex());
        send2Web("loginSuccess", GsonUtils.toJson(simpleUserCache));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWebLocateResultEvent event) {
        // Receives both real location results and the failure result posted by the
        // OnWebLocateEvent handler, and forwards the location JSON to onLocate.
        send2Web("onLocate", GsonUtils.toJson(event.getLocation()));
    }

    //web 需要定位信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWebLocateEvent event) {
        // 900000 ms is 15 minutes. If the stored rejection time is more than that long ago, a
        // silent native location starts with WEB as the source; otherwise a failure bean with code
        // 2 is posted, and the page gets it through the OnWebLocateResultEvent handler. Example: a
        // rejection 5 minutes ago gives 300000, which is not above 900000, so the page gets the
        // failure.
        long lastRejectTime = UserSp.getLong("key_last_reject_locate_time");
        if (System.currentTimeMillis() - lastRejectTime > 900000L) {
            AppUtil.setOperateSource("WEB");
            AppUtil.locateSilence(mContext);
        } else {
            SimpleLocateBean bean = new SimpleLocateBean(2, "获取定位权限失败");
            EventManager.post(new OnWebLocateResultEvent(bean));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnScanResultEvent event) {
        // The scanned text is passed to postScanResult as it is, not as JSON.
        send2Web("postScanResult", event.getQrString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWxGetCodeEvent event) {
        send2Web("onWxCode", GsonUtils.toJson(event));
    }

    /**
     * Called only for the home page, from onPageStarted. intervalRange(1, n, 0, 1, SECONDS) emits
     * n ticks one second apart, starting at once, and completes with the last tick about n-1
     * seconds later. With 15 ticks the timeout fires at about 14 s unless stopTimeOut disposes it
     * first.
     */
    private void startTimeOut() {
        // When Constants.DEBUG is not 1 the wait becomes 15 ticks; otherwise waitSecond keeps its
        // current value, which starts at 10.
        if (Constants.DEBUG != 1) {
            waitSecond = 15;
        }
        HLog.d("startTimeOut ");
        // Disposing any running timer first keeps one timeout per load; each reload starts the
        // count again through onPageStarted.
        stopTimeOut();

        timeOutSubscribe = Flowable.intervalRange(1, waitSecond, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        HLog.d("timeOutSubscribe doOnComplete(:)-->>");
                        // With MAX_RETRY_COUNT at 2, the first expiry reloads and sets retrySize
                        // to 1, and the second reloads and sets it to 2. The third hides the
                        // skeleton and shows the error layout.
                        if (retrySize < MAX_RETRY_COUNT) {
                            forceReload(loadUrl);
                            retrySize++;
                        } else {
                            hideSke();
                            showErrorLayout();
                        }
                    }
                }).subscribe();
    }

    private void stopTimeOut() {
        if (timeOutSubscribe != null) {
            timeOutSubscribe.dispose();
            timeOutSubscribe = null;
        }
    }


    /**
     * Shows the error container and hint and hides the loading row; onPageStarted hides
     * errorLayout again when a new load begins.
     */
    private void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        loadingLinear.setVisibility(View.GONE);
    }

    /**
     * WebView client for navigation and load errors; it drives the timeout and the error-layout
     * state.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            HLog.d("shouldOverrideUrlLoading(url:)-->>" + url);
            if (url.startsWith("weixin://")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    showToast("该手机没有安装微信");
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            HLog.d("onPageStarted(:)-->>" + url);
            // A new load clears any earlier error display, and for the home page it also restarts
            // the timeout.
            errorLayout.setVisibility(View.GONE);
            if (isHome()) {
                startTimeOut();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            HLog.d("onReceivedHttpError(:)-->>");
            // A 404 or 500 shows the error layout only when the path yields a non-empty MIME type
            // that is neither image nor video. Example: a failed /js/app.js shows it, a failed
            // /img/a.png does not, and a path whose MIME lookup comes back empty is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusCode = errorResponse.getStatusCode();
                HLog.d("onReceivedHttpError code = " + statusCode + "---url----" + request.getUrl());
                String urlPath = request.getUrl().getPath();
                String mime = MimeTypeMapUtils.getMimeTypeFromUrl(urlPath);
                if ((404 == statusCode || 500 == statusCode) && StringUtil.isNotEmpty(mime) && (!mime.contains("image") && !mime.contains("video"))) {
                    showErrorLayout();
                }

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts any load that has a certificate error instead of going on with it.
            handler.cancel();
        }


        /**
         * 断网 或者 网络连接超时 报错
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                HLog.d("onReceivedError(:desc)-->>" + error.getDescription() + "----code-->>" + error.getErrorCode());

            }
            // Only a main-frame failure shows the error layout; a failed subresource does not. In
            // both cases the skeleton is hidden and the timeout stopped, so no retry follows.
            if (request.isForMainFrame()) {
                showErrorLayout();
            }
            hideSke();
            stopTimeOut();
            super.onReceivedError(view, request, error);
        }
    };


    /**
     * Chrome client that sends file choosers to native pickers when
     * ConfigConstant.hookPictureSelect is on, sends held-back messages at full progress and
     * suppresses JavaScript prompts.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Single-URI chooser entry point: with hooking off it uses the library default, otherwise
        // it stores the callback for onPhotoPick.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

            if (!ConfigConstant.hookPictureSelect) {
                super.openFileChooser(valueCallback, acceptType, capture);
                return;
            }
            mUploadCallBack = valueCallback;
            showFileChooser(acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            if (!ConfigConstant.hookPictureSelect) {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            // Returning true below commits to answering this callback later, so onPhotoPick or
            // onCameraBack must call it once, with null on cancel or denial.
            mUploadCallBackAboveL = filePathCallback;

            HLog.d("onShowFileChooser(:)-->>" + fileChooserParams.isCaptureEnabled());

            if (fileChooserParams.isCaptureEnabled()) {
                showCamera();
            } else {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < acceptTypes.length; i++) {
                    sb.append(acceptTypes[i]);
                }
                showFileChooser(sb.toString());


            }
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the load counts as finished: the skeleton hides, the timeout stops, and any
            // login data or notification click held back before initialization is sent now, with
            // its flag cleared so it goes out once.
            if (newProgress == 100) {
                hideSke();
                stopTimeOut();
                if (sendUserInfoFlag) {
                    sendUserInfoFlag = false;
                    sendUserInfo2Web();
                }
                HLog.d("onProgressChanged complete(:)-->>" + notifyStr);
                if (StringUtil.isNotEmpty(notifyStr)) {
                    send2Web("onNotifyMsgClick");
                    HLog.d("onNotifyMsgClick(:)-->>" + notifyStr);
                    notifyStr = "";
                }

            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Cancelling makes every page prompt() return null without showing a dialog, and true
            // tells the WebView the prompt was handled.
            result.cancel();// 这里立即取消对js拦截处理
            return true;
        }
    };


    /**
     * Builds the MediaStoreCompat on first use with the app capture strategy, then asks for camera
     * and storage permissions through XXPermissions with an explaining interceptor.
     */
    private void showCamera() {
        if (mMediaStoreCompat == null) {
            mMediaStoreCompat = new MediaStoreCompat(mContext);
            mMediaStoreCompat.setCaptureStrategy(PhotoUtil.getCaptureStrategy());
        }

        XXPermissions.with(mContext)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(PermissionConstant.CAMERA_AND_PHOTO_HINT))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant counts as failure: a toast is shown and onCameraBack
                        // answers the page.
                        if (all) {
                            // The capture is sent only when every requested permission is granted.
                            mMediaStoreCompat.dispatchCaptureIntent(mContext, MainActivity.REQUEST_CAMERA);
                        } else { //要求全部同意
                            ToastUtils.show("获取权限失败");
                            onCameraBack();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On permanent denial the permission settings page is opened. In every
                        // denial case onCameraBack still runs, so the pending chooser callback is
                        // answered.
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予文件写入和摄像头权限");
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }
                        onCameraBack();

                    }
                });
    }


    /**
     * Both branches report with MainActivity.REQUEST_PHOTO. An accept string that mentions video
     * opens the combined photo-and-video picker, and anything else, empty included, opens the
     * photo picker.
     */
    private void showFileChooser(String acceptType) {

        HLog.d("showFileChooser(:)-->>" + acceptType);
        if (mMediaStoreCompat == null) {
            mMediaStoreCompat = new MediaStoreCompat(mContext);
            mMediaStoreCompat.setCaptureStrategy(PhotoUtil.getCaptureStrategy());
        }

        if (StringUtil.isNotEmpty(acceptType) && acceptType.contains("video")) {
            // The same request code as the photo-only picker below. On denial the pending
            // callback is answered with null.
            PhotoUtil.pickBoth2(mContext, MainActivity.REQUEST_PHOTO, false, 5, new PhotoUtil.PermissionDenyListener() {
                @Override
                public void onDeny(boolean never) {
                    onPhotoPick(null);
                }
            });
        } else {
            PhotoUtil.pickPhoto(mContext, MainActivity.REQUEST_PHOTO, false, true, 60, new PhotoUtil.PermissionDenyListener() {
                @Override
                public void onDeny(boolean never) {
                    onPhotoPick(null);
                }
            });
        }

    }

    /**
     * Answers the chooser after a camera attempt using the MediaStoreCompat's current photo; when
     * a path exists, its URI is wrapped in a one-element list for onPhotoPick.
     */
    public void onCameraBack() {
        if (mMediaStoreCompat != null) {
            Uri uri = mMediaStoreCompat.getCurrentPhotoUri();
            String path = mMediaStoreCompat.getCurrentPhotoPath();
            if (path == null) {
                // No photo was taken, so the page's chooser is answered as cancelled.
                onPhotoPick(null);
                return;
            }
            File file = new File(path);
            List<Uri> list = new ArrayList<>();
            list.add(uri);
            onPhotoPick(list);
        }
    }


    /**
     * Delivers picked URIs to whichever chooser callback is pending and clears it, so a repeated
     * call does nothing for the same request. The single-URI callback gets only the first item and
     * the array callback gets all of them, while a null or empty list answers null, which the
     * WebView takes as a cancel.
     */
    public void onPhotoPick(List<Uri> uriList) {
        if (mUploadCallBack != null) {
            if (uriList != null && uriList.size() > 0) {
                Uri uri = uriList.get(0);
                mUploadCallBack.onReceiveValue(uri);
            } else {
                mUploadCallBack.onReceiveValue(null);
            }
            mUploadCallBack = null;
        }

        if (mUploadCallBackAboveL != null) {
            if (uriList != null && uriList.size() > 0) {
                Uri[] uris = new Uri[uriList.size()];
                for (int i = 0; i < uriList.size(); i++) {
                    uris[i] = uriList.get(i);
                }
                mUploadCallBackAboveL.onReceiveValue(uris);
            } else {
                mUploadCallBackAboveL.onReceiveValue(null);
            }
            mUploadCallBackAboveL = null;

        }
    }


    /**
     * Builds the AgentWeb in frameLayout with the two clients above, the main-frame error view
     * bound to the reload id, strict security and a prompt before opening other apps. Settings are
     * changed before ready().go(loadUrl) so they apply to the first load: caching is off, DOM
     * storage is on, and app tags are added straight onto the default user agent.
     */
    public void initAgentWeb() {
        HLog.d("initAgentWeb: " + loadUrl);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(frameLayout, layoutParams)
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.web_load_error, R.id.web_reload)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb();
        preAgentWeb.get().getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        preAgentWeb.get().getAgentWebSettings().getWebSettings().setDomStorageEnabled(true); //这里打开DOM支持　
        String oriUA = preAgentWeb.get().getAgentWebSettings().getWebSettings().getUserAgentString();
        String newUA = oriUA.concat("smart_garden_ANDROID|erp_android|myh_android");
        preAgentWeb.get().getAgentWebSettings().getWebSettings().setUserAgentString(newUA);
        mAgentWeb = preAgentWeb.ready().go(loadUrl);
        if (isHome()) {
            HLog.d("initAgentWeb(:)-->>show ViewSkeletonScreen");
            // The skeleton covers skeLayout until hideSke runs on completion, on error or at the
            // final timeout.
            skeletonScreen = Skeleton.bind(skeLayout).load(R.layout.activity_home_skeleton).show();
        }

        //可以继续增加需要注入的对象...
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidObj", new JavaScriptObject());
        // hasInit is set last, after AndroidObj is registered, so held-back messages switch to
        // direct sending only once the page bridge exists.
        hasInit = true;
    }

    private void hideSke() {
        if (skeletonScreen != null)
            skeletonScreen.hide();
    }

    /**
     * With no WebView yet, the URL becomes loadUrl and initAgentWeb builds and loads it. Otherwise
     * the current load is stopped, the URL is loaded, and a javascript: reload is issued on the
     * WebView.
     */
    public void forceReload(String url) {
        if (mAgentWeb == null) {
            loadUrl = url;
            initAgentWeb();
            return;
        }

        mAgentWeb.getUrlLoader().stopLoading();
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:window.location.reload( true )");

    }

    /**
     * 给H5发送消息
     */
    protected void send2Web(String methodName, String... params) {
        // quickCallJs calls the named JavaScript function with the given string arguments. Calls
        // made before initialization are dropped, which is why callers with data that can wait
        // check hasInit first.
        HLog.d("send2Web(:)-->>" + methodName);
        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(methodName, params);
        }
    }

    /**
     * Java picks this non-varargs overload for a single argument, so the function is called with
     * no arguments.
     */
    protected void send2Web(String methodName) {
        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(methodName);
        }
    }

    /**
     * Returns null until initAgentWeb has run.
     */
    public AgentWeb getmAgentWeb() {
        return mAgentWeb;
    }
}
