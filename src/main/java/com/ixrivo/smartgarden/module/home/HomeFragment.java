/*
 * Home tab showing the control page in a web view. It builds a WebViewFragment from arguments and
 * answers false to the base class's lazyLoad query.
 */
package com.ixrivo.smartgarden.module.home;

import android.os.Bundle;

import com.ixrivo.smartgarden.common.web.WebViewFragment;
import com.ixrivo.smartgarden.module.garden.GardenConstant;

/**
 * 首页标签的网页，地址与主页面的首页相同（CONTROL_URL），不显示导航条
 */
public class HomeFragment extends WebViewFragment {

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        // Arguments set through setArguments are kept with the fragment, so the URL and flags
        // survive when the framework re-creates it.
        Bundle bundle = new Bundle();
        bundle.putString(WebViewFragment.KEY_URL, GardenConstant.CONTROL_URL);
        bundle.putString(WebViewFragment.KEY_DESC, "首页");
        bundle.putBoolean(WebViewFragment.KEY_ISNEEDNAV, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean lazyLoad() {
        return false;
    }
}
