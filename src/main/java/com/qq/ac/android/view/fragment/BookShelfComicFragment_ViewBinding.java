/*
 * Binds BookShelfComicFragment's view fields to views found by id under a source view, and clears
 * them again. The constructor runs on the UI thread against the inflated layout. Every lookup is
 * required, so a missing id or a wrong view type fails in the constructor instead of leaving a
 * null field. unbind nulls each bound field and drops the fragment reference.
 */
package com.qq.ac.android.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class BookShelfComicFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null marks the binding as released.
   */
  private BookShelfComicFragment target;

  @UiThread
  public BookShelfComicFragment_ViewBinding(BookShelfComicFragment target, View source) {
    this.target = target;

    // Butter Knife throws here if the id is absent or the view is not of the given class. The
    // description string names the field in that error.
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filterContainer, "field 'filterContainer'", RelativeLayout.class);
    target.updateOnlyContainer = Utils.findRequiredViewAsType(source, R.id.updateOnlyContainer, "field 'updateOnlyContainer'", LinearLayout.class);
    target.iconUpdateOnly = Utils.findRequiredViewAsType(source, R.id.iconUpdateOnly, "field 'iconUpdateOnly'", ThemeImageView.class);
    target.txtUpdateOnly = Utils.findRequiredViewAsType(source, R.id.txtUpdateOnly, "field 'txtUpdateOnly'", ThemeTextView.class);
    target.waitOnlyContainer = Utils.findRequiredViewAsType(source, R.id.waitOnlyContainer, "field 'waitOnlyContainer'", LinearLayout.class);
    target.iconWaitOnly = Utils.findRequiredViewAsType(source, R.id.iconWaitOnly, "field 'iconWaitOnly'", ThemeImageView.class);
    target.txtWaitOnly = Utils.findRequiredViewAsType(source, R.id.txtWaitOnly, "field 'txtWaitOnly'", ThemeTextView.class);
    target.likeOnlyContainer = Utils.findRequiredViewAsType(source, R.id.likeOnlyContainer, "field 'likeOnlyContainer'", LinearLayout.class);
    target.iconLikeOnly = Utils.findRequiredViewAsType(source, R.id.iconLikeOnly, "field 'iconLikeOnly'", ThemeImageView.class);
    target.txtLikeOnly = Utils.findRequiredViewAsType(source, R.id.txtLikeOnly, "field 'txtLikeOnly'", ThemeTextView.class);
    target.placeholderLoading = Utils.findRequiredViewAsType(source, R.id.placeholderLoading, "field 'placeholderLoading'", LoadingCat.class);
    target.placeholderError = Utils.findRequiredViewAsType(source, R.id.placeholderError, "field 'placeholderError'", RelativeLayout.class);
    // Bound as a plain View, so no type cast is applied to the retry button.
    target.retryButton = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton'");
    // The edit-bar views use underscore resource ids that differ from the field names, for example
    // select_img bound to selectIcon.
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", LinearLayout.class);
    target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_button, "field 'selectAllBtn'", LinearLayout.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectIcon'", ThemeImageView.class);
    target.selectText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectText'", ThemeTextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", LinearLayout.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'deleteIcon'", ThemeImageView.class);
    target.deleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'deleteText'", ThemeTextView.class);
  }

  /**
   * Clears target's view fields and releases target, and calling it twice
   * has no effect.
   */
  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the fragment's views are released.
    BookShelfComicFragment target = this.target;
    if (target == null) return;
    // Clearing the reference first makes any later unbind call return at the null check.
    this.target = null;

    // Nulling every field stops the fragment from holding views from the layout after unbind.
    target.filterContainer = null;
    target.updateOnlyContainer = null;
    target.iconUpdateOnly = null;
    target.txtUpdateOnly = null;
    target.waitOnlyContainer = null;
    target.iconWaitOnly = null;
    target.txtWaitOnly = null;
    target.likeOnlyContainer = null;
    target.iconLikeOnly = null;
    target.txtLikeOnly = null;
    target.placeholderLoading = null;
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
