/*
 * Binds the views of a web fragment's layout into its fields and routes clicks on two of them to
 * one handler. The constructor looks up each required view in the source view, casts it to the
 * field type and stores it on the target. The back button and the right-hand header frame also get
 * debounced click listeners that call onViewClicked with the clicked view. unbind reverses all of
 * this and may run only once per binding.
 */
package com.ixrivo.smartgarden.common.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call can be detected.
   */
  private WebViewFragment target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after the target's
   * fields are cleared.
   */
  private View imgBackClickView;

  private View headRightFlClickView;

  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", FrameLayout.class);
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", TextView.class);
    target.headLinear = Utils.findRequiredViewAsType(source, R.id.head_linear, "field 'headLinear'", FrameLayout.class);
    target.headRightIv = Utils.findRequiredViewAsType(source, R.id.head_right_iv, "field 'headRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.head_right_fl, "field 'headRightFl' and method 'onViewClicked'");
    target.headRightFl = Utils.castView(view, R.id.head_right_fl, "field 'headRightFl'", FrameLayout.class);
    headRightFlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The webFrame field is bound to the root_frame id, not to an id of its own name.
    target.webFrame = Utils.findRequiredViewAsType(source, R.id.root_frame, "field 'webFrame'", FrameLayout.class);
    target.noGardenFrame = Utils.findRequiredViewAsType(source, R.id.no_garden_frame, "field 'noGardenFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvHeadTitle = null;
    target.headRight = null;
    target.headLinear = null;
    target.headRightIv = null;
    target.headRightFl = null;
    target.webFrame = null;
    target.noGardenFrame = null;

    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    headRightFlClickView.setOnClickListener(null);
    headRightFlClickView = null;
  }
}
