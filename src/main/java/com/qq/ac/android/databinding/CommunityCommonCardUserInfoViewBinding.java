/*
 * Binds the community card user-info layout, a LinearLayout root with seven named children, to
 * typed public fields. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks the children up in field order and throws, naming the first id it cannot find. The
 * constructor is private and only bind calls it, so a returned binding never holds a null view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomScoreStarView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.UserNick;

public final class CommunityCommonCardUserInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extInfo;

  @NonNull
  public final CustomScoreStarView headerScoreStar;

  @NonNull
  public final UserHeadView qqhead;

  @NonNull
  public final TextView time;

  @NonNull
  public final UserNick userNick;

  @NonNull
  public final TextView verifyFlag;

  @NonNull
  public final TextView viewCount;

  private CommunityCommonCardUserInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extInfo, @NonNull CustomScoreStarView headerScoreStar,
      @NonNull UserHeadView qqhead, @NonNull TextView time, @NonNull UserNick userNick,
      @NonNull TextView verifyFlag, @NonNull TextView viewCount) {
    this.rootView = rootView;
    this.extInfo = extInfo;
    this.headerScoreStar = headerScoreStar;
    this.qqhead = qqhead;
    this.time = time;
    this.userNick = userNick;
    this.verifyFlag = verifyFlag;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityCommonCardUserInfoViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root's own layout_ attributes are not applied as LayoutParams until
    // some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityCommonCardUserInfoViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding by hand keeps root equal to the inflated layout,
    // which bind needs. When attachToParent is true, parent has to be non-null.
    View root = inflater.inflate(LayoutRes2.community_common_card_user_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return fails after all lookups have
   * passed.
   */
  @NonNull
  public static CommunityCommonCardUserInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookup order fixes which id gets reported: with time and view_count both absent, the
    // break after time leaves id as ViewIds.time, and view_count is never checked.
    missingId: {
      id = ViewIds.ext_info;
      TextView extInfo = ViewBindings.findChildViewById(rootView, id);
      if (extInfo == null) {
        break missingId;
      }

      id = ViewIds.header_score_star;
      CustomScoreStarView headerScoreStar = ViewBindings.findChildViewById(rootView, id);
      if (headerScoreStar == null) {
        break missingId;
      }

      id = ViewIds.qqhead;
      UserHeadView qqhead = ViewBindings.findChildViewById(rootView, id);
      if (qqhead == null) {
        break missingId;
      }

      id = ViewIds.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.user_nick;
      UserNick userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      id = ViewIds.verify_flag;
      TextView verifyFlag = ViewBindings.findChildViewById(rootView, id);
      if (verifyFlag == null) {
        break missingId;
      }

      id = ViewIds.view_count;
      TextView viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      return new CommunityCommonCardUserInfoViewBinding((LinearLayout) rootView, extInfo,
          headerScoreStar, qqhead, time, userNick, verifyFlag, viewCount);
    }
    // getResourceName yields the package-qualified entry name, so the message names the missing
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
