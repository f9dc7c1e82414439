/*
 * Binds MainActivityCopy's four @BindView fields to their views by id with ButterKnife. The
 * one-argument constructor searches the window's decor view, and each lookup throws if the id is
 * missing or the view has another type. unbind nulls the fields and drops the target, so a second
 * call throws.
 */
package com.ixrivo.smartgarden;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.hmmylib.widget.bottombar.BottomBarLayout;

public class MainActivityCopy_ViewBinding implements Unbinder {
  private MainActivityCopy target;

  public MainActivityCopy_ViewBinding(MainActivityCopy target) {
    // Views are found only once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityCopy_ViewBinding(MainActivityCopy target, View source) {
    this.target = target;

    target.tvVersionState = Utils.findRequiredViewAsType(source, R.id.tv_version_state, "field 'tvVersionState'", TextView.class);
    target.mBottomBarLayout = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'mBottomBarLayout'", BottomBarLayout.class);
    target.erpContainer = Utils.findRequiredViewAsType(source, R.id.erp_container, "field 'erpContainer'", FrameLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivityCopy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionState = null;
    target.mBottomBarLayout = null;
    target.erpContainer = null;
    target.fragmentContainer = null;
  }
}
