/*
 * Gives typed access to the twenty views that LayoutRes2.activity_score_publish_finish must
 * contain. The inflate overloads inflate that layout and pass its root to bind. bind looks each
 * view up by id under that root in a fixed order. It constructs the binding only when all twenty
 * are present and otherwise throws, naming the first missing id; once built, the fields never
 * change.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomScoreStarView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.ScoreStarDetailView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T18TextView;

/**
 * Instances only hold view references and do not observe the layout, so views added or replaced
 * later are not reflected in these fields.
 */
public final class ActivityScorePublishFinishBinding implements ViewBinding {
  /**
   * Typed as plain RelativeLayout because bind casts the root to it. A layout whose root is
   * another ViewGroup type fails with ClassCastException after every child lookup has passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScoreStarDetailView scoreDetail;

  @NonNull
  public final ImageView scoreFinishPageClose;

  @NonNull
  public final T18TextView scoreFinishPageTitle;

  @NonNull
  public final ThemeButton2 scoreFinishSave;

  @NonNull
  public final ThemeButton2 scoreFinishShare;

  @NonNull
  public final LinearLayout scoreFinishShareLayout;

  @NonNull
  public final RelativeLayout scoreShareCardTopLayout;

  @NonNull
  public final T18TextView scoreShareComicName;

  @NonNull
  public final RoundImageView scoreShareCover;

  @NonNull
  public final T12TextView scoreShareDescription;

  /**
   * The only text field typed as a plain TextView rather than one of the T12TextView or
   * T18TextView classes, so callers see only TextView methods without a cast.
   */
  @NonNull
  public final TextView scoreShareHeaderNum;

  /**
   * Although it is a ThemeRelativeLayout, this is a descendant and not the root; getRoot returns
   * the outer RelativeLayout.
   */
  @NonNull
  public final ThemeRelativeLayout scoreShareLayout;

  @NonNull
  public final ImageView scoreShareLogo;

  @NonNull
  public final ImageView scoreShareQr;

  @NonNull
  public final RelativeLayout scoreShareQrLayout;

  @NonNull
  public final CustomScoreStarView scoreShareStar;

  @NonNull
  public final T12TextView userHeadDes;

  @NonNull
  public final RelativeLayout userHeadLayout;

  @NonNull
  public final RoundImageView userHeadPic;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Private, and its parameter order matches both the field order and the call in bind. Adding a
   * view therefore means changing the fields, this signature and that call together.
   */
  private ActivityScorePublishFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull ScoreStarDetailView scoreDetail, @NonNull ImageView scoreFinishPageClose,
      @NonNull T18TextView scoreFinishPageTitle, @NonNull ThemeButton2 scoreFinishSave,
      @NonNull ThemeButton2 scoreFinishShare, @NonNull LinearLayout scoreFinishShareLayout,
      @NonNull RelativeLayout scoreShareCardTopLayout, @NonNull T18TextView scoreShareComicName,
      @NonNull RoundImageView scoreShareCover, @NonNull T12TextView scoreShareDescription,
      @NonNull TextView scoreShareHeaderNum, @NonNull ThemeRelativeLayout scoreShareLayout,
      @NonNull ImageView scoreShareLogo, @NonNull ImageView scoreShareQr,
      @NonNull RelativeLayout scoreShareQrLayout, @NonNull CustomScoreStarView scoreShareStar,
      @NonNull T12TextView userHeadDes, @NonNull RelativeLayout userHeadLayout,
      @NonNull RoundImageView userHeadPic, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.scoreDetail = scoreDetail;
    this.scoreFinishPageClose = scoreFinishPageClose;
    this.scoreFinishPageTitle = scoreFinishPageTitle;
    this.scoreFinishSave = scoreFinishSave;
    this.scoreFinishShare = scoreFinishShare;
    this.scoreFinishShareLayout = scoreFinishShareLayout;
    this.scoreShareCardTopLayout = scoreShareCardTopLayout;
    this.scoreShareComicName = scoreShareComicName;
    this.scoreShareCover = scoreShareCover;
    this.scoreShareDescription = scoreShareDescription;
    this.scoreShareHeaderNum = scoreShareHeaderNum;
    this.scoreShareLayout = scoreShareLayout;
    this.scoreShareLogo = scoreShareLogo;
    this.scoreShareQr = scoreShareQr;
    this.scoreShareQrLayout = scoreShareQrLayout;
    this.scoreShareStar = scoreShareStar;
    this.userHeadDes = userHeadDes;
    this.userHeadLayout = userHeadLayout;
    this.userHeadPic = userHeadPic;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, so lookups through getRoot reach the same
    // views as the fields.
    return rootView;
  }

  @NonNull
  public static ActivityScorePublishFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-made layout params; the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScorePublishFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params for the root. Attaching happens below, so
    // inflate returns the layout root that bind expects rather than parent.
    View root = inflater.inflate(LayoutRes2.activity_score_publish_finish, parent, false);
    // parent must be non-null when attachToParent is true; the one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScorePublishFinishBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    // Lookups run top to bottom, and the first null breaks out of this block with id still holding
    // that lookup's id. Only a run with no nulls reaches the return inside.
    missingId: {
      // findChildViewById searches under the root, so a root with no children fails at this first
      // lookup, and the message then names score_detail.
      id = ViewIds.score_detail;
      ScoreStarDetailView scoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetail == null) {
        break missingId;
      }

      // For example, if score_detail resolves but score_finish_page_close does not, id now equals
      // ViewIds.score_finish_page_close and the exception names that resource.
      id = ViewIds.score_finish_page_close;
      ImageView scoreFinishPageClose = ViewBindings.findChildViewById(rootView, id);
      if (scoreFinishPageClose == null) {
        break missingId;
      }

      id = ViewIds.score_finish_page_title;
      T18TextView scoreFinishPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreFinishPageTitle == null) {
        break missingId;
      }

      id = ViewIds.score_finish_save;
      ThemeButton2 scoreFinishSave = ViewBindings.findChildViewById(rootView, id);
      if (scoreFinishSave == null) {
        break missingId;
      }

      id = ViewIds.score_finish_share;
      ThemeButton2 scoreFinishShare = ViewBindings.findChildViewById(rootView, id);
      if (scoreFinishShare == null) {
        break missingId;
      }

      id = ViewIds.score_finish_share_layout;
      LinearLayout scoreFinishShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreFinishShareLayout == null) {
        break missingId;
      }

      id = ViewIds.score_share_card_top_layout;
      RelativeLayout scoreShareCardTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareCardTopLayout == null) {
        break missingId;
      }

      id = ViewIds.score_share_comic_name;
      T18TextView scoreShareComicName = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareComicName == null) {
        break missingId;
      }

      id = ViewIds.score_share_cover;
      RoundImageView scoreShareCover = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareCover == null) {
        break missingId;
      }

      id = ViewIds.score_share_description;
      T12TextView scoreShareDescription = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareDescription == null) {
        break missingId;
      }

      id = ViewIds.score_share_header_num;
      TextView scoreShareHeaderNum = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareHeaderNum == null) {
        break missingId;
      }

      id = ViewIds.score_share_layout;
      ThemeRelativeLayout scoreShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareLayout == null) {
        break missingId;
      }

      id = ViewIds.score_share_logo;
      ImageView scoreShareLogo = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareLogo == null) {
        break missingId;
      }

      id = ViewIds.score_share_qr;
      ImageView scoreShareQr = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareQr == null) {
        break missingId;
      }

      id = ViewIds.score_share_qr_layout;
      RelativeLayout scoreShareQrLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareQrLayout == null) {
        break missingId;
      }

      id = ViewIds.score_share_star;
      CustomScoreStarView scoreShareStar = ViewBindings.findChildViewById(rootView, id);
      if (scoreShareStar == null) {
        break missingId;
      }

      id = ViewIds.user_head_des;
      T12TextView userHeadDes = ViewBindings.findChildViewById(rootView, id);
      if (userHeadDes == null) {
        break missingId;
      }

      id = ViewIds.user_head_layout;
      RelativeLayout userHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHeadLayout == null) {
        break missingId;
      }

      id = ViewIds.user_head_pic;
      RoundImageView userHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (userHeadPic == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The cast is the last point in bind
      // that can fail.
      return new ActivityScorePublishFinishBinding((RelativeLayout) rootView, scoreDetail,
          scoreFinishPageClose, scoreFinishPageTitle, scoreFinishSave, scoreFinishShare,
          scoreFinishShareLayout, scoreShareCardTopLayout, scoreShareComicName, scoreShareCover,
          scoreShareDescription, scoreShareHeaderNum, scoreShareLayout, scoreShareLogo, scoreShareQr,
          scoreShareQrLayout, scoreShareStar, userHeadDes, userHeadLayout, userHeadPic, viewShare);
    }
    // Runs only on the failure path. getResourceName maps id back to its package:type/entry name
    // so that the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so the @NonNull return of bind holds on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
