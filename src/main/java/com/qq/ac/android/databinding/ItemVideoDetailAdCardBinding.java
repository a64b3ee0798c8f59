/*
 * Binds the item_video_detail_ad_card layout: a ThemeLinearLayout root with one required
 * ImageView, comicTvkVipCard. With only one child to check, bind needs no labeled block. It throws
 * at once, naming the resource id, when the view is absent; otherwise it casts the root and stores
 * both views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public final class ItemVideoDetailAdCardBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final ImageView comicTvkVipCard;

  private ItemVideoDetailAdCardBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ImageView comicTvkVipCard) {
    this.rootView = rootView;
    this.comicTvkVipCard = comicTvkVipCard;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailAdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailAdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is left to the addView call below, so
    // the root is added to parent at most once.
    View root = inflater.inflate(LayoutRes2.item_video_detail_ad_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailAdCardBinding bind(@NonNull View rootView) {
    int id = ViewIds.comic_tvk_vip_card;
    ImageView comicTvkVipCard = ViewBindings.findChildViewById(rootView, id);
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    if (comicTvkVipCard == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemVideoDetailAdCardBinding((ThemeLinearLayout) rootView, comicTvkVipCard);
  }
}
