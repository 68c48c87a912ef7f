/*
 * Binds the icon, title and singer views of a song row into a SongListAdapter.ViewHolder by id and
 * nulls them again on unbind. Lookups throw on a missing id or a wrong view type. Clearing target
 * makes a second unbind throw.
 */
package com.melrozo.muz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.view.RoundImageView;

public class SongListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SongListAdapter.ViewHolder target;

  public SongListAdapter$ViewHolder_ViewBinding(SongListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error thrown when this lookup fails.
    target.imgMusicIcon = Utils.findRequiredViewAsType(source, R.id.img_music_icon, "field 'imgMusicIcon'", RoundImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicSinger = Utils.findRequiredViewAsType(source, R.id.tv_music_singer, "field 'tvMusicSinger'", TextView.class);
  }

  @Override
  public void unbind() {
    SongListAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMusicIcon = null;
    target.tvMusicName = null;
    target.tvMusicSinger = null;
  }
}
