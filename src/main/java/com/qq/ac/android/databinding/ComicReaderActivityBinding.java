/*
 * Wraps the reader screen's inflated layout in one object whose final fields point at its child
 * views, so callers reach them without repeated lookups. Either inflate method inflates the layout
 * resource, optionally adds it to a parent, and hands the root to bind. bind is the single place
 * that resolves every id, builds two nested bindings for included layouts, and calls the private
 * constructor. Every field is required: if any id is absent from the tree, bind throws instead of
 * returning a partly filled object, so a layout edit that removes or renames one of these views
 * fails at bind time.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.qq.ac.android.reader.comic.ui.view.BottomFloatView;
import com.qq.ac.android.reader.comic.ui.view.BottomMenuView;
import com.qq.ac.android.reader.comic.ui.view.CollectionFloatView;
import com.qq.ac.android.reader.comic.ui.view.ComicReaderStateView;
import com.qq.ac.android.reader.comic.ui.view.ComicReaderToolBar;

import org.libpag.PAGView;

/**
 * An instance is created only by bind, after each lookup in it has returned a view.
 */
public final class ComicReaderActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object bind received, only
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aiContentTipsView;

  @NonNull
  public final BottomFloatView bottomFloatView;

  @NonNull
  public final BottomMenuView bottomMenu;

  @NonNull
  public final View brightnessCover;

  @NonNull
  public final TextView btnUpgradeVip;

  @NonNull
  public final ConstraintLayout clLimitWelroTorExpireTime;

  @NonNull
  public final CollectionFloatView collectFloatView;

  /**
   * Holds the nested binding built from the included video-player layout rather than the included
   * view itself; that view is reached through the nested binding's own root.
   */
  @NonNull
  public final ComicReaderVideoPlayerItemBinding comicReaderFloatVideoContainer;

  @NonNull
  public final ComicReaderStateView comicReaderStateView;

  @NonNull
  public final ComicReaderToolBar comicToolBar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView danmuGuidePic;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivLimitWelroTorExpireTime;

  @NonNull
  public final ImageView ivLimitWelroTorExpireTimeClose;

  @NonNull
  public final LinearLayout layoutLimitCardTips;

  @NonNull
  public final View nightModeCover;

  @NonNull
  public final PAGView pagGuide;

  @NonNull
  public final View pagGuideBackground;

  @NonNull
  public final PAGView pagWelroTorTips;

  @NonNull
  public final FrameLayout payFragmentContainer;

  /**
   * The three stub fields keep the ViewStub objects themselves; inflating a stub swaps it out of
   * the tree for its layout, so these fields do not give access to the inflated content.
   */
  @NonNull
  public final ViewStub stubBroadcast;

  @NonNull
  public final ViewStub stubDanmu;

  @NonNull
  public final ViewStub stubLastRecommendView;

  @NonNull
  public final ComicReaderVideoTextFloatBinding textFloatLayout;

  @NonNull
  public final TextView tvAutoScrollTips;

  @NonNull
  public final TextView tvLimitCardTips;

  @NonNull
  public final TextView tvLimitWelroTorExpireTimeTips;

  @NonNull
  public final TextView tvLimitWelroTorTips;

  /**
   * Private and only called from bind, which supplies every argument in the same order as the
   * fields.
   */
  private ComicReaderActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aiContentTipsView, @NonNull BottomFloatView bottomFloatView,
      @NonNull BottomMenuView bottomMenu, @NonNull View brightnessCover,
      @NonNull TextView btnUpgradeVip, @NonNull ConstraintLayout clLimitWelroTorExpireTime,
      @NonNull CollectionFloatView collectFloatView,
      @NonNull ComicReaderVideoPlayerItemBinding comicReaderFloatVideoContainer,
      @NonNull ComicReaderStateView comicReaderStateView, @NonNull ComicReaderToolBar comicToolBar,
      @NonNull FrameLayout contentContainer, @NonNull ImageView danmuGuidePic,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivLimitWelroTorExpireTime,
      @NonNull ImageView ivLimitWelroTorExpireTimeClose, @NonNull LinearLayout layoutLimitCardTips,
      @NonNull View nightModeCover, @NonNull PAGView pagGuide, @NonNull View pagGuideBackground,
      @NonNull PAGView pagWelroTorTips, @NonNull FrameLayout payFragmentContainer,
      @NonNull ViewStub stubBroadcast, @NonNull ViewStub stubDanmu,
      @NonNull ViewStub stubLastRecommendView,
      @NonNull ComicReaderVideoTextFloatBinding textFloatLayout, @NonNull TextView tvAutoScrollTips,
      @NonNull TextView tvLimitCardTips, @NonNull TextView tvLimitWelroTorExpireTimeTips,
      @NonNull TextView tvLimitWelroTorTips) {
    this.rootView = rootView;
    this.aiContentTipsView = aiContentTipsView;
    this.bottomFloatView = bottomFloatView;
    this.bottomMenu = bottomMenu;
    this.brightnessCover = brightnessCover;
    this.btnUpgradeVip = btnUpgradeVip;
    this.clLimitWelroTorExpireTime = clLimitWelroTorExpireTime;
    this.collectFloatView = collectFloatView;
    this.comicReaderFloatVideoContainer = comicReaderFloatVideoContainer;
    this.comicReaderStateView = comicReaderStateView;
    this.comicToolBar = comicToolBar;
    this.contentContainer = contentContainer;
    this.danmuGuidePic = danmuGuidePic;
    this.fragmentContainer = fragmentContainer;
    this.ivLimitWelroTorExpireTime = ivLimitWelroTorExpireTime;
    this.ivLimitWelroTorExpireTimeClose = ivLimitWelroTorExpireTimeClose;
    this.layoutLimitCardTips = layoutLimitCardTips;
    this.nightModeCover = nightModeCover;
    this.pagGuide = pagGuide;
    this.pagGuideBackground = pagGuideBackground;
    this.pagWelroTorTips = pagWelroTorTips;
    this.payFragmentContainer = payFragmentContainer;
    this.stubBroadcast = stubBroadcast;
    this.stubDanmu = stubDanmu;
    this.stubLastRecommendView = stubLastRecommendView;
    this.textFloatLayout = textFloatLayout;
    this.tvAutoScrollTips = tvAutoScrollTips;
    this.tvLimitCardTips = tvLimitCardTips;
    this.tvLimitWelroTorExpireTimeTips = tvLimitWelroTorExpireTimeTips;
    this.tvLimitWelroTorTips = tvLimitWelroTorTips;
  }

  /**
   * Returns the root handed to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root element have no parent to
   * resolve against and are dropped by the inflater.
   */
  @NonNull
  public static ComicReaderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build layout params for the root even though
   * attachment is left to the flag; parent must be non-null whenever attachToParent is true, since
   * addView is called on it.
   */
  @NonNull
  public static ComicReaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, which is the view
    // bind must receive; attachment is done by hand below.
    View root = inflater.inflate(LayoutRes2.comic_reader_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each id in a fixed order inside a labeled block; the first lookup that returns null
   * breaks out with id still set to that view's id, and the code after the block turns it into an
   * exception, so the method never returns a binding with a missing view.
   */
  @NonNull
  public static ComicReaderActivityBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and names the missing view.
    int id;
    missingId: {
      // Each step assigns id before its lookup; moving a lookup without its assignment would make
      // the error name the wrong view.
      id = ViewIds.ai_content_tips_view;
      TextView aiContentTipsView = ViewBindings.findChildViewById(rootView, id);
      if (aiContentTipsView == null) {
        break missingId;
      }

      id = ViewIds.bottom_float_view;
      BottomFloatView bottomFloatView = ViewBindings.findChildViewById(rootView, id);
      if (bottomFloatView == null) {
        break missingId;
      }

      id = ViewIds.bottom_menu;
      BottomMenuView bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = ViewIds.brightness_cover;
      View brightnessCover = ViewBindings.findChildViewById(rootView, id);
      if (brightnessCover == null) {
        break missingId;
      }

      id = ViewIds.btn_upgrade_vip;
      TextView btnUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeVip == null) {
        break missingId;
      }

      id = ViewIds.cl_limit_v_club_expire_time;
      ConstraintLayout clLimitWelroTorExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (clLimitWelroTorExpireTime == null) {
        break missingId;
      }

      id = ViewIds.collect_float_view;
      CollectionFloatView collectFloatView = ViewBindings.findChildViewById(rootView, id);
      if (collectFloatView == null) {
        break missingId;
      }

      id = ViewIds.comic_reader_float_video_container;
      // Typed as plain View because the included layout's root is wrapped by its own binding on
      // the next line instead of being stored directly.
      View comicReaderFloatVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (comicReaderFloatVideoContainer == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged, since it
      // does not go through the missing-id path below.
      ComicReaderVideoPlayerItemBinding binding_comicReaderFloatVideoContainer = ComicReaderVideoPlayerItemBinding.bind(comicReaderFloatVideoContainer);

      id = ViewIds.comic_reader_state_view;
      ComicReaderStateView comicReaderStateView = ViewBindings.findChildViewById(rootView, id);
      if (comicReaderStateView == null) {
        break missingId;
      }

      id = ViewIds.comic_tool_bar;
      ComicReaderToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.danmu_guide_pic;
      ImageView danmuGuidePic = ViewBindings.findChildViewById(rootView, id);
      if (danmuGuidePic == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_limit_v_club_expire_time;
      ImageView ivLimitWelroTorExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitWelroTorExpireTime == null) {
        break missingId;
      }

      id = ViewIds.iv_limit_v_club_expire_time_close;
      ImageView ivLimitWelroTorExpireTimeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitWelroTorExpireTimeClose == null) {
        break missingId;
      }

      id = ViewIds.layout_limit_card_tips;
      LinearLayout layoutLimitCardTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutLimitCardTips == null) {
        break missingId;
      }

      id = ViewIds.night_mode_cover;
      View nightModeCover = ViewBindings.findChildViewById(rootView, id);
      if (nightModeCover == null) {
        break missingId;
      }

      id = ViewIds.pag_guide;
      PAGView pagGuide = ViewBindings.findChildViewById(rootView, id);
      if (pagGuide == null) {
        break missingId;
      }

      id = ViewIds.pag_guide_background;
      View pagGuideBackground = ViewBindings.findChildViewById(rootView, id);
      if (pagGuideBackground == null) {
        break missingId;
      }

      id = ViewIds.pag_v_club_tips;
      PAGView pagWelroTorTips = ViewBindings.findChildViewById(rootView, id);
      if (pagWelroTorTips == null) {
        break missingId;
      }

      id = ViewIds.pay_fragment_container;
      FrameLayout payFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (payFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.stub_broadcast;
      // A stub is found only while it is still in the tree; after it has been inflated it is no
      // longer there, so binding the same tree again would stop at this id.
      ViewStub stubBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (stubBroadcast == null) {
        break missingId;
      }

      id = ViewIds.stub_danmu;
      ViewStub stubDanmu = ViewBindings.findChildViewById(rootView, id);
      if (stubDanmu == null) {
        break missingId;
      }

      id = ViewIds.stub_last_recommend_view;
      ViewStub stubLastRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (stubLastRecommendView == null) {
        break missingId;
      }

      id = ViewIds.text_float_layout;
      View textFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (textFloatLayout == null) {
        break missingId;
      }
      // Same pattern as the video container above: the found view becomes the root of a second
      // nested binding.
      ComicReaderVideoTextFloatBinding binding_textFloatLayout = ComicReaderVideoTextFloatBinding.bind(textFloatLayout);

      id = ViewIds.tv_auto_scroll_tips;
      TextView tvAutoScrollTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoScrollTips == null) {
        break missingId;
      }

      id = ViewIds.tv_limit_card_tips;
      TextView tvLimitCardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitCardTips == null) {
        break missingId;
      }

      id = ViewIds.tv_limit_v_club_expire_time_tips;
      TextView tvLimitWelroTorExpireTimeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitWelroTorExpireTimeTips == null) {
        break missingId;
      }

      id = ViewIds.tv_limit_v_club_tips;
      TextView tvLimitWelroTorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitWelroTorTips == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a ConstraintLayout; another root type
      // fails with ClassCastException here, after all lookups have succeeded.
      return new ComicReaderActivityBinding((ConstraintLayout) rootView, aiContentTipsView,
          bottomFloatView, bottomMenu, brightnessCover, btnUpgradeVip, clLimitWelroTorExpireTime,
          collectFloatView, binding_comicReaderFloatVideoContainer, comicReaderStateView,
          comicToolBar, contentContainer, danmuGuidePic, fragmentContainer, ivLimitWelroTorExpireTime,
          ivLimitWelroTorExpireTimeClose, layoutLimitCardTips, nightModeCover, pagGuide,
          pagGuideBackground, pagWelroTorTips, payFragmentContainer, stubBroadcast, stubDanmu,
          stubLastRecommendView, binding_textFloatLayout, tvAutoScrollTips, tvLimitCardTips,
          tvLimitWelroTorExpireTimeTips, tvLimitWelroTorTips);
    }
    // Reached only through a break. For example, if the first two lookups succeed and bottom_menu
    // is absent, id still holds that id and getResourceName yields a name of the form
    // package:id/bottom_menu, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, keeping the @NonNull promise on the return type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
