/*
 * Binds GardenInviteActivity's views and routes clicks on the retry, save and share views to its
 * onViewClicked. The constructor looks up each view under the given root and keeps the three
 * clickable views so that unbind can detach their listeners. unbind clears both the activity's
 * fields and those listeners.
 */
package com.ixrivo.smartgarden.module.my.garden;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;

public class GardenInviteActivity_ViewBinding implements Unbinder {
    private GardenInviteActivity target;

    private View tvRetryView;

    private View tvSaveView;

    private View tvShareView;

    public GardenInviteActivity_ViewBinding(GardenInviteActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GardenInviteActivity_ViewBinding(final GardenInviteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has the wrong type; the quoted
        // text names the field in the error.
        target.imgQr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQr'", ImageView.class);
        target.tvQrHint = Utils.findRequiredViewAsType(source, R.id.tv_qr_hint, "field 'tvQrHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
        target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        tvRetryView = view;
        // DebouncingOnClickListener ignores taps that come too close together, so a quick double
        // tap does not start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The save and share views have no field in the activity, so they are kept only here for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GardenInviteActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQr = null;
        target.tvQrHint = null;
        target.tvRetry = null;

        // Removing the listeners drops their references to the activity.
        tvRetryView.setOnClickListener(null);
        tvRetryView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
    }
}
