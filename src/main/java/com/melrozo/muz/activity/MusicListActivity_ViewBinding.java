/*
 * Binds the header images, collapsing toolbar, app bar, title bar, tag text and button, song list
 * and page name of a MusicListActivity to views found by id, and clears every one of them on
 * unbind. Each lookup is required, so a layout that lacks one of these ids, or holds a view of the
 * wrong type, fails as soon as the binding is built rather than later when the field is first
 * used.
 */
package com.melrozo.muz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // The single-argument form searches the whole window, through its decor view, for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a view is missing or has the
    // wrong type.
    target.imgBac = Utils.findRequiredViewAsType(source, R.id.img_bac, "field 'imgBac'", ImageView.class);
    target.imgMusicIcon = Utils.findRequiredViewAsType(source, R.id.img_music_icon, "field 'imgMusicIcon'", ImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.tvMusicFlag = Utils.findRequiredViewAsType(source, R.id.tv_music_flag, "field 'tvMusicFlag'", TextView.class);
    target.tvBtnAbout = Utils.findRequiredViewAsType(source, R.id.tv_btn_about, "field 'tvBtnAbout'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyData = Utils.findRequiredViewAsType(source, R.id.recy_data, "field 'recyData'", XRecyclerView.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    // The target is read and nulled before the fields are cleared, so a second unbind throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBac = null;
    target.imgMusicIcon = null;
    target.toolbarLayout = null;
    target.tvMusicFlag = null;
    target.tvBtnAbout = null;
    target.appBar = null;
    target.titleBar = null;
    target.recyData = null;
    target.tvPageName = null;
  }
}
