/*
 * Finds ChangePasswordActivity's title bar and three password inputs by id, stores them in its
 * fields, and clears them on unbind.
 */
package com.melrozo.muz.activity.changepaw;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Searching from the window's decor view covers every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw, naming the
    // field in the error text.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    target.et_input_oldpaw = Utils.findRequiredViewAsType(source, R.id.et_input_oldpaw, "field 'et_input_oldpaw'", EditText.class);
    target.et_input_newpaw = Utils.findRequiredViewAsType(source, R.id.et_input_newpaw, "field 'et_input_newpaw'", EditText.class);
    target.et_confirm_newpaw = Utils.findRequiredViewAsType(source, R.id.et_confirm_newpaw, "field 'et_confirm_newpaw'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // cleared.
    target.title_bar = null;
    target.et_input_oldpaw = null;
    target.et_input_newpaw = null;
    target.et_confirm_newpaw = null;
  }
}
