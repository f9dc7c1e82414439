/*
 * Connects a ModifyPhoneActivity to its layout. The constructor looks up each view by id and
 * stores the text fields and the two code-request labels on the activity. It routes clicks on
 * those labels, the back view and the modify button to the activity's one onViewClicked(View),
 * which receives the clicked view. unbind reverses this: it clears the activity's fields, detaches
 * the four listeners and drops the target, so it can succeed only once after construction.
 */
package com.ixrivo.smartgarden.module.my.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivo.smartgarden.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a second unbind is
   * detected.
   */
  private ModifyPhoneActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners; the back view and
   * the modify button have no matching field on the activity.
   */
  private View btnOldGetCodeView;
  private View btnGetCodeView;
  private View imgBackView;
  private View btnModifyView;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Uses the window's decor view as the search root, so every required id must already be in the
    // activity's content, which means its layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type; the quoted text
    // names the field or method in that error.
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.etOldNumber = Utils.findRequiredViewAsType(source, R.id.et_old_number, "field 'etOldNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_old_fetch_code, "field 'btnOldGetCode' and method 'onViewClicked'");
    target.btnOldGetCode = Utils.castView(view, R.id.tv_old_fetch_code, "field 'btnOldGetCode'", TextView.class);
    btnOldGetCodeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so the activity must tell
        // them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.etOldVerify = Utils.findRequiredViewAsType(source, R.id.et_old_verify, "field 'etOldVerify'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.tv_verify_code, "field 'btnGetCode'", TextView.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onViewClicked'");
    btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind fails loudly instead of silently re-clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTitle = null;
    target.etOldNumber = null;
    target.btnOldGetCode = null;
    target.etOldVerify = null;
    target.etPhoneNumber = null;
    target.btnGetCode = null;
    target.etVerify = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it after teardown.
    btnOldGetCodeView.setOnClickListener(null);
    btnOldGetCodeView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnModifyView.setOnClickListener(null);
    btnModifyView = null;
  }
}
