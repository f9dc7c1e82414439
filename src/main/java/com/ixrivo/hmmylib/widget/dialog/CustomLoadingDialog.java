/*
 * Popup view that shows the library's loading layout in the centre of the screen.
 */
package com.ixrivo.hmmylib.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrivo.hmmylib.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 加载中弹窗：居中的转圈和“加载中...”，通过 XPopup.Builder.asCustom 显示
 */
public class CustomLoadingDialog extends CenterPopupView {

    public CustomLoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // CenterPopupView inflates this layout inside its centred container.
        return R.layout.hmmy_dialog_loading;
    }
}
