/*
 * Finds the views that AuthorInfoActivity declares with BindView, stores them in its fields, and
 * clears them again on unbind.
 */
package com.melrozo.muz.activity.authorinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrozo.muz.R;
import com.melrozo.muz.frame.view.TitleBarView;

public class AuthorInfoActivity_ViewBinding implements Unbinder {
  private AuthorInfoActivity target;

  /**
   * The window's decor view is used as the search root, so any view inside the activity's content
   * can be found by id.
   */
  public AuthorInfoActivity_ViewBinding(AuthorInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthorInfoActivity_ViewBinding(AuthorInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    target.tv_firm_info = Utils.findRequiredViewAsType(source, R.id.tv_firm_info, "field 'tv_firm_info'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_official_website = Utils.findRequiredViewAsType(source, R.id.tv_official_website, "field 'tv_official_website'", TextView.class);
    target.tv_contactus = Utils.findRequiredViewAsType(source, R.id.tv_contactus, "field 'tv_contactus'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorInfoActivity target = this.target;
    // Binding can be cleared only once: target is set to null next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_firm_info = null;
    target.tv_email = null;
    target.tv_official_website = null;
    target.tv_contactus = null;
  }
}
