/*
 * Sets tvFlagTitle on a HomeFlagMusciListAdapter.ViewHolder from the item view and clears it in
 * unbind. Construction throws if the inflated layout lacks tv_flag_title. Calling unbind a second
 * time throws IllegalStateException because the first call cleared target.
 */
package com.melrozo.muz.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;

public class HomeFlagMusciListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFlagMusciListAdapter.ViewHolder target;

  @UiThread
  public HomeFlagMusciListAdapter$ViewHolder_ViewBinding(HomeFlagMusciListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvFlagTitle = Utils.findRequiredViewAsType(source, R.id.tv_flag_title, "field 'tvFlagTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFlagMusciListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFlagTitle = null;
  }
}
