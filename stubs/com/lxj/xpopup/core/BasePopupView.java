// Stand-in for XPopup (com.lxj.xpopup), written from the app's callers; not the published library.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup: the view itself holds the layout of {@link #getImplLayoutId()} and is shown as the
 * content of an android.app.Dialog. The layout is inflated on the first {@link #show()}, then
 * {@link #onCreate()} runs, so findViewById works from onCreate on.
 */
public abstract class BasePopupView extends FrameLayout {

    private boolean dismissOnTouchOutside = true;
    private boolean dismissOnBackPressed = true;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Set by XPopup.Builder.asCustom. */
    public void setDismissOptions(boolean dismissOnTouchOutside, boolean dismissOnBackPressed) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.dismissOnBackPressed = dismissOnBackPressed;
    }

    /** The layout of the popup's content. */
    protected abstract int getImplLayoutId();

    /** Where the dialog window sits (a Gravity value). */
    protected abstract int getPopupGravity();

    /** Runs once, after the layout is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(getPopupGravity());
            onCreate();
        }
        // android.app.Dialog ties the two: a dialog that ignores the back key ignores outside taps too.
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(dismissOnBackPressed && dismissOnTouchOutside);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
