/*
 * Binds the three views of a classify row to a MusicClassifyListAdapter.ViewHolder and clears them
 * again. The constructor looks up each view by id under the row's root view. unbind nulls those
 * fields and drops the target, so each binding can be unbound once.
 */
package com.melrozo.muz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.view.RoundImageView;

public class MusicClassifyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicClassifyListAdapter.ViewHolder target;

  public MusicClassifyListAdapter$ViewHolder_ViewBinding(MusicClassifyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.imgMusicIcon = Utils.findRequiredViewAsType(source, R.id.img_music_icon, "field 'imgMusicIcon'", RoundImageView.class);
    target.tvClassifyName = Utils.findRequiredViewAsType(source, R.id.tv_classify_name, "field 'tvClassifyName'", TextView.class);
    target.tvMusicSinger = Utils.findRequiredViewAsType(source, R.id.tv_music_singer, "field 'tvMusicSinger'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicClassifyListAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMusicIcon = null;
    target.tvClassifyName = null;
    target.tvMusicSinger = null;
  }
}
