/*
 * Binds RegisterActivity's back image, login text, phone, code and password inputs, send-code text
 * and register text from a root view. Clicks on the back image, send-code text and register text
 * go to the activity's onClick. unbind nulls every field, then detaches the three listeners
 * through references held here; a second unbind throws.
 */
package com.melrozo.muz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.muz.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held separately because unbind nulls the activity's fields before it removes these listeners.
   */
  private View ivRegisterBackView;

  private View tvSendvercodeView;

  private View tvRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view as root covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_register_back, "field 'ivRegisterBack' and method 'onClick'");
    target.ivRegisterBack = Utils.castView(view, R.id.iv_register_back, "field 'ivRegisterBack'", ImageView.class);
    ivRegisterBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvLogin is bound but gets no listener, so the listener step of unbind has nothing to do for
    // it.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputVercode = Utils.findRequiredViewAsType(source, R.id.et_input_vercode, "field 'etInputVercode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendvercode, "field 'tvSendvercode' and method 'onClick'");
    target.tvSendvercode = Utils.castView(view, R.id.tv_sendvercode, "field 'tvSendvercode'", TextView.class);
    tvSendvercodeView = view;
    // Debounced, so a quick double tap on send-code does not fire two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputPaw = Utils.findRequiredViewAsType(source, R.id.et_input_paw, "field 'etInputPaw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    // Same for register: one tap sends one registration request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRegisterBack = null;
    target.tvLogin = null;
    target.etInputPhone = null;
    target.etInputVercode = null;
    target.tvSendvercode = null;
    target.etInputPaw = null;
    target.tvRegister = null;

    // Without this, each listener would still forward clicks into an activity that has been
    // unbound.
    ivRegisterBackView.setOnClickListener(null);
    ivRegisterBackView = null;
    tvSendvercodeView.setOnClickListener(null);
    tvSendvercodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
