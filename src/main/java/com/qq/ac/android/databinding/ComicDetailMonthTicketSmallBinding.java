/*
 * Binds the comic_detail_month_ticket_small layout: a ConstraintLayout root with an image, two
 * text views and a UserRankLayout. Besides standalone inflation, it is bound as the item_mt_short
 * include of ComicDetailComicRewardMedalFrameBinding. In that case its bind receives the included
 * view rather than a freshly inflated one. Lookups run in field order and stop at the first absent
 * id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.tag.view.UserRankLayout;

public final class ComicDetailMonthTicketSmallBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView emptyPic;

  public final TextView mtSmallTitleTv;

  public final UserRankLayout mtSmallUserRank;

  public final TextView mtSmallValueTv;

  private ComicDetailMonthTicketSmallBinding(ConstraintLayout rootView,
      ImageView emptyPic, TextView mtSmallTitleTv,
      UserRankLayout mtSmallUserRank, TextView mtSmallValueTv) {
    this.rootView = rootView;
    this.emptyPic = emptyPic;
    this.mtSmallTitleTv = mtSmallTitleTv;
    this.mtSmallUserRank = mtSmallUserRank;
    this.mtSmallValueTv = mtSmallValueTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComicDetailMonthTicketSmallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComicDetailMonthTicketSmallBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.comic_detail_month_ticket_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComicDetailMonthTicketSmallBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // empty_pic is also an id in the reward medal layout. findViewById here sees only rootView's
      // subtree, so inside the frame this resolves to the month ticket's own image.
      id = AppResources.id.empty_pic;
      ImageView emptyPic = rootView.findViewById(id);
      if (emptyPic == null) {
        break missingId;
      }

      id = AppResources.id.mt_small_title_tv;
      TextView mtSmallTitleTv = rootView.findViewById(id);
      if (mtSmallTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.mt_small_user_rank;
      UserRankLayout mtSmallUserRank = rootView.findViewById(id);
      if (mtSmallUserRank == null) {
        break missingId;
      }

      id = AppResources.id.mt_small_value_tv;
      TextView mtSmallValueTv = rootView.findViewById(id);
      if (mtSmallValueTv == null) {
        break missingId;
      }

      // The root cast comes last, after all four children were found. A wrong root type therefore
      // shows up as a ClassCastException only when every id is present.
      return new ComicDetailMonthTicketSmallBinding((ConstraintLayout) rootView, emptyPic,
          mtSmallTitleTv, mtSmallUserRank, mtSmallValueTv);
    }
    // The message carries the full resource name of whichever of the four ids failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
