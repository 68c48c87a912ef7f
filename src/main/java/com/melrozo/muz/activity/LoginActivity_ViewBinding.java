/*
 * Connects LoginActivity's package-visible view fields to views found by id in a source view,
 * which is the window's decor view when only the activity is given. Each lookup throws if the view
 * is missing or has the wrong type, and the description string names the field in that message.
 * Five clickable views route clicks to LoginActivity.onClick through a DebouncingOnClickListener.
 * Those five views are also kept here so unbind can remove their listeners. unbind works once: it
 * nulls the target and every field, and a second call throws IllegalStateException.
 */
package com.melrozo.muz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.muz.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings were already cleared.
   */
  private LoginActivity target;

  private View ivClearphoneView;

  private View ivClearpawView;

  private View tvRegisterView;

  private View tvForgetpawView;

  private View tvLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity given, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming "field 'etInputPhone'" if the id is
    // absent or not an EditText.
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    // Find and cast are separate here because the same View is needed afterwards for the click
    // listener and for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clearphone, "field 'ivClearphone' and method 'onClick'");
    target.ivClearphone = Utils.castView(view, R.id.iv_clearphone, "field 'ivClearphone'", ImageView.class);
    ivClearphoneView = view;
    // The debouncing listener drops a click that follows another too closely, then forwards the
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputPaw = Utils.findRequiredViewAsType(source, R.id.et_input_paw, "field 'etInputPaw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clearpaw, "field 'ivClearpaw' and method 'onClick'");
    target.ivClearpaw = Utils.castView(view, R.id.iv_clearpaw, "field 'ivClearpaw'", ImageView.class);
    ivClearpawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetpaw, "field 'tvForgetpaw' and method 'onClick'");
    target.tvForgetpaw = Utils.castView(view, R.id.tv_forgetpaw, "field 'tvForgetpaw'", TextView.class);
    tvForgetpawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views have no click handler, so they are only looked up and stored.
    target.ivWeplay = Utils.findRequiredViewAsType(source, R.id.iv_weplay, "field 'ivWeplay'", ImageView.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the null check above.
    this.target = null;

    target.etInputPhone = null;
    target.ivClearphone = null;
    target.etInputPaw = null;
    target.ivClearpaw = null;
    target.tvRegister = null;
    target.tvForgetpaw = null;
    target.tvLogin = null;
    target.ivWeplay = null;
    target.ivPeople = null;

    // Clearing each listener drops the anonymous class that holds a reference to the activity.
    ivClearphoneView.setOnClickListener(null);
    ivClearphoneView = null;
    ivClearpawView.setOnClickListener(null);
    ivClearpawView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetpawView.setOnClickListener(null);
    tvForgetpawView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
