/*
 * Finds every view the novel bookshelf fragment uses inside a given root view and assigns each one
 * to the matching fragment field. The constructor does all the lookups at once, so each listed id
 * must be present in that view tree with the declared type. unbind later sets the same fields back
 * to null and succeeds only once per instance.
 */
package com.qq.ac.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class BookShelfNovelFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, which marks the binding as spent.
   */
  private BookShelfNovelFragment target;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field, if source's tree lacks the
   * id or holds a view of another class, so layout mismatches show up when the binding is created.
   */
  public BookShelfNovelFragment_ViewBinding(BookShelfNovelFragment target, View source) {
    this.target = target;

    // Filter bar: one container with update-only and like-only toggles, each a container, an icon
    // and a text label.
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filterContainer, "field 'filterContainer'", RelativeLayout.class);
    target.updateOnlyContainer = Utils.findRequiredViewAsType(source, R.id.updateOnlyContainer, "field 'updateOnlyContainer'", LinearLayout.class);
    target.iconUpdateOnly = Utils.findRequiredViewAsType(source, R.id.iconUpdateOnly, "field 'iconUpdateOnly'", ThemeImageView.class);
    target.txtUpdateOnly = Utils.findRequiredViewAsType(source, R.id.txtUpdateOnly, "field 'txtUpdateOnly'", ThemeTextView.class);
    target.likeOnlyContainer = Utils.findRequiredViewAsType(source, R.id.likeOnlyContainer, "field 'likeOnlyContainer'", LinearLayout.class);
    target.iconLikeOnly = Utils.findRequiredViewAsType(source, R.id.iconLikeOnly, "field 'iconLikeOnly'", ThemeImageView.class);
    target.txtLikeOnly = Utils.findRequiredViewAsType(source, R.id.txtLikeOnly, "field 'txtLikeOnly'", ThemeTextView.class);
    // Placeholder states for loading, empty and error. The empty state carries its own icon, tip
    // texts, button and no-like image.
    target.placeholderLoading = Utils.findRequiredViewAsType(source, R.id.placeholderLoading, "field 'placeholderLoading'", LoadingCat.class);
    target.placeholderEmpty = Utils.findRequiredViewAsType(source, R.id.placeholderEmpty, "field 'placeholderEmpty'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LinearLayout.class);
    target.emptyIcon = Utils.findRequiredViewAsType(source, R.id.emptyIcon, "field 'emptyIcon'", ThemeImageView.class);
    target.emptyTipBlack = Utils.findRequiredViewAsType(source, R.id.emptyTipBlack, "field 'emptyTipBlack'", ThemeTextView.class);
    target.emptyButton = Utils.findRequiredViewAsType(source, R.id.emptyButton, "field 'emptyButton'", ThemeButton2.class);
    target.emptyTipLogin = Utils.findRequiredViewAsType(source, R.id.emptyTipLogin, "field 'emptyTipLogin'", ThemeTextView.class);
    target.emptyNolike = Utils.findRequiredViewAsType(source, R.id.emptyNolike, "field 'emptyNolike'", ThemeImageView.class);
    target.placeholderError = Utils.findRequiredViewAsType(source, R.id.placeholderError, "field 'placeholderError'", RelativeLayout.class);
    // From here on the ids use underscores and no longer match the field names. The quoted string
    // names the field.
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", ThemeButton2.class);
    // Edit bar with select-all and delete controls, each a LinearLayout with an icon and a label.
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", LinearLayout.class);
    target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_button, "field 'selectAllBtn'", LinearLayout.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectIcon'", ThemeImageView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", ThemeTextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", LinearLayout.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'deleteIcon'", ThemeImageView.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", ThemeTextView.class);
  }

  @Override
  public void unbind() {
    BookShelfNovelFragment target = this.target;
    // A second call sees the null target and throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer refers to the fragment.
    this.target = null;

    // Nulls each field the constructor set, in the same order, so the fragment drops the old
    // views.
    target.filterContainer = null;
    target.updateOnlyContainer = null;
    target.iconUpdateOnly = null;
    target.txtUpdateOnly = null;
    target.likeOnlyContainer = null;
    target.iconLikeOnly = null;
    target.txtLikeOnly = null;
    target.placeholderLoading = null;
    target.placeholderEmpty = null;
    target.emptyLayout = null;
    target.emptyIcon = null;
    target.emptyTipBlack = null;
    target.emptyButton = null;
    target.emptyTipLogin = null;
    target.emptyNolike = null;
    target.placeholderError = null;
    target.retryButton = null;
    target.editLayout = null;
    target.selectAllBtn = null;
    target.selectIcon = null;
    target.selectText = null;
    target.deleteButton = null;
    target.deleteIcon = null;
    target.deleteText = null;
  }
}
