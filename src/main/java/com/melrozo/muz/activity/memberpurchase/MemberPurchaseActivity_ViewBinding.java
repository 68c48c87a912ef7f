/*
 * Connects MemberPurchaseActivity's annotated fields to views in its layout and sends clicks on
 * the pay button to onViewClicked. unbind undoes both, clearing the fields and removing the
 * listener.
 */
package com.melrozo.muz.activity.memberpurchase;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;

public class MemberPurchaseActivity_ViewBinding implements Unbinder {
  private MemberPurchaseActivity target;

  /**
   * Keeps the pay button so unbind can remove its click listener.
   */
  private View view7f080172;

  @UiThread
  public MemberPurchaseActivity_ViewBinding(MemberPurchaseActivity target) {
    // With no root given, the search starts at the activity's decor view, which contains its whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberPurchaseActivity_ViewBinding(final MemberPurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws at bind time, and
    // the message names the field.
    target.recyVipList = Utils.findRequiredViewAsType(source, R.id.recy_vip_list, "field 'recyVipList'", RecyclerView.class);
    target.rbAliplay = Utils.findRequiredViewAsType(source, R.id.rb_aliplay, "field 'rbAliplay'", RadioButton.class);
    target.rbWechat = Utils.findRequiredViewAsType(source, R.id.rb_wechat, "field 'rbWechat'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_immediately, "field 'tvPayImmediately' and method 'onViewClicked'");
    target.tvPayImmediately = Utils.castView(view, R.id.tv_pay_immediately, "field 'tvPayImmediately'", TextView.class);
    view7f080172 = view;
    // The debouncing listener ignores repeated clicks that come in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rgPayType = Utils.findRequiredViewAsType(source, R.id.rg_pay_type, "field 'rgPayType'", RadioGroup.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    MemberPurchaseActivity target = this.target;
    // unbind may run only once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyVipList = null;
    target.rbAliplay = null;
    target.rbWechat = null;
    target.tvPayImmediately = null;
    target.rgPayType = null;
    target.titleBar = null;

    // Removing the listener ends the view's reference to the closure, which holds the activity.
    view7f080172.setOnClickListener(null);
    view7f080172 = null;
  }
}
