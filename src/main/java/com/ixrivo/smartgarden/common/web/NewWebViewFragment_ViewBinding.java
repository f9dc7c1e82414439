/*
 * Wires six views from the fragment's inflated layout into fields of a NewWebViewFragment and
 * later releases them, following the ButterKnife Unbinder contract. The constructor must run
 * against the root view before those fields are read, and unbind is meant to be called once, when
 * the view goes away.
 */
package com.ixrivo.smartgarden.common.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;

public class NewWebViewFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; null means the bindings have been cleared.
     */
    private NewWebViewFragment target;

    public NewWebViewFragment_ViewBinding(NewWebViewFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.root_frame, "field 'frameLayout'", FrameLayout.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", FrameLayout.class);
        target.reloadBtn = Utils.findRequiredViewAsType(source, R.id.web_reload, "field 'reloadBtn'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.loadingLinear = Utils.findRequiredViewAsType(source, R.id.loading_linear, "field 'loadingLinear'", LinearLayout.class);
        target.skeLayout = Utils.findRequiredViewAsType(source, R.id.ske_layout, "field 'skeLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        NewWebViewFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.errorLayout = null;
        target.reloadBtn = null;
        target.tvHint = null;
        target.loadingLinear = null;
        target.skeLayout = null;
    }
}
