package com.melrozo.muz.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.view.RoundImageView;

/**
 * Fills the three holder fields from the item view; tvJingxuan is bound to id tv_jingxuan, and
 * every id must exist in the layout or construction throws.
 */
public class HomeGedanListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeGedanListAdapter.ViewHolder target;

  @UiThread
  public HomeGedanListAdapter$ViewHolder_ViewBinding(HomeGedanListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgImage = Utils.findRequiredViewAsType(source, R.id.img_image, "field 'imgImage'", RoundImageView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.tvJingxuan = Utils.findRequiredViewAsType(source, R.id.tv_jingxuan, "field 'tvJingxuan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGedanListAdapter.ViewHolder target = this.target;
    // unbind is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgImage = null;
    target.tvTypeName = null;
    target.tvJingxuan = null;
  }
}
