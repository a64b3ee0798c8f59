/*
 * Binds the reading-sticker layout to typed fields so callers reach its views without repeated
 * lookups. Either inflate builds the tree from LayoutRes2.layout_reading_sticker_view and passes
 * its root to bind, or a caller hands an existing tree to bind directly. In both paths the root
 * must be a RelativeLayout, because bind casts it. bind resolves five children by id and throws on
 * the first absent one, so a returned binding has every field set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutReadingStickerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cancel;

  @NonNull
  public final View clickView;

  @NonNull
  public final RelativeLayout sticker;

  @NonNull
  public final RoundImageView stickerPic;

  @NonNull
  public final T11TextView stickerTitle;

  private LayoutReadingStickerViewBinding(@NonNull RelativeLayout rootView, @NonNull View cancel,
      @NonNull View clickView, @NonNull RelativeLayout sticker, @NonNull RoundImageView stickerPic,
      @NonNull T11TextView stickerTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clickView = clickView;
    this.sticker = sticker;
    this.stickerPic = stickerPic;
    this.stickerTitle = stickerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingStickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. With no parent, the XML root's layout parameters are not resolved against
    // any container, and the caller must add getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadingStickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching happens below, so inflate returns the
    // layout's own root rather than parent, while parent still supplies its layout parameters.
    // Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_reading_sticker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingStickerViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, and a null lookup breaks out of this block to the throw, which
    // reports that id. Example: if cancel is found but click_view is not, the message names
    // click_view.
    missingId: {
      id = ViewIds.cancel;
      View cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.click_view;
      View clickView = ViewBindings.findChildViewById(rootView, id);
      if (clickView == null) {
        break missingId;
      }

      id = ViewIds.sticker;
      RelativeLayout sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = ViewIds.sticker_pic;
      RoundImageView stickerPic = ViewBindings.findChildViewById(rootView, id);
      if (stickerPic == null) {
        break missingId;
      }

      id = ViewIds.sticker_title;
      T11TextView stickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickerTitle == null) {
        break missingId;
      }

      // Cast here, so binding a tree whose root is not a RelativeLayout fails with a
      // ClassCastException even when all five children exist.
      return new LayoutReadingStickerViewBinding((RelativeLayout) rootView, cancel, clickView,
          sticker, stickerPic, stickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
