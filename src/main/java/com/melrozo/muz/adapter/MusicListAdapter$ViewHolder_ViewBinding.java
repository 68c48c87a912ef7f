/*
 * Binds the seventeen player-page views of a MusicListAdapter.ViewHolder and clears them again.
 * The constructor assigns each field by looking up its id under the row's root view, throwing if
 * an id is missing or a view has the wrong type. unbind drops the target first and then nulls
 * every field it set, so the holder no longer keeps the views alive.
 */
package com.melrozo.muz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.music.view.SwitchWhileImageView;
import com.melrozo.muz.view.FlowLayout;
import com.melrozo.muz.view.VisualizerView;

public class MusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private MusicListAdapter.ViewHolder target;

  public MusicListAdapter$ViewHolder_ViewBinding(MusicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView only checks that the id exists, since viewBtnPlay is declared as a plain
    // View and needs no cast.
    target.viewBtnPlay = Utils.findRequiredView(source, R.id.view_btn_play, "field 'viewBtnPlay'");
    target.imgMusicBac = Utils.findRequiredViewAsType(source, R.id.img_music_bac, "field 'imgMusicBac'", ImageView.class);
    target.imgBtnMusicPlay = Utils.findRequiredViewAsType(source, R.id.img_btn_music_play, "field 'imgBtnMusicPlay'", ImageView.class);
    target.rlXuanlv = Utils.findRequiredViewAsType(source, R.id.rl_xuanlv, "field 'rlXuanlv'", RelativeLayout.class);
    target.linProgress = Utils.findRequiredViewAsType(source, R.id.lin_progress, "field 'linProgress'", LinearLayout.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicSinger = Utils.findRequiredViewAsType(source, R.id.tv_music_singer, "field 'tvMusicSinger'", TextView.class);
    // The custom view classes are checked the same way as the platform widgets, so a layout that
    // uses a plain ImageView here fails at bind time instead of later.
    target.imgBtnSwitchWhile = Utils.findRequiredViewAsType(source, R.id.img_btn_switch_while, "field 'imgBtnSwitchWhile'", SwitchWhileImageView.class);
    target.imgBtnSwitchLove = Utils.findRequiredViewAsType(source, R.id.img_btn_switch_love, "field 'imgBtnSwitchLove'", ImageView.class);
    target.rbBtnHigh = Utils.findRequiredViewAsType(source, R.id.rb_btn_high, "field 'rbBtnHigh'", RadioButton.class);
    target.rbBtnLow = Utils.findRequiredViewAsType(source, R.id.rb_btn_low, "field 'rbBtnLow'", RadioButton.class);
    target.rlMusicMsg = Utils.findRequiredViewAsType(source, R.id.rl_music_msg, "field 'rlMusicMsg'", RelativeLayout.class);
    // The tag row is bound as a FlowLayout; MusicListAdapter later sets an adapter on it for each
    // bound song.
    target.recyMusicFlag = Utils.findRequiredViewAsType(source, R.id.recy_music_flag, "field 'recyMusicFlag'", FlowLayout.class);
    // The visualizer is enabled and disabled by the play button listener in ViewHolder.
    target.visualizer = Utils.findRequiredViewAsType(source, R.id.visualizer, "field 'visualizer'", VisualizerView.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'tvDurationTime'", TextView.class);
    // The seek bar's thumb and progress drawables are tinted in onBindViewHolder.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    MusicListAdapter.ViewHolder target = this.target;
    // The null check runs before target is cleared, so a second unbind throws instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a new binding field needs a matching
    // line in both places.
    target.viewBtnPlay = null;
    target.imgMusicBac = null;
    target.imgBtnMusicPlay = null;
    target.rlXuanlv = null;
    target.linProgress = null;
    target.tvMusicName = null;
    target.tvMusicSinger = null;
    target.imgBtnSwitchWhile = null;
    target.imgBtnSwitchLove = null;
    target.rbBtnHigh = null;
    target.rbBtnLow = null;
    target.rlMusicMsg = null;
    target.recyMusicFlag = null;
    target.visualizer = null;
    target.tvAllTime = null;
    target.tvDurationTime = null;
    target.seekBar = null;
  }
}
