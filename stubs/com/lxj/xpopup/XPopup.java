// Stand-in for XPopup (com.lxj.xpopup), written from the app's callers; not the published library.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Entry of the popups: {@code new XPopup.Builder(ctx).dismissOnTouchOutside(false).asCustom(view)}.
 */
public class XPopup {

    /**
     * Collects the options and hands them to the popup given to {@link #asCustom}.
     */
    public static class Builder {
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;

        public Builder(Context context) {
        }

        /** Whether a tap outside the popup closes it (default true). */
        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /** Whether the back key closes the popup (default true). */
        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Gives the options to the popup and returns it, not shown yet. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDismissOptions(dismissOnTouchOutside, dismissOnBackPressed);
            return popupView;
        }
    }
}
