/*
 * Binds MusicPlayActivity's finish image and music list RecyclerView from a root view, sends
 * finish-image clicks to the activity's onViewClicked, and undoes both in unbind. Binding is
 * one-shot: unbind clears the target, so a second unbind throws.
 */
package com.melrozo.muz.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrozo.muz.R;

public class MusicPlayActivity_ViewBinding implements Unbinder {
  private MusicPlayActivity target;

  /**
   * Kept here so unbind can still detach the click listener after the activity's own imgFinish
   * field has been nulled.
   */
  private View imgFinishView;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // The window's decor view is the lookup root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    imgFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyMusicList = Utils.findRequiredViewAsType(source, R.id.recy_music_list, "field 'recyMusicList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.recyMusicList = null;

    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
