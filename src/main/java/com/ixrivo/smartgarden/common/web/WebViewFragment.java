/*
 * Shows a web page in an AgentWeb WebView and bridges it to the native app: EventBus events for
 * location, login, QR scans, sharing and nav-bar changes become JavaScript calls or header
 * updates, and header button taps are sent back to the page. initView reads the URL and header
 * options from the arguments, then builds the web view through initAgentWeb unless lazyLoad defers
 * it. mAgentWeb is the shared state, and the web calls, lifecycle forwarding and back handling
 * check it for null, since it stays null when no URL was given. navRightToolBean, set by nav-bar
 * events, decides what the right header button does.
 */
package com.ixrivo.smartgarden.common.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseMvpFragment;
import com.ixrivo.smartgarden.common.bean.SimpleLocateBean;
import com.ixrivo.smartgarden.common.bean.WebNavInfoBean;
import com.ixrivo.smartgarden.common.event.OnChangeWebNavBarEvent;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.event.OnShareEvent;
import com.ixrivo.smartgarden.common.event.OnWebLocateEvent;
import com.ixrivo.smartgarden.common.event.OnWebLocateResultEvent;
import com.ixrivo.smartgarden.common.http.NormalObserver;
import com.ixrivo.smartgarden.common.qr.OnScanResultEvent;
import com.ixrivo.smartgarden.module.garden.GardenListActivity;
import com.ixrivo.smartgarden.module.my.garden.GardenInviteActivity;
import com.ixrivo.smartgarden.util.AppUtil;
import com.ixrivo.smartgarden.util.ConfigUtil;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;
import com.ixrivo.smartgarden.util.HandleBackInterface;
import com.ixrivo.smartgarden.util.ShareUtil2;
import com.ixrivo.smartgarden.widget.CustomAlertDialog;
import com.ixrivo.smartgarden.widget.DialogUtil;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * webview组件
 */
public class WebViewFragment extends BaseMvpFragment implements HandleBackInterface {

    //根布局
    @BindView(R.id.root_frame)
    FrameLayout webFrame;

    @BindView(R.id.head_linear)
    FrameLayout headLinear;
    @BindView(R.id.img_back)
    FrameLayout imgBack;
    @BindView(R.id.head_right_iv)
    ImageView headRightIv;
    @BindView(R.id.head_right_fl)
    FrameLayout headRightFl;
    @BindView(R.id.head_right)
    TextView headRight;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.no_garden_frame)
    FrameLayout noGardenFrame;

    /**
     * Argument keys read by initView; KEY_ISNEEDNAV and KEY_ISNEEDBACK default to true when
     * absent.
     */
    public static final String KEY_URL = "keyId", KEY_TITLE = "keyTitle", HOME = "ERP首页", KEY_ISNEEDBACK = "isNeedBack", KEY_ISNEEDNAV = "isNeedNav", KEY_DESC = "keyDesc";

    private static final String[] homeArr = new String[]{
            "/home",
            "/farmwork",
            "/farmwork/workhall",
            "/my"
    };

    //实际加载的url
    private String loadUrl;
    //导航条展示的标题
    private String navTitle;

    /**
     * Whether the header bar is shown; protected so subclasses can read it.
     */
    protected boolean isNeedNav;
    private String webDesc;

    //存储创建的AgentWeb
    private AgentWeb mAgentWeb;

    //scheme跳转只处理一次
    private int urlSchemeSize = 0;

    private CustomAlertDialog chooseGardenDialog;

    /**
     * Last right-button config applied by setNavRightBtn; navRightClickAction does nothing while
     * it is null.
     */
    private WebNavInfoBean.NavBarRightCodeBean navRightToolBean;

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void initView(View view) {
        // Without arguments or a URL the fragment stops here with a toast, so mAgentWeb stays null
        // and every later web call is skipped.
        if (getArguments() == null || getArguments().isEmpty()) {
            showToast("请至少给个地址呀！");
            return;
        }
        loadUrl = getArguments().getString(KEY_URL);
        if (loadUrl == null || loadUrl.isEmpty()) {
            showToast("请至少给个地址呀！");
            return;
        }


        isNeedNav = getArguments().getBoolean(KEY_ISNEEDNAV, true);
        webDesc = getArguments().getString(KEY_DESC);

        boolean isNeedBack = getArguments().getBoolean(KEY_ISNEEDBACK, true);

        headLinear.setVisibility(isNeedNav ? View.VISIBLE : View.GONE);
        if (isNeedNav) {
            // The title is only read when the header is shown; otherwise navTitle stays null and
            // onReceivedTitle falls back to the page title.
            navTitle = getArguments().getString(KEY_TITLE);
            tvHeadTitle.setText(navTitle);
            imgBack.setVisibility(isNeedBack ? View.VISIBLE : View.GONE);
        }
        if (lazyLoad()) return;

        initAgentWeb();
    }

    /**
     * Hook for subclasses: returning true skips initAgentWeb in initView, leaving the page
     * unloaded until initAgentWeb or forceReload is called.
     */
    protected boolean lazyLoad() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }


    @Override
    public void onDestroy() {
        // Lifecycle calls are forwarded to the WebView before the fragment's own; mAgentWeb is
        // null when no page was built.
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null)
            mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the web history went back a page, false when there is nothing to go
        // back to or no web view.
        if (mAgentWeb != null)
            return mAgentWeb.back();
        return false;
    }

    //网页定位事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWebLocateEvent event) {
        // Location is only requested again after 15 * 60 * 1000 = 900000 ms since the last
        // recorded refusal; e.g. a refusal 10 minutes ago (600000 ms) skips the request and posts
        // a failure result with code 2, which reaches the page through the OnWebLocateResultEvent
        // handler below.
        long lastRejectTime = UserSp.getLong("key_last_reject_locate_time");
        if (System.currentTimeMillis() - lastRejectTime > 15 * 60 * 1000) {
            AppUtil.setOperateSource("WEB");
            AppUtil.locateSilence(mContext);
        } else {
            final SimpleLocateBean location = new SimpleLocateBean(2, "获取定位权限失败");
            EventManager.post(new OnWebLocateResultEvent(location));
        }
    }

    //定位结果事件发送给h5
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWebLocateResultEvent event) {
        // The location is serialized to JSON and passed to the page's onLocate function.
        send2Web("onLocate", GsonUtils.toJson(event.getLocation()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnLoginEvent event) {
        HLog.d("webFragement  onThreadMain(:)- OnLoginEvent->>");

        GlobalInfoUtil.getInstance().setNeedRefreshGarden(true);
        GlobalInfoUtil.getInstance().setNeedRefreshControl(true);

        // Falls back to the token stored in UserSp when the in-memory one is empty.
        String token = UserInfo.get().getToken();
        if (StringUtil.isEmpty(token)) {
            token = UserSp.getString("key_token");
        }

        // On logout the page first gets loginOut, then the token update is sent in both cases; the
        // one-argument call resolves to the non-varargs send2Web overload.
        if (!event.isLogin()) {
            send2Web("loginOut");
        }
        send2Web("upDateToken", token);
    }

    //fragment处理扫码二维码事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnScanResultEvent event) {
        send2Web("postScanResult", event.getQrString());
    }

    //导航栏改变事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnChangeWebNavBarEvent event) {
        // Events arriving while the fragment is not visible are dropped, so a hidden page cannot
        // change the header.
        if (!isVisible()) return;
        WebNavInfoBean bean;
        // Types 1 to 6 each change part of the header; any other type is ignored.
        switch (event.getChangeType()) {
            case 1:
                tvHeadTitle.setText(event.getNavBarTit());
                break;
            case 2:
                if (event.getHiddenBack()) {
                    imgBack.setVisibility(View.GONE);
                } else {
                    imgBack.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                setNavRightBtn(event.getNavBarRightCode());
                break;
            case 4:
                // Type 4 applies a whole config at once; it can hide the back button but never
                // shows it again.
                bean = event.getBean();
                tvHeadTitle.setText(bean.getNavBarTitle());
                if (bean.getIsHiddenBack() == 1) {
                    imgBack.setVisibility(View.GONE);
                }
                setNavRightBtn(bean.getNavBarRightCode());
                break;
            case 5:
                if (event.getHiddenNavBar()) {
                    headLinear.setVisibility(View.GONE);
                } else {
                    headLinear.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                if (event.getIsHiddenRight()) {
                    headRightFl.setVisibility(View.GONE);
                } else {
                    headRightFl.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    //设置导航栏右边按钮内容
    private void setNavRightBtn(WebNavInfoBean.NavBarRightCodeBean bean) {

        // bean must not be null. A known function code shows a matching icon, any other code shows
        // funName as text, and a null code hides the right button.
        if (bean.getFunCode() != null) {
            headRightFl.setVisibility(View.VISIBLE);
            headRightIv.setVisibility(View.VISIBLE);
            headRight.setVisibility(View.GONE);

            if (bean.getFunCode().equals("DEBUG_MENU")) {
                headRightIv.setImageResource(R.drawable.ic_more);
            } else if (bean.getFunCode().equals("FILTER_MESSAGES") || bean.getFunCode().equals("FILTER_COMPANY")) {
                headRightIv.setImageResource(R.drawable.ic_filter);
            } else if (bean.getFunCode().equals("SCAN_CODE")) {
                headRightIv.setImageResource(R.drawable.ic_scan_icon);
            } else if (bean.getFunCode().equals("SEARCH")) {
                headRightIv.setImageResource(R.drawable.search);
            } else {
                headRightIv.setVisibility(View.GONE);
                headRight.setVisibility(View.VISIBLE);
                headRight.setText(bean.getFunName());
            }
        } else {
            headRightFl.setVisibility(View.GONE);
        }
        // Stored even when the button is hidden, so a later tap acts on this config.
        navRightToolBean = bean;
    }

    //初始化webview
    public void initAgentWeb() {
        // Builds the AgentWeb inside webFrame, turns off caching and tags the user agent, then
        // loads loadUrl.
        HLog.d("initAgentWeb: " + loadUrl);

        HLog.d("initAgentWeb 2: " + loadUrl);

        //实例化webView
        final AgentWeb.PreAgentWeb preAgentWeb = AgentWeb
                .with(this)
                .setAgentWebParent(webFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.web_load_error, R.id.web_reload)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl().createAgentWeb();


        // Caching is off so each load fetches fresh content.
        preAgentWeb.get().getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //add userAgentstring
        String oldUserAgentString = preAgentWeb.get().getAgentWebSettings().getWebSettings().getUserAgentString();

        // The app tags are appended to the WebView's default user agent.
        preAgentWeb.get().getAgentWebSettings().getWebSettings().setUserAgentString(oldUserAgentString.concat("smart_garden_ANDROID|erp_android|myh_android"));

        // The JavaScript object is added after go(loadUrl); Constants.ERP_HOME chooses which
        // object the page sees as AndroidObj.
        mAgentWeb = preAgentWeb.ready().go(loadUrl);

        if (Constants.ERP_HOME) {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidObj", new JavaScriptObject2());
        } else {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidObj", new JavaScriptObject());
        }
    }


    private final WebViewClient mWebViewClient = new WebViewClient() {

        //拦截H5要求切换app页面的请求
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Only requests on Lollipop and newer are inspected here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();

                // The first URL with this scheme prefix finishes the hosting activity and still
                // goes to the default handling; later ones are swallowed by returning true,
                // because urlSchemeSize is no longer 0.
                if (url.startsWith("hmmysmartgarden")) {
                    if (urlSchemeSize > 0) {
                        return true;
                    } else {
                        urlSchemeSize++;
                        mContext.finish();
                    }

                }
            }

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);


        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        //未指定标题时使用网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the header text only when no title came in the arguments.
            if (StringUtil.isEmpty(navTitle)) {
                tvHeadTitle.setText(title);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Every JavaScript prompt is cancelled and reported as handled, so no prompt dialog
            // appears.
            result.cancel();
            return true;
        }
    };

    protected void showChooseGardenDialog() {

        // Never shown when Constants.ERP_HOME is set.
        if (Constants.ERP_HOME) return;

        // The dialog is built once and reused; confirm opens the garden list and cancel only
        // closes it.
        if (chooseGardenDialog == null) {
            chooseGardenDialog = DialogUtil.showCommonHintDialog(mContext, "园林选择", "您还未选择园林，请先选择园林！",
                    new DialogUtil.HintCallback() {
                        @Override
                        public void onClickConfirm() {
                            GardenListActivity.start(mContext);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
        chooseGardenDialog.show();
    }

    protected void hideChooseGardenDialog() {
        if (chooseGardenDialog != null) {
            chooseGardenDialog.dismiss();
            // Cleared so the next showChooseGardenDialog builds a new dialog.
            chooseGardenDialog = null;
        }
    }

    //h5分享事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnShareEvent event) {
        // Opens the share dialog with the data the page supplied in the event.
        ShareUtil2.get(event.getWebShareBean()).showDialog(mContext);
    }

    public void forceReload(final String url) {
        // Before any web view exists this just makes the given URL the first page.
        if (mAgentWeb == null) {
            loadUrl = url;
            initAgentWeb();
            return;
        }
        mAgentWeb.getUrlLoader().stopLoading();
        // Cookies and the disk cache are cleared before loading, so the new page starts without
        // old session data.
        AgentWebConfig.removeAllCookies();
        AgentWebConfig.clearDiskCache(getContext());
        mAgentWeb.getUrlLoader().loadUrl(url);

        // 150 ms later the WebView is reloaded once more on the main thread; bindAutoDispose ties
        // the subscription to this fragment's lifecycle.
        RxUtil.getInstance()
                .getDelayObservable(150L)
                .compose(RxScheduler.Obs_io_main())
                .as(this.<Long>bindAutoDispose())
                .subscribe(new NormalObserver<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        HLog.d("onSuccess(forceReload)-->>" + url);
                        mAgentWeb.getWebCreator().getWebView().reload();
                    }
                });

    }

    @OnClick({R.id.img_back, R.id.head_right_fl})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                // Back finishes the activity when the web history is empty, or when there is no
                // AgentWeb.
                if (mAgentWeb == null || !mAgentWeb.back())
                    if (getActivity() != null)
                        getActivity().finish();
                break;
            case R.id.head_right_fl:
                navRightClickAction();
                break;
        }
    }

    private void navRightClickAction() {
        // With child functions a popup menu is shown; otherwise the single function code is
        // handled directly.
        if (navRightToolBean == null) return;

        List<String> pops = new ArrayList<>();
        if (navRightToolBean.getChildFunc() != null && navRightToolBean.getChildFunc().size() != 0) {
            for (int i = 0; i < navRightToolBean.getChildFunc().size(); i++) {
                String title = navRightToolBean.getChildFunc().get(i).getFunName();
                String popCode = navRightToolBean.getChildFunc().get(i).getFunCode();
                if (title != null && popCode != null) {
                    // Each entry is "title,code" so the menu can show the title; items missing
                    // either part are left out, and menu positions refer to this filtered list.
                    pops.add(title + "," + popCode);
                }
            }
            DialogUtil.showNavRightMenu(mContext, 0.27f, pops, new DialogUtil.NavRightMenuClick() {
                @Override
                public void onClickItemAction(int position) {
                    String pop = pops.get(position);
                    // Sends the text after the first comma, e.g. "Filter,FILTER_COMPANY" gives
                    // FILTER_COMPANY.
                    send2Web("callBackeFromNative", pop.substring(pop.indexOf(",") + 1));
                }
            });
        } else {
            if ("INVITE_GARDEN".equals(navRightToolBean.getFunCode())) {

                try {
                    String url = getmAgentWeb().getWebCreator().getWebView().getUrl();
                    // Takes the query string after "?", and with no "?" indexOf is -1 so the whole
                    // URL is used; e.g. ".../invite?id=12" yields "id=12", which
                    // ConfigUtil.getQrParam turns into the map read for "id".
                    String substring = url.substring(url.indexOf("?") + 1);
                    HLog.d("navRightClickAction(:) substring -->>" + substring);

                    HashMap qrCodeParam = ConfigUtil.getQrParam(substring);

                    HLog.d("navRightClickAction(:) object id-->>" + qrCodeParam.get("id"));

                    GardenInviteActivity.start(mContext, (String) qrCodeParam.get("id"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (navRightToolBean.getFunCode() != null) {
                send2Web("callBackeFromNative", navRightToolBean.getFunCode());
            }
        }

    }

    /**
     * Calls the named JavaScript function with the given strings as arguments, only once a web
     * view exists.
     */
    private void send2Web(String funcName, String... data) {
        //webApp平台发送信息方法
        //funcName 前端方法
        //data 数据
        if (mAgentWeb != null) {
            HLog.d("send2Web(:)-->>" + funcName);
            mAgentWeb.getJsAccessEntrace().quickCallJs(funcName, data);
        }
    }

    /**
     * Same call with no arguments and no logging.
     */
    protected void send2Web(String func) {
        if (mAgentWeb != null)
            mAgentWeb.getJsAccessEntrace().quickCallJs(func);
    }


    /**
     * Exposed so the host activity can route Back into the web history.
     */
    public AgentWeb getmAgentWeb() {
        return mAgentWeb;
    }
}
