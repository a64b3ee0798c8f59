/*
 * Binds BookShelfActivity's header tabs, tab underlines, edit button, pager and top layouts to
 * fields of the target activity, and later clears them. The constructor looks each view up by ID
 * in source through the library's Utils helpers, which throw when a required view is missing, and
 * assigns it to the target. unbind nulls every field the constructor set and drops its own target
 * reference, so a second call throws IllegalStateException.
 */
package com.qq.ac.android.view.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

/**
 * Holds the target from construction until unbind. A null value afterwards marks the bindings as
 * cleared.
 */
public final class BookShelfActivity_ViewBinding implements Unbinder {
  private BookShelfActivity target;

  public BookShelfActivity_ViewBinding(BookShelfActivity target, View source) {
    this.target = target;

    // The string argument names the field in the error Utils raises if the ID is absent or, for
    // AsType lookups, if the view has another class.
    target.titleLayoutComic = Utils.findRequiredViewAsType(source, R.id.title_layout_comic, "field 'titleLayoutComic'", RelativeLayout.class);
    target.titleLayoutCartoon = Utils.findRequiredViewAsType(source, R.id.title_layout_cartoon, "field 'titleLayoutCartoon'", RelativeLayout.class);
    target.titleLayoutNovel = Utils.findRequiredViewAsType(source, R.id.title_layout_novel, "field 'titleLayoutNovel'", RelativeLayout.class);
    target.titleComic = Utils.findRequiredViewAsType(source, R.id.title_comic, "field 'titleComic'", ThemeTextView.class);
    target.titleCartoon = Utils.findRequiredViewAsType(source, R.id.title_cartoon, "field 'titleCartoon'", ThemeTextView.class);
    target.titleNovel = Utils.findRequiredViewAsType(source, R.id.title_novel, "field 'titleNovel'", ThemeTextView.class);
    target.titleLineComic = Utils.findRequiredViewAsType(source, R.id.title_line_comic, "field 'titleLineComic'", ThemeRelativeLayout.class);
    target.titleLineCartoon = Utils.findRequiredViewAsType(source, R.id.title_line_cartoon, "field 'titleLineCartoon'", ThemeRelativeLayout.class);
    target.titleLineNovel = Utils.findRequiredViewAsType(source, R.id.title_line_novel, "field 'titleLineNovel'", ThemeRelativeLayout.class);
    target.editContainer = Utils.findRequiredViewAsType(source, R.id.edit_container, "field 'editContainer'", RelativeLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", ThemeTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // These two use the untyped lookup, so they are bound as a plain View.
    target.titleView = Utils.findRequiredView(source, R.id.title_top_layout, "field 'titleView'");
    target.topSystemLayout = Utils.findRequiredView(source, R.id.top_system_layout, "field 'topSystemLayout'");
  }

  @Override
  public void unbind() {
    BookShelfActivity target = this.target;
    // This null check makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so a binding added to one list must also
    // be added to the other.
    target.titleLayoutComic = null;
    target.titleLayoutCartoon = null;
    target.titleLayoutNovel = null;
    target.titleComic = null;
    target.titleCartoon = null;
    target.titleNovel = null;
    target.titleLineComic = null;
    target.titleLineCartoon = null;
    target.titleLineNovel = null;
    target.editContainer = null;
    target.btnEdit = null;
    target.viewPager = null;
    target.titleView = null;
    target.topSystemLayout = null;
  }
}
