/*
 * Binds the title bar and the list view of a MusicClassifyListActivity to views found by id, and
 * clears both fields again on unbind.
 */
package com.melrozo.muz.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;

public class MusicClassifyListActivity_ViewBinding implements Unbinder {
  private MusicClassifyListActivity target;

  /**
   * Uses the activity window's decor view as the root that the ids are searched under.
   */
  public MusicClassifyListActivity_ViewBinding(MusicClassifyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicClassifyListActivity_ViewBinding(MusicClassifyListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyData = Utils.findRequiredViewAsType(source, R.id.recy_data, "field 'recyData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicClassifyListActivity target = this.target;
    // The target is read and nulled first, so a second unbind throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyData = null;
  }
}
