package com.ixrivo.smartgarden.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;

/**
 * Binding of BaseListActivity, extended by the list screens' own bindings (GardenListActivity,
 * SettingActivity). Ids the screen layout must hold:
 * <ul>
 * <li>list_rv: androidx.recyclerview.widget.RecyclerView (required, binding throws without it)</li>
 * <li>list_state_tv: TextView for the empty / error text, gone by default (optional)</li>
 * </ul>
 * The header (tv_head_title) comes from the included common_head.
 */
public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  public BaseListActivity_ViewBinding(BaseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'listRv'", RecyclerView.class);
    target.listStateTv = Utils.findOptionalViewAsType(source, R.id.list_state_tv, "field 'listStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.listStateTv = null;
  }
}
