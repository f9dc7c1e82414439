/*
 * Binds the settings screen on top of the base list binding. super binds the shared list views
 * first; this class then binds the back view and the logout label, and sends logout clicks to the
 * activity's no-argument onViewClicked. unbind clears its own fields and listener before calling
 * super.unbind, so the base bindings are released last.
 */
package com.ixrivo.smartgarden.module.my.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseListActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SettingActivity target;

  private View loginoutBtnView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // Running super first means the base list fields are bound before this screen's own views.
    super(target, source);

    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.loginout_btn, "field 'loginoutBtn' and method 'onViewClicked'");
    target.loginoutBtn = Utils.castView(view, R.id.loginout_btn, "field 'loginoutBtn'", TextView.class);
    loginoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument, so the clicked view p0 is discarded.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws here before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.loginoutBtn = null;

    loginoutBtnView.setOnClickListener(null);
    loginoutBtnView = null;

    // Called last so the base class releases its views after this subclass has let go of its own.
    super.unbind();
  }
}
