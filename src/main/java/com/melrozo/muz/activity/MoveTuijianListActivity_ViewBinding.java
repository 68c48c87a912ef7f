/*
 * Looks up the XRecyclerView and title bar by id in the given view, or in the window's decor view,
 * and stores them into MoveTuijianListActivity's fields. A missing view or a wrong type throws.
 * unbind nulls both fields, and a second call throws IllegalStateException because the target is
 * already null.
 */
package com.melrozo.muz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;

public class MoveTuijianListActivity_ViewBinding implements Unbinder {
  private MoveTuijianListActivity target;

  public MoveTuijianListActivity_ViewBinding(MoveTuijianListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoveTuijianListActivity_ViewBinding(MoveTuijianListActivity target, View source) {
    this.target = target;

    target.recyData = Utils.findRequiredViewAsType(source, R.id.recy_data, "field 'recyData'", XRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    MoveTuijianListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeat unbind fails at the null check.
    this.target = null;

    target.recyData = null;
    target.titleBar = null;
  }
}
