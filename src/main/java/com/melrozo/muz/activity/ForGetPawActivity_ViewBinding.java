/*
 * Binds the forgot-password screen's views. It looks up each id under a root view, casts the
 * result into the activity's field, and gives the back, send-code and commit views a debouncing
 * listener that calls the activity's onClick. unbind clears the fields and listeners in one pass
 * and may run only once.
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

public class ForGetPawActivity_ViewBinding implements Unbinder {
  private ForGetPawActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivRegisterBackView;

  private View tvSendvercodeView;

  private View tvCommitView;

  @UiThread
  public ForGetPawActivity_ViewBinding(ForGetPawActivity target) {
    // When no root is given, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForGetPawActivity_ViewBinding(final ForGetPawActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_register_back, "field 'ivRegisterBack' and method 'onClick'");
    target.ivRegisterBack = Utils.castView(view, R.id.iv_register_back, "field 'ivRegisterBack'", ImageView.class);
    ivRegisterBackView = view;
    // The debouncing listener drops a click that arrives before the previous one's handling is
    // reset, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.etInputVercode = Utils.findRequiredViewAsType(source, R.id.et_input_vercode, "field 'etInputVercode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sendvercode, "field 'tvSendvercode' and method 'onClick'");
    target.tvSendvercode = Utils.castView(view, R.id.tv_sendvercode, "field 'tvSendvercode'", TextView.class);
    tvSendvercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputPaw = Utils.findRequiredViewAsType(source, R.id.et_input_paw, "field 'etInputPaw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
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
    ForGetPawActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRegisterBack = null;
    target.etInputPhone = null;
    target.etInputVercode = null;
    target.tvSendvercode = null;
    target.etInputPaw = null;
    target.tvCommit = null;

    ivRegisterBackView.setOnClickListener(null);
    ivRegisterBackView = null;
    tvSendvercodeView.setOnClickListener(null);
    tvSendvercodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
