/*
 * Binds the skip button field on a BootPageActivity from its view tree and clears it again on
 * unbind. The one-argument constructor uses the window's decor view as the source.
 */
package com.ixrivo.smartgarden.bootpage;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;

public class BootPageActivity_ViewBinding implements Unbinder {
  private BootPageActivity target;

  public BootPageActivity_ViewBinding(BootPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BootPageActivity_ViewBinding(BootPageActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the view is missing or is not a Button.
    target.skipBtn = Utils.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BootPageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skipBtn = null;
  }
}
