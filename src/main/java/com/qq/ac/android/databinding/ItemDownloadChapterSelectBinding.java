/*
 * Binds a RelativeLayout-rooted layout whose four required children are a RelativeLayout
 * container, a ThemeButton2, a ThemeImageView and a T13TextView. Both inflate overloads end in
 * bind, which searches for the children by id in a fixed order. It either returns a fully
 * populated binding or throws a NullPointerException naming the first missing id.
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
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ItemDownloadChapterSelectBinding implements ViewBinding {
  /**
   * The root is held privately and exposed only through getRoot, while the children are public
   * final fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemContainer;

  /**
   * Named seq like the T17TextView in the chapter binding but typed ThemeButton2 here, so the view
   * under this id in this layout must be a ThemeButton2.
   */
  @NonNull
  public final ThemeButton2 seq;

  @NonNull
  public final ThemeImageView stateIcon;

  @NonNull
  public final T13TextView tips;

  private ItemDownloadChapterSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemContainer, @NonNull ThemeButton2 seq,
      @NonNull ThemeImageView stateIcon, @NonNull T13TextView tips) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.seq = seq;
    this.stateIcon = stateIcon;
    this.tips = tips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadChapterSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadChapterSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only as a source of layout params, so the returned view is the inflated
    // root; addView then attaches it if asked.
    View root = inflater.inflate(LayoutRes2.item_download_chapter_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadChapterSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      id = ViewIds.item_container;
      RelativeLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.seq;
      ThemeButton2 seq = ViewBindings.findChildViewById(rootView, id);
      if (seq == null) {
        break missingId;
      }

      id = ViewIds.state_icon;
      ThemeImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = ViewIds.tips;
      T13TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // All four lookups have passed here; the root cast requires a RelativeLayout.
      return new ItemDownloadChapterSelectBinding((RelativeLayout) rootView, itemContainer, seq,
          stateIcon, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
