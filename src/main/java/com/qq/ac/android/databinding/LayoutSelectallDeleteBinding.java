/*
 * Wraps the layout_selectall_delete layout: six children found by id, plus the root, which is also
 * exposed as editLayout. Both inflate overloads build the tree and hand it to bind. bind checks
 * each id in a fixed order and throws on the first one it cannot find, naming that view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class LayoutSelectallDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeLinearLayoutClick deleteButton;

  @NonNull
  public final ThemeImageView deleteImg;

  @NonNull
  public final T17TextView deleteText;

  /**
   * This is the same object as rootView, because bind assigns it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ThemeLinearLayoutClick selectAllButton;

  @NonNull
  public final ThemeImageView selectImg;

  @NonNull
  public final T17TextView selectText;

  private LayoutSelectallDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeLinearLayoutClick deleteButton, @NonNull ThemeImageView deleteImg,
      @NonNull T17TextView deleteText, @NonNull LinearLayout editLayout,
      @NonNull ThemeLinearLayoutClick selectAllButton, @NonNull ThemeImageView selectImg,
      @NonNull T17TextView selectText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteImg = deleteImg;
    this.deleteText = deleteText;
    this.editLayout = editLayout;
    this.selectAllButton = selectAllButton;
    this.selectImg = selectImg;
    this.selectText = selectText;
  }

  /**
   * Returns the root typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectallDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectallDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_selectall_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectallDeleteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order delete_button, delete_img, delete_text, select_all_button,
    // select_img, select_text. The first null ends the block, and its id is the one named in the
    // exception.
    missingId: {
      id = R.id.delete_button;
      ThemeLinearLayoutClick deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_img;
      ThemeImageView deleteImg = rootView.findViewById(id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.delete_text;
      T17TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      // The cast runs before the select lookups, so a root that is not a LinearLayout fails with
      // ClassCastException even when later views are also missing.
      LinearLayout editLayout = (LinearLayout) rootView;

      id = R.id.select_all_button;
      ThemeLinearLayoutClick selectAllButton = rootView.findViewById(id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.select_img;
      ThemeImageView selectImg = rootView.findViewById(id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.select_text;
      T17TextView selectText = rootView.findViewById(id);
      if (selectText == null) {
        break missingId;
      }

      return new LayoutSelectallDeleteBinding((LinearLayout) rootView, deleteButton, deleteImg,
          deleteText, editLayout, selectAllButton, selectImg, selectText);
    }
    // This line is reached only after a break, and it converts the recorded id to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
