/*
 * Wires the four views of a VIP price row into a VipPriceAdapter.ViewHolder, and unbind later
 * clears them. The constructor fills the holder's fields from the inflated row, and unbind resets
 * each of them to null.
 */
package com.melrozo.muz.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;

public class VipPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipPriceAdapter.ViewHolder target;

  public VipPriceAdapter$ViewHolder_ViewBinding(VipPriceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view has another type, so the layout must keep all four ids with these view types.
    target.tvTitleSelect = Utils.findRequiredViewAsType(source, R.id.tv_title_select, "field 'tvTitleSelect'", RadioButton.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceToday = Utils.findRequiredViewAsType(source, R.id.tv_price_today, "field 'tvPriceToday'", TextView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipPriceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleSelect = null;
    target.tvPrice = null;
    target.tvPriceToday = null;
    target.linRoot = null;
  }
}
