/*
 * Binds HomeActivity's views for ButterKnife. The constructor finds each view by id under a root
 * view, casts it to the field's type and stores it on the activity, and gives the six clickable
 * views a debouncing listener that forwards to HomeActivity.onClick. Those six views are also kept
 * here so that unbind can detach their listeners after clearing the activity's fields. Because
 * every lookup is required, the layout must already be set when the constructor runs, and unbind
 * may run only once.
 */
package com.melrozo.muz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.view.RoundImageView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private HomeActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners; rl_music_item has no field on the
   * activity, so this field is its only reference here.
   */
  private View imgSingerIconView;
  private View imgBtnMusicPlayView;
  private View rlBitingView;
  private View rlReboView;
  private View rlGequView;
  private View rlMusicItemView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvBannerIndex = Utils.findRequiredViewAsType(source, R.id.tv_banner_index, "field 'tvBannerIndex'", TextView.class);
    // Views with click handlers are first found as plain views and then cast, so the same view can
    // fill the field and also get a listener.
    view = Utils.findRequiredView(source, R.id.img_singer_icon, "field 'imgSingerIcon' and method 'onClick'");
    target.imgSingerIcon = Utils.castView(view, R.id.img_singer_icon, "field 'imgSingerIcon'", CircleImageView.class);
    imgSingerIconView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to
    // HomeActivity.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgMusicIng = Utils.findRequiredViewAsType(source, R.id.img_music_ing, "field 'imgMusicIng'", RoundImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_music_play, "field 'imgBtnMusicPlay' and method 'onClick'");
    target.imgBtnMusicPlay = Utils.castView(view, R.id.img_btn_music_play, "field 'imgBtnMusicPlay'", ImageView.class);
    imgBtnMusicPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlMusicIng = Utils.findRequiredViewAsType(source, R.id.rl_music_ing, "field 'rlMusicIng'", RelativeLayout.class);
    target.tvBiting = Utils.findRequiredViewAsType(source, R.id.tv_biting, "field 'tvBiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_biting, "field 'rlBiting' and method 'onClick'");
    target.rlBiting = Utils.castView(view, R.id.rl_biting, "field 'rlBiting'", RelativeLayout.class);
    rlBitingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyBiting = Utils.findRequiredViewAsType(source, R.id.recy_biting, "field 'recyBiting'", RecyclerView.class);
    target.tvRebo = Utils.findRequiredViewAsType(source, R.id.tv_rebo, "field 'tvRebo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_rebo, "field 'rlRebo' and method 'onClick'");
    target.rlRebo = Utils.castView(view, R.id.rl_rebo, "field 'rlRebo'", RelativeLayout.class);
    rlReboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGequ = Utils.findRequiredViewAsType(source, R.id.tv_gequ, "field 'tvGequ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gequ, "field 'rlGequ' and method 'onClick'");
    target.rlGequ = Utils.castView(view, R.id.rl_gequ, "field 'rlGequ'", RelativeLayout.class);
    rlGequView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyGequ = Utils.findRequiredViewAsType(source, R.id.recy_gequ, "field 'recyGequ'", RecyclerView.class);
    target.tvLayout = Utils.findRequiredViewAsType(source, R.id.tv_layout, "field 'tvLayout'", TextView.class);
    target.recyHistory = Utils.findRequiredViewAsType(source, R.id.recy_history, "field 'recyHistory'", RecyclerView.class);
    target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tvNoHistory'", TextView.class);
    target.linTitleBar = Utils.findRequiredViewAsType(source, R.id.lin_title_bar, "field 'linTitleBar'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    // rl_music_item only gets a click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_music_item, "method 'onClick'");
    rlMusicItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding bound views; flowLayout is left alone
    // because it is not bound here.
    target.banner = null;
    target.tvBannerIndex = null;
    target.imgSingerIcon = null;
    target.imgMusicIng = null;
    target.tvMusicName = null;
    target.tvSingerName = null;
    target.imgBtnMusicPlay = null;
    target.rlMusicIng = null;
    target.tvBiting = null;
    target.rlBiting = null;
    target.recyBiting = null;
    target.tvRebo = null;
    target.rlRebo = null;
    target.tvGequ = null;
    target.rlGequ = null;
    target.recyGequ = null;
    target.tvLayout = null;
    target.recyHistory = null;
    target.tvNoHistory = null;
    target.linTitleBar = null;
    target.scrollView = null;

    // Each listener is removed before its reference is dropped, so these views stop calling back
    // into the activity.
    imgSingerIconView.setOnClickListener(null);
    imgSingerIconView = null;
    imgBtnMusicPlayView.setOnClickListener(null);
    imgBtnMusicPlayView = null;
    rlBitingView.setOnClickListener(null);
    rlBitingView = null;
    rlReboView.setOnClickListener(null);
    rlReboView = null;
    rlGequView.setOnClickListener(null);
    rlGequView = null;
    rlMusicItemView.setOnClickListener(null);
    rlMusicItemView = null;
  }
}
