/*
 * Binds MainActivity's version label and its boot and ad views (frame, layout, image, mark text
 * and skip button) to fields by id with ButterKnife. Each lookup throws if the id is absent or the
 * view has the wrong type. unbind clears the six fields and drops the target, so it may run only
 * once; a repeat call throws IllegalStateException.
 */
package com.ixrivo.smartgarden;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the views are found only after the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tvVersionState = Utils.findRequiredViewAsType(source, R.id.tv_version_state, "field 'tvVersionState'", TextView.class);
    target.bootFrame = Utils.findRequiredViewAsType(source, R.id.boot_frame, "field 'bootFrame'", FrameLayout.class);
    target.bootLayout = Utils.findRequiredViewAsType(source, R.id.boot_layout, "field 'bootLayout'", RelativeLayout.class);
    target.adImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
    target.adMark = Utils.findRequiredViewAsType(source, R.id.tv_ad_mark, "field 'adMark'", TextView.class);
    target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionState = null;
    target.bootFrame = null;
    target.bootLayout = null;
    target.adImg = null;
    target.adMark = null;
    target.skipBtn = null;
  }
}
