/*
 * Binds the comic_detail_comic_reward_medal_frame layout: a ConstraintLayout root holding two
 * included layouts, each with its own nested binding. bind finds item_fans_medal first and
 * item_mt_short second, passing each found view to the matching child bind. The frame therefore
 * fails as soon as either include, or any view inside one, is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class ComicDetailComicRewardMedalFrameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ComicDetailRewardMedalBinding itemFansMedal;

  public final ComicDetailMonthTicketSmallBinding itemMtShort;

  private ComicDetailComicRewardMedalFrameBinding(ConstraintLayout rootView,
      ComicDetailRewardMedalBinding itemFansMedal,
      ComicDetailMonthTicketSmallBinding itemMtShort) {
    this.rootView = rootView;
    this.itemFansMedal = itemFansMedal;
    this.itemMtShort = itemMtShort;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComicDetailComicRewardMedalFrameBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComicDetailComicRewardMedalFrameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.comic_detail_comic_reward_medal_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComicDetailComicRewardMedalFrameBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = AppResources.id.item_fans_medal;
      View itemFansMedal = rootView.findViewById(id);
      if (itemFansMedal == null) {
        break missingId;
      }
      // ComicDetailRewardMedalBinding.bind casts the view it gets to ConstraintLayout. The include
      // at item_fans_medal must therefore have a ConstraintLayout root, or a ClassCastException
      // escapes here.
      ComicDetailRewardMedalBinding binding_itemFansMedal = ComicDetailRewardMedalBinding.bind(itemFansMedal);

      id = AppResources.id.item_mt_short;
      View itemMtShort = rootView.findViewById(id);
      if (itemMtShort == null) {
        break missingId;
      }
      // Both child layouts contain an empty_pic id. Each child bind searches only its own subtree,
      // so the two lookups return different ImageViews rather than the first match in the frame.
      ComicDetailMonthTicketSmallBinding binding_itemMtShort = ComicDetailMonthTicketSmallBinding.bind(itemMtShort);

      return new ComicDetailComicRewardMedalFrameBinding((ConstraintLayout) rootView,
          binding_itemFansMedal, binding_itemMtShort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
