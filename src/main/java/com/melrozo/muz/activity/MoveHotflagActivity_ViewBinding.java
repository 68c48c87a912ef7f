/*
 * Looks up the title bar and flow layout by id in the given view, or in the window's decor view,
 * and stores them into MoveHotflagActivity's fields. A missing view or a wrong type throws. unbind
 * only nulls the two fields because no listeners are attached. A second unbind throws
 * IllegalStateException.
 */
package com.melrozo.muz.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;
import com.melrozo.muz.view.FlowLayout;

public class MoveHotflagActivity_ViewBinding implements Unbinder {
  private MoveHotflagActivity target;

  public MoveHotflagActivity_ViewBinding(MoveHotflagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoveHotflagActivity_ViewBinding(MoveHotflagActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    MoveHotflagActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flowLayout = null;
  }
}
