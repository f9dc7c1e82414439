/*
 * Shows the ERP home web page with the navigation bar off and no title argument. Its lazyLoad
 * always returns false, whatever the login state.
 */
package com.ixrivo.smartgarden.module.erp;

import android.os.Bundle;

import com.ixrivo.smartgarden.common.web.WebViewFragment;
import com.ixrivo.smartgarden.module.garden.GardenConstant;

public class CommunityFragment extends WebViewFragment {


    public static CommunityFragment newInstance() {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, GardenConstant.ERP_URL);
        bundle.putString(KEY_DESC, HOME);
        bundle.putBoolean(KEY_ISNEEDNAV, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean lazyLoad() {
        return false;
    }
}
