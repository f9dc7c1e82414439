/*
 * Binds InviteGardenInfoActivity's five text views and sends clicks on tv_confirm to its
 * no-argument onViewClicked. unbind clears those fields and the confirm listener, and throws if
 * called a second time.
 */
package com.ixrivo.smartgarden.module.my.garden;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;

public class InviteGardenInfoActivity_ViewBinding implements Unbinder {
    private InviteGardenInfoActivity target;

    private View tvConfirmView;

    public InviteGardenInfoActivity_ViewBinding(InviteGardenInfoActivity target) {
        // Looks up views under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public InviteGardenInfoActivity_ViewBinding(final InviteGardenInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAuthTime = Utils.findRequiredViewAsType(source, R.id.tv_auth_time, "field 'tvAuthTime'", TextView.class);
        target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
        // tv_confirm is both a field and a click target, so the found view is cast for the field
        // and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        // The debouncing listener ignores taps that come too close together, which keeps a quick
        // double tap from opening two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InviteGardenInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadTitle = null;
        target.tvName = null;
        target.tvAuthTime = null;
        target.tvMajor = null;
        target.tvConfirm = null;

        // Detaching the listener drops its reference to the activity.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
