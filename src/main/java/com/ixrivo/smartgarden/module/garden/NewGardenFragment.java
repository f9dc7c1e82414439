/*
 * Web view fragment opened on GardenConstant.CONTROL_URL with the HOME description that relays
 * messages both ways: onNotifyMsg passes a message to the base class's notifyClick, and
 * sendMsg2Web passes one to send2Web.
 */
package com.ixrivo.smartgarden.module.garden;

import android.os.Bundle;

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.smartgarden.common.web.NewWebViewFragment;

public class NewGardenFragment extends NewWebViewFragment {

    public static NewGardenFragment newInstance() {
        NewGardenFragment fragment = new NewGardenFragment();
        Bundle args = new Bundle();
        // The values are stored under the base class's KEY_URL and KEY_DESC argument keys.
        args.putString(KEY_URL, GardenConstant.CONTROL_URL);
        args.putString(KEY_DESC, HOME);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean lazyLoad() {
        return false;
    }

    public void onNotifyMsg(String msg) {
        HLog.d("onNotifyMsg(:)-->>");
        notifyClick(msg);
    }
    
    public void sendMsg2Web(String msg) {
        send2Web(msg);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
