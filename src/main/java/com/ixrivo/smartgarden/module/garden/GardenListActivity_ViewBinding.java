/*
 * Binds the activity's outerView field to the outer_view view found in the given source, which
 * defaults to the window's decor view, after the base binding runs. unbind clears the field first,
 * then the base bindings, and throws IllegalStateException if it is called a second time.
 */
package com.ixrivo.smartgarden.module.garden;

import android.view.View;

import butterknife.internal.Utils;

import com.ixrivo.hmmylib.widget.view.ProCardView;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseListActivity_ViewBinding;

public class GardenListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private GardenListActivity target;

  public GardenListActivity_ViewBinding(GardenListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GardenListActivity_ViewBinding(GardenListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.outerView = Utils.findRequiredViewAsType(source, R.id.outer_view, "field 'outerView'", ProCardView.class);
  }

  @Override
  public void unbind() {
    GardenListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outerView = null;

    super.unbind();
  }
}
