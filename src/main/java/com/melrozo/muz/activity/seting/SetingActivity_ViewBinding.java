/*
 * Connects SetingActivity's annotated fields and click handler to views in its layout, and undoes
 * that connection in unbind. The constructor looks up each required id and casts it to the field's
 * type. For the three rows it also installs a debouncing listener that forwards to target.onClick.
 * It keeps those row views in its own fields so unbind can still detach the listeners after the
 * activity's fields are cleared.
 */
package com.melrozo.muz.activity.seting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;

public class SetingActivity_ViewBinding implements Unbinder {
  private SetingActivity target;

  private View llAboutusView;
  private View llModifyView;
  private View llCurrentversionView;

  @UiThread
  public SetingActivity_ViewBinding(SetingActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetingActivity_ViewBinding(@NonNull final SetingActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.ll_aboutus, "field 'll_aboutus' and method 'onClick'");
    target.ll_aboutus = Utils.castView(view, R.id.ll_aboutus, "field 'll_aboutus'", LinearLayout.class);
    llAboutusView = view;
    // DebouncingOnClickListener ignores clicks until the re-enable task it posts to the main
    // thread has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify, "field 'll_modify' and method 'onClick'");
    target.ll_modify = Utils.castView(view, R.id.ll_modify, "field 'll_modify'", LinearLayout.class);
    llModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_currentversion, "field 'll_currentversion' and method 'onClick'");
    target.ll_currentversion = Utils.castView(view, R.id.ll_currentversion, "field 'll_currentversion'", LinearLayout.class);
    llCurrentversionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_currentVersion = Utils.findRequiredViewAsType(source, R.id.tv_currentVersion, "field 'tv_currentVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetingActivity target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.ll_aboutus = null;
    target.ll_modify = null;
    target.ll_currentversion = null;
    target.tv_currentVersion = null;

    // Listeners are detached through the stored views because the activity's fields were nulled
    // above.
    llAboutusView.setOnClickListener(null);
    llAboutusView = null;
    llModifyView.setOnClickListener(null);
    llModifyView = null;
    llCurrentversionView.setOnClickListener(null);
    llCurrentversionView = null;
  }
}
