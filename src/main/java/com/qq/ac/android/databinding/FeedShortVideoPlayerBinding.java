/*
 * Binds the views of the layout resource LayoutRes2.feed_short_video_player to typed, final
 * fields, so callers can reach each child without their own lookups. Callers can inflate the
 * layout through either inflate overload, both of which end in bind, or pass an already inflated
 * root straight to bind. bind resolves thirty-three child ids under the root in a fixed order. It
 * hands them, with the root cast to ConstraintLayout, to the private constructor. The first id
 * that is not found stops the lookup and is reported by its resource name in a
 * NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoPortraitProgressView;
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer;
import com.tencent.liteav.play.superplayer.view.TCVodSpeedView;
import com.tencent.liteav.play.superplayer.view.TCVodVideoSetView;

import org.libpag.PAGView;

/**
 * Every field is final and set once by the private constructor, and bind is the only caller of
 * that constructor, so no field of a returned binding is null.
 */
public final class FeedShortVideoPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpgradeVipTip;

  @NonNull
  public final LinearLayout clWelroTorTip;

  @NonNull
  public final ConstraintLayout clWelroTorTipsLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView dramaFilingNo;

  @NonNull
  public final FeedShortVideoPortraitProgressView feedProgress;

  @NonNull
  public final View interceptBottomLayer;

  @NonNull
  public final View llClubInterceptBottomLayer;

  @NonNull
  public final FrameLayout llClubInterceptParent;

  @NonNull
  public final PAGView pagWelroTorTips;

  @NonNull
  public final ConstraintLayout shortVideoBottomLayout;

  @NonNull
  public final TextView shortVideoComment;

  @NonNull
  public final FrameLayout shortVideoCommentLayout;

  @NonNull
  public final TextView shortVideoFreeCardTag;

  @NonNull
  public final ImageView shortVideoFullscreen;

  @NonNull
  public final ImageView shortVideoHideControl;

  @NonNull
  public final ConstraintLayout shortVideoLastVideoTip;

  @NonNull
  public final View shortVideoLastVideoTipBottom;

  @NonNull
  public final ConstraintLayout shortVideoLastVideoTipContent;

  @NonNull
  public final ImageView shortVideoLastVideoTipIcon;

  @NonNull
  public final TextView shortVideoLastVideoTipText;

  @NonNull
  public final View shortVideoLastVideoTipTop;

  @NonNull
  public final FeedFullScreenPlayer shortVideoPlayer;

  @NonNull
  public final ImageView shortVideoSetArrow;

  @NonNull
  public final ImageView shortVideoSetIcon;

  @NonNull
  public final ConstraintLayout shortVideoSetLayout;

  @NonNull
  public final TextView shortVideoSetText;

  @NonNull
  public final TextView shortVideoSpeed;

  @NonNull
  public final TextView tvGdtTips;

  @NonNull
  public final TextView tvWelroTorTips;

  @NonNull
  public final ImageView viewBottomLayer;

  @NonNull
  public final TCVodVideoSetView vodSetView;

  @NonNull
  public final TCVodSpeedView vodSpeedView;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The parameter order must
   * match the argument order in bind's return statement; many parameters share a type, so a swap
   * would still compile and silently wire the wrong view to a field.
   */
  private FeedShortVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpgradeVipTip, @NonNull LinearLayout clWelroTorTip,
      @NonNull ConstraintLayout clWelroTorTipsLayout, @NonNull ImageView cover,
      @NonNull TextView dramaFilingNo, @NonNull FeedShortVideoPortraitProgressView feedProgress,
      @NonNull View interceptBottomLayer, @NonNull View llClubInterceptBottomLayer,
      @NonNull FrameLayout llClubInterceptParent, @NonNull PAGView pagWelroTorTips,
      @NonNull ConstraintLayout shortVideoBottomLayout, @NonNull TextView shortVideoComment,
      @NonNull FrameLayout shortVideoCommentLayout, @NonNull TextView shortVideoFreeCardTag,
      @NonNull ImageView shortVideoFullscreen, @NonNull ImageView shortVideoHideControl,
      @NonNull ConstraintLayout shortVideoLastVideoTip, @NonNull View shortVideoLastVideoTipBottom,
      @NonNull ConstraintLayout shortVideoLastVideoTipContent,
      @NonNull ImageView shortVideoLastVideoTipIcon, @NonNull TextView shortVideoLastVideoTipText,
      @NonNull View shortVideoLastVideoTipTop, @NonNull FeedFullScreenPlayer shortVideoPlayer,
      @NonNull ImageView shortVideoSetArrow, @NonNull ImageView shortVideoSetIcon,
      @NonNull ConstraintLayout shortVideoSetLayout, @NonNull TextView shortVideoSetText,
      @NonNull TextView shortVideoSpeed, @NonNull TextView tvGdtTips, @NonNull TextView tvWelroTorTips,
      @NonNull ImageView viewBottomLayer, @NonNull TCVodVideoSetView vodSetView,
      @NonNull TCVodSpeedView vodSpeedView) {
    this.rootView = rootView;
    this.btnUpgradeVipTip = btnUpgradeVipTip;
    this.clWelroTorTip = clWelroTorTip;
    this.clWelroTorTipsLayout = clWelroTorTipsLayout;
    this.cover = cover;
    this.dramaFilingNo = dramaFilingNo;
    this.feedProgress = feedProgress;
    this.interceptBottomLayer = interceptBottomLayer;
    this.llClubInterceptBottomLayer = llClubInterceptBottomLayer;
    this.llClubInterceptParent = llClubInterceptParent;
    this.pagWelroTorTips = pagWelroTorTips;
    this.shortVideoBottomLayout = shortVideoBottomLayout;
    this.shortVideoComment = shortVideoComment;
    this.shortVideoCommentLayout = shortVideoCommentLayout;
    this.shortVideoFreeCardTag = shortVideoFreeCardTag;
    this.shortVideoFullscreen = shortVideoFullscreen;
    this.shortVideoHideControl = shortVideoHideControl;
    this.shortVideoLastVideoTip = shortVideoLastVideoTip;
    this.shortVideoLastVideoTipBottom = shortVideoLastVideoTipBottom;
    this.shortVideoLastVideoTipContent = shortVideoLastVideoTipContent;
    this.shortVideoLastVideoTipIcon = shortVideoLastVideoTipIcon;
    this.shortVideoLastVideoTipText = shortVideoLastVideoTipText;
    this.shortVideoLastVideoTipTop = shortVideoLastVideoTipTop;
    this.shortVideoPlayer = shortVideoPlayer;
    this.shortVideoSetArrow = shortVideoSetArrow;
    this.shortVideoSetIcon = shortVideoSetIcon;
    this.shortVideoSetLayout = shortVideoSetLayout;
    this.shortVideoSetText = shortVideoSetText;
    this.shortVideoSpeed = shortVideoSpeed;
    this.tvGdtTips = tvGdtTips;
    this.tvWelroTorTips = tvWelroTorTips;
    this.viewBottomLayer = viewBottomLayer;
    this.vodSetView = vodSetView;
    this.vodSpeedView = vodSpeedView;
  }

  /**
   * Satisfies ViewBinding by returning the layout's top-level view, which callers must add to a
   * container themselves when inflate ran without attachToParent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * and is not in any view hierarchy until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FeedShortVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedShortVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is always false here and is handled by the next step, so the inflater returns the
    // inflated view itself rather than the parent.
    View root = inflater.inflate(LayoutRes2.feed_short_video_player, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because addView is
    // called on it directly; a null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child id throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants contain all the ids below. ViewBindings.findChildViewById
   * searches under rootView and returns null for an absent id. The root itself must be a
   * ConstraintLayout, or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static FeedShortVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the constructor call and
    // leaves id holding the id that was not found. Lookups run in this fixed order, so when
    // several views are missing, only the first in the sequence is reported. For example, if cover
    // and vod_speed_view are both absent, the message names cover.
    missingId: {
      id = ViewIds.btn_upgrade_vip_tip;
      TextView btnUpgradeVipTip = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeVipTip == null) {
        break missingId;
      }

      // Field and id names differ here: clWelroTorTip is filled from cl_v_club_tip, so renaming or
      // searching must go by the id rather than the field name. The same pairing of a field name
      // with a cl_v_club or v_club id holds for clWelroTorTipsLayout, pagWelroTorTips and
      // tvWelroTorTips below.
      id = ViewIds.cl_v_club_tip;
      LinearLayout clWelroTorTip = ViewBindings.findChildViewById(rootView, id);
      if (clWelroTorTip == null) {
        break missingId;
      }

      id = ViewIds.cl_v_club_tips_layout;
      ConstraintLayout clWelroTorTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clWelroTorTipsLayout == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.drama_filing_no;
      TextView dramaFilingNo = ViewBindings.findChildViewById(rootView, id);
      if (dramaFilingNo == null) {
        break missingId;
      }

      id = ViewIds.feed_progress;
      FeedShortVideoPortraitProgressView feedProgress = ViewBindings.findChildViewById(rootView, id);
      if (feedProgress == null) {
        break missingId;
      }

      id = ViewIds.intercept_bottom_layer;
      View interceptBottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (interceptBottomLayer == null) {
        break missingId;
      }

      id = ViewIds.llClubIntercept_bottom_layer;
      View llClubInterceptBottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (llClubInterceptBottomLayer == null) {
        break missingId;
      }

      id = ViewIds.llClubInterceptParent;
      FrameLayout llClubInterceptParent = ViewBindings.findChildViewById(rootView, id);
      if (llClubInterceptParent == null) {
        break missingId;
      }

      id = ViewIds.pag_v_club_tips;
      PAGView pagWelroTorTips = ViewBindings.findChildViewById(rootView, id);
      if (pagWelroTorTips == null) {
        break missingId;
      }

      id = ViewIds.short_video_bottom_layout;
      ConstraintLayout shortVideoBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoBottomLayout == null) {
        break missingId;
      }

      id = ViewIds.short_video_comment;
      TextView shortVideoComment = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoComment == null) {
        break missingId;
      }

      id = ViewIds.short_video_comment_layout;
      FrameLayout shortVideoCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoCommentLayout == null) {
        break missingId;
      }

      id = ViewIds.short_video_free_card_tag;
      TextView shortVideoFreeCardTag = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoFreeCardTag == null) {
        break missingId;
      }

      id = ViewIds.short_video_fullscreen;
      ImageView shortVideoFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoFullscreen == null) {
        break missingId;
      }

      id = ViewIds.short_video_hide_control;
      ImageView shortVideoHideControl = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoHideControl == null) {
        break missingId;
      }

      id = ViewIds.short_video_last_video_tip;
      ConstraintLayout shortVideoLastVideoTip = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLastVideoTip == null) {
        break missingId;
      }

      id = ViewIds.short_video_last_video_tip_bottom;
      View shortVideoLastVideoTipBottom = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLastVideoTipBottom == null) {
        break missingId;
      }

      id = ViewIds.short_video_last_video_tip_content;
      ConstraintLayout shortVideoLastVideoTipContent = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLastVideoTipContent == null) {
        break missingId;
      }

      id = ViewIds.short_video_last_video_tip_icon;
      ImageView shortVideoLastVideoTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLastVideoTipIcon == null) {
        break missingId;
      }

      id = ViewIds.short_video_last_video_tip_text;
      TextView shortVideoLastVideoTipText = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLastVideoTipText == null) {
        break missingId;
      }

      id = ViewIds.short_video_last_video_tip_top;
      View shortVideoLastVideoTipTop = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLastVideoTipTop == null) {
        break missingId;
      }

      // Required like every other view, so a layout without short_video_player fails binding here
      // rather than producing a binding with a null player.
      id = ViewIds.short_video_player;
      FeedFullScreenPlayer shortVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoPlayer == null) {
        break missingId;
      }

      id = ViewIds.short_video_set_arrow;
      ImageView shortVideoSetArrow = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoSetArrow == null) {
        break missingId;
      }

      id = ViewIds.short_video_set_icon;
      ImageView shortVideoSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoSetIcon == null) {
        break missingId;
      }

      id = ViewIds.short_video_set_layout;
      ConstraintLayout shortVideoSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoSetLayout == null) {
        break missingId;
      }

      id = ViewIds.short_video_set_text;
      TextView shortVideoSetText = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoSetText == null) {
        break missingId;
      }

      id = ViewIds.short_video_speed;
      TextView shortVideoSpeed = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoSpeed == null) {
        break missingId;
      }

      id = ViewIds.tv_gdt_tips;
      TextView tvGdtTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGdtTips == null) {
        break missingId;
      }

      id = ViewIds.tv_v_club_tips;
      TextView tvWelroTorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWelroTorTips == null) {
        break missingId;
      }

      id = ViewIds.view_bottom_layer;
      ImageView viewBottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLayer == null) {
        break missingId;
      }

      id = ViewIds.vod_set_view;
      TCVodVideoSetView vodSetView = ViewBindings.findChildViewById(rootView, id);
      if (vodSetView == null) {
        break missingId;
      }

      id = ViewIds.vod_speed_view;
      TCVodSpeedView vodSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (vodSpeedView == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups have succeeded. The cast narrows rootView for
      // getRoot and throws ClassCastException if the layout's top-level view is some other type.
      return new FeedShortVideoPlayerBinding((ConstraintLayout) rootView, btnUpgradeVipTip,
          clWelroTorTip, clWelroTorTipsLayout, cover, dramaFilingNo, feedProgress, interceptBottomLayer,
          llClubInterceptBottomLayer, llClubInterceptParent, pagWelroTorTips, shortVideoBottomLayout,
          shortVideoComment, shortVideoCommentLayout, shortVideoFreeCardTag, shortVideoFullscreen,
          shortVideoHideControl, shortVideoLastVideoTip, shortVideoLastVideoTipBottom,
          shortVideoLastVideoTipContent, shortVideoLastVideoTipIcon, shortVideoLastVideoTipText,
          shortVideoLastVideoTipTop, shortVideoPlayer, shortVideoSetArrow, shortVideoSetIcon,
          shortVideoSetLayout, shortVideoSetText, shortVideoSpeed, tvGdtTips, tvWelroTorTips,
          viewBottomLayer, vodSetView, vodSpeedView);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message
    // identifies the view. An id unknown to the resources would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of bind and inflate are not forced to handle
    // it; it only occurs when the layout lacks a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
