/*
 * Binds a small mall item made of a rounded cover image, a tip text and a title text under a
 * ThemeRelativeLayout root. inflate builds the tree from LayoutRes2.item_video_mall and hands its
 * root to bind. bind finds the three views by id and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ItemVideoMallBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView mallCover;

  @NonNull
  public final T11TextView mallTip;

  @NonNull
  public final T13TextView mallTitle;

  /**
   * Private; only bind constructs instances, and only after all three views were found.
   */
  private ItemVideoMallBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView mallCover, @NonNull T11TextView mallTip,
      @NonNull T13TextView mallTitle) {
    this.rootView = rootView;
    this.mallCover = mallCover;
    this.mallTip = mallTip;
    this.mallTitle = mallTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent decides below whether the root
    // is added to it.
    View root = inflater.inflate(LayoutRes2.item_video_mall, parent, false);
    // parent must be non-null when this is true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoMallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its name.
    int id;
    // Each lookup breaks out of this block on null, so the return is skipped and the throw uses
    // the id of the missing view. With mall_tip absent, for instance, mall_title is never searched
    // and the message names mall_tip.
    missingId: {
      id = ViewIds.mall_cover;
      RoundImageView mallCover = ViewBindings.findChildViewById(rootView, id);
      if (mallCover == null) {
        break missingId;
      }

      id = ViewIds.mall_tip;
      T11TextView mallTip = ViewBindings.findChildViewById(rootView, id);
      if (mallTip == null) {
        break missingId;
      }

      id = ViewIds.mall_title;
      T13TextView mallTitle = ViewBindings.findChildViewById(rootView, id);
      if (mallTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ThemeRelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemVideoMallBinding((ThemeRelativeLayout) rootView, mallCover, mallTip,
          mallTitle);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
