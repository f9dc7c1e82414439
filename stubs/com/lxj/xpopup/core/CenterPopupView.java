// Stand-in for XPopup (com.lxj.xpopup), written from the app's callers; not the published library.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/**
 * A popup in the middle of the screen.
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }
}
