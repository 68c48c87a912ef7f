/*
 * Finds every view PersonalCenterActivity declares in the given root, casts each to its field type
 * and stores it on the activity. It wires the purchase button, collection row, membership row and
 * logout text to the activity's single onClick. The four clickable views are also held here, so
 * unbind can remove their listeners after nulling the activity's fields. A missing id or wrong
 * view type fails during construction.
 */
package com.melrozo.muz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  /**
   * These are this class's own references to the four click targets; unbind detaches listeners
   * through them because the activity's fields are already null by then.
   */
  private View tvOpenView;

  private View llMycollonectView;

  private View linHuiyuanOpenView;

  private View tvExitLoginView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Searching from the window's decor view covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    // Uses findRequiredView and then castView instead of one typed lookup, because the untyped
    // view is also needed below for the listener.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onClick'");
    target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
    tvOpenView = view;
    // The debouncing listener drops a rapid repeat click, so one double tap does not run onClick
    // twice; the clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mycollonect, "field 'll_mycollonect' and method 'onClick'");
    target.ll_mycollonect = Utils.castView(view, R.id.ll_mycollonect, "field 'll_mycollonect'", LinearLayout.class);
    llMycollonectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_huiyuan_open, "field 'linHuiyuanOpen' and method 'onClick'");
    target.linHuiyuanOpen = Utils.castView(view, R.id.lin_huiyuan_open, "field 'linHuiyuanOpen'", LinearLayout.class);
    linHuiyuanOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit_login, "field 'tvExitLogin' and method 'onClick'");
    target.tvExitLogin = Utils.castView(view, R.id.tv_exit_login, "field 'tvExitLogin'", TextView.class);
    tvExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // The first unbind nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_open = null;
    target.ll_mycollonect = null;
    target.ivAvator = null;
    target.tvName = null;
    target.tvPhone = null;
    target.linHuiyuanOpen = null;
    target.tvPrivacy = null;
    target.tvExitLogin = null;
    target.tvTime = null;

    // With the listeners detached, a click after unbind no longer calls into the activity.
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
    llMycollonectView.setOnClickListener(null);
    llMycollonectView = null;
    linHuiyuanOpenView.setOnClickListener(null);
    linHuiyuanOpenView = null;
    tvExitLoginView.setOnClickListener(null);
    tvExitLoginView = null;
  }
}
