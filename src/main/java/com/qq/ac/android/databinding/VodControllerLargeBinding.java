/*
 * Gives typed references to the child views of the large video player controller layout, so
 * callers need no id lookups of their own. Callers get an instance from inflate, which inflates
 * LayoutRes2.vod_controller_large and hands the new root to bind, or from bind on a view that is
 * already inflated. bind looks up forty-two child views by id in a fixed order and stops at the
 * first one that is absent, throwing an exception that names that id; only when every lookup
 * succeeds does it call the private constructor. Each reference is final and is set once there, so
 * a binding always reflects the view tree as it was at bind time.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeDanmuEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.tencent.liteav.play.superplayer.view.TCPointSeekBar;
import com.tencent.liteav.play.superplayer.view.TCVideoProgressLayout;
import com.tencent.liteav.play.superplayer.view.TCVodMoreView;
import com.tencent.liteav.play.superplayer.view.TCVodPauseView;
import com.tencent.liteav.play.superplayer.view.TCVodQualityView;
import com.tencent.liteav.play.superplayer.view.TCVodSpeedView;
import com.tencent.liteav.play.superplayer.view.TCVodVideoSetView;
import com.tencent.liteav.play.superplayer.view.TCVolumeBrightnessProgressLayout;
import com.tencent.liteav.play.superplayer.view.VideoPageStateView;
import com.tencent.liteav.play.superplayer.view.VideoToastView;
import com.tencent.liteav.play.superplayer.view.danmusetting.TCDanmuSetting;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * holding an instance therefore means every lookup in bind returned a view.
 */
public final class VodControllerLargeBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to RelativeLayout. A root of another type passes
   * every lookup and then fails with ClassCastException at that cast, not with the missing-view
   * error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ThemeDanmuEditView commentEdit;

  @NonNull
  public final TCDanmuSetting danmuSettingView;

  @NonNull
  public final TCVolumeBrightnessProgressLayout gestureProgress;

  /**
   * Declared as RelativeLayout, not ImageView, so callers get the layout API here and no image
   * methods.
   */
  @NonNull
  public final RelativeLayout ivBack;

  @NonNull
  public final ImageView ivDanmuSetting;

  @NonNull
  public final ImageView ivDanmuku;

  @NonNull
  public final ImageView ivLock;

  /**
   * Bound separately from ivLock; bind requires both ids to be present, even though they are
   * distinct views.
   */
  @NonNull
  public final RelativeLayout ivLockLayout;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ThemeIcon ivNextSet;

  /**
   * The portrait variants such as this one and ivPausePortrait are separate required views, so the
   * layout must contain both the landscape and the portrait controls.
   */
  @NonNull
  public final ThemeIcon ivNextSetPortrait;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPausePortrait;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final TextView largeTvVttText;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutReplay;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ProgressBar pbLive;

  /**
   * Typed as TCPointSeekBar, so the view under seekbar_progress must be that class or a subclass,
   * or the typed assignment in bind fails.
   */
  @NonNull
  public final TCPointSeekBar seekbarProgress;

  @NonNull
  public final LinearLayout topRightTool;

  @NonNull
  public final TextView tvBackToLive;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoSet;

  @NonNull
  public final ImageView unionVip;

  @NonNull
  public final ImageView unionVipPortrait;

  @NonNull
  public final ThemeImageView videoLogo;

  @NonNull
  public final VideoPageStateView videoPageState;

  @NonNull
  public final VideoToastView videoPageToast;

  @NonNull
  public final TCVodPauseView videoPauseView;

  @NonNull
  public final TCVideoProgressLayout videoProgressLayout;

  @NonNull
  public final TCVodMoreView vodMoreView;

  @NonNull
  public final TCVodQualityView vodQualityView;

  @NonNull
  public final TCVodVideoSetView vodSetView;

  @NonNull
  public final TCVodSpeedView vodSpeedView;

  /**
   * Parameters are positional and many share a type (a dozen ImageView, eight TextView), so a
   * swapped argument still compiles and silently binds one field to the wrong view. Adding a view
   * means keeping the field, this parameter list, the assignments and the call in bind in the same
   * order.
   */
  private VodControllerLargeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView collect,
      @NonNull ThemeDanmuEditView commentEdit, @NonNull TCDanmuSetting danmuSettingView,
      @NonNull TCVolumeBrightnessProgressLayout gestureProgress,
      @NonNull RelativeLayout ivBack, @NonNull ImageView ivDanmuSetting,
      @NonNull ImageView ivDanmuku, @NonNull ImageView ivLock, @NonNull RelativeLayout ivLockLayout,
      @NonNull ImageView ivMore, @NonNull ThemeIcon ivNextSet,
      @NonNull ThemeIcon ivNextSetPortrait, @NonNull ImageView ivPause,
      @NonNull ImageView ivPausePortrait, @NonNull ImageView ivShare,
      @NonNull ImageView ivSnapshot, @NonNull TextView largeTvVttText,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout layoutProgress,
      @NonNull LinearLayout layoutReplay, @NonNull RelativeLayout layoutTop,
      @NonNull ProgressBar pbLive, @NonNull TCPointSeekBar seekbarProgress,
      @NonNull LinearLayout topRightTool, @NonNull TextView tvBackToLive,
      @NonNull TextView tvCurrent, @NonNull TextView tvDuration, @NonNull TextView tvQuality,
      @NonNull TextView tvSpeed, @NonNull TextView tvTitle, @NonNull TextView tvVideoSet,
      @NonNull ImageView unionVip, @NonNull ImageView unionVipPortrait,
      @NonNull ThemeImageView videoLogo, @NonNull VideoPageStateView videoPageState,
      @NonNull VideoToastView videoPageToast, @NonNull TCVodPauseView videoPauseView,
      @NonNull TCVideoProgressLayout videoProgressLayout, @NonNull TCVodMoreView vodMoreView,
      @NonNull TCVodQualityView vodQualityView, @NonNull TCVodVideoSetView vodSetView,
      @NonNull TCVodSpeedView vodSpeedView) {
    // No null checks here; the @NonNull contract rests on bind having broken out for any lookup
    // that returned null.
    this.rootView = rootView;
    this.collect = collect;
    this.commentEdit = commentEdit;
    this.danmuSettingView = danmuSettingView;
    this.gestureProgress = gestureProgress;
    this.ivBack = ivBack;
    this.ivDanmuSetting = ivDanmuSetting;
    this.ivDanmuku = ivDanmuku;
    this.ivLock = ivLock;
    this.ivLockLayout = ivLockLayout;
    this.ivMore = ivMore;
    this.ivNextSet = ivNextSet;
    this.ivNextSetPortrait = ivNextSetPortrait;
    this.ivPause = ivPause;
    this.ivPausePortrait = ivPausePortrait;
    this.ivShare = ivShare;
    this.ivSnapshot = ivSnapshot;
    this.largeTvVttText = largeTvVttText;
    this.layoutBottom = layoutBottom;
    this.layoutProgress = layoutProgress;
    this.layoutReplay = layoutReplay;
    this.layoutTop = layoutTop;
    this.pbLive = pbLive;
    this.seekbarProgress = seekbarProgress;
    this.topRightTool = topRightTool;
    this.tvBackToLive = tvBackToLive;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvQuality = tvQuality;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
    this.tvVideoSet = tvVideoSet;
    this.unionVip = unionVip;
    this.unionVipPortrait = unionVipPortrait;
    this.videoLogo = videoLogo;
    this.videoPageState = videoPageState;
    this.videoPageToast = videoPageToast;
    this.videoPauseView = videoPauseView;
    this.videoProgressLayout = videoProgressLayout;
    this.vodMoreView = vodMoreView;
    this.vodQualityView = vodQualityView;
    this.vodSetView = vodSetView;
    this.vodSpeedView = vodSpeedView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding by returning the root passed to bind, typed as RelativeLayout to match
    // the cast there.
    return rootView;
  }

  @NonNull
  public static VodControllerLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the layout's root LayoutParams are not resolved against
    // any container; callers must attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodControllerLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater returns the parent
    // instead of the layout root, and bind would then search the wrong tree. A non-null parent is
    // still passed so the root's layout attributes produce proper LayoutParams.
    View root = inflater.inflate(LayoutRes2.vod_controller_large, parent, false);
    // attachToParent true requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so the returned object refers to a root that is already
    // in the parent when one was asked for.
    return bind(root);
  }

  @NonNull
  public static VodControllerLargeBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so that after a break it identifies the view that
    // was not found.
    int id;
    // The labeled block is left either by the return at its end or by a break, so reaching the
    // code after it always means some lookup failed.
    missingId: {
      id = ViewIds.collect;
      // findChildViewById searches below rootView; the generic result is cast at this assignment,
      // so a view of the wrong class under this id throws ClassCastException rather than reaching
      // the missing-id path.
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      // Lookups run in this fixed order and the first null wins: if both iv_lock and tv_title were
      // absent, the message would name iv_lock, because its lookup comes first.
      id = ViewIds.comment_edit;
      ThemeDanmuEditView commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = ViewIds.danmu_setting_view;
      TCDanmuSetting danmuSettingView = ViewBindings.findChildViewById(rootView, id);
      if (danmuSettingView == null) {
        break missingId;
      }

      id = ViewIds.gesture_progress;
      TCVolumeBrightnessProgressLayout gestureProgress = ViewBindings.findChildViewById(rootView, id);
      if (gestureProgress == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      RelativeLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_danmu_setting;
      ImageView ivDanmuSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmuSetting == null) {
        break missingId;
      }

      id = ViewIds.iv_danmuku;
      ImageView ivDanmuku = ViewBindings.findChildViewById(rootView, id);
      if (ivDanmuku == null) {
        break missingId;
      }

      id = ViewIds.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = ViewIds.iv_lock_layout;
      RelativeLayout ivLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivLockLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // Field names are the id names converted from snake_case to camelCase, for example
      // iv_next_set_portrait becomes ivNextSetPortrait; renaming an id in the layout changes both
      // the ViewIds constant and this lookup.
      id = ViewIds.iv_next_set;
      ThemeIcon ivNextSet = ViewBindings.findChildViewById(rootView, id);
      if (ivNextSet == null) {
        break missingId;
      }

      id = ViewIds.iv_next_set_portrait;
      ThemeIcon ivNextSetPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivNextSetPortrait == null) {
        break missingId;
      }

      id = ViewIds.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = ViewIds.iv_pause_portrait;
      ImageView ivPausePortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPausePortrait == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      // A TextView is required here, as for every id in this method; there are no optional views,
      // so removing any of these from the layout makes bind throw for every caller.
      id = ViewIds.large_tv_vtt_text;
      TextView largeTvVttText = ViewBindings.findChildViewById(rootView, id);
      if (largeTvVttText == null) {
        break missingId;
      }

      id = ViewIds.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = ViewIds.layout_replay;
      LinearLayout layoutReplay = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplay == null) {
        break missingId;
      }

      id = ViewIds.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewIds.pb_live;
      ProgressBar pbLive = ViewBindings.findChildViewById(rootView, id);
      if (pbLive == null) {
        break missingId;
      }

      id = ViewIds.seekbar_progress;
      TCPointSeekBar seekbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekbarProgress == null) {
        break missingId;
      }

      id = ViewIds.top_right_tool;
      LinearLayout topRightTool = ViewBindings.findChildViewById(rootView, id);
      if (topRightTool == null) {
        break missingId;
      }

      // This id mixes underscore and camel case, so the ViewIds constant keeps that exact spelling
      // and the field becomes tvBackToLive.
      id = ViewIds.tv_backToLive;
      TextView tvBackToLive = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToLive == null) {
        break missingId;
      }

      id = ViewIds.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = ViewIds.tv_quality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      id = ViewIds.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_video_set;
      TextView tvVideoSet = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSet == null) {
        break missingId;
      }

      id = ViewIds.union_vip;
      ImageView unionVip = ViewBindings.findChildViewById(rootView, id);
      if (unionVip == null) {
        break missingId;
      }

      id = ViewIds.union_vip_portrait;
      ImageView unionVipPortrait = ViewBindings.findChildViewById(rootView, id);
      if (unionVipPortrait == null) {
        break missingId;
      }

      id = ViewIds.video_logo;
      ThemeImageView videoLogo = ViewBindings.findChildViewById(rootView, id);
      if (videoLogo == null) {
        break missingId;
      }

      id = ViewIds.video_page_state;
      VideoPageStateView videoPageState = ViewBindings.findChildViewById(rootView, id);
      if (videoPageState == null) {
        break missingId;
      }

      id = ViewIds.video_page_toast;
      VideoToastView videoPageToast = ViewBindings.findChildViewById(rootView, id);
      if (videoPageToast == null) {
        break missingId;
      }

      id = ViewIds.video_pause_view;
      TCVodPauseView videoPauseView = ViewBindings.findChildViewById(rootView, id);
      if (videoPauseView == null) {
        break missingId;
      }

      id = ViewIds.video_progress_layout;
      TCVideoProgressLayout videoProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressLayout == null) {
        break missingId;
      }

      // Ids already written in camelCase, like this one and vodQualityView, map to fields of the
      // same name unchanged.
      id = ViewIds.vodMoreView;
      TCVodMoreView vodMoreView = ViewBindings.findChildViewById(rootView, id);
      if (vodMoreView == null) {
        break missingId;
      }

      id = ViewIds.vodQualityView;
      TCVodQualityView vodQualityView = ViewBindings.findChildViewById(rootView, id);
      if (vodQualityView == null) {
        break missingId;
      }

      // By contrast vod_set_view is snake_case and maps to vodSetView; the field name alone does
      // not reveal which spelling the layout uses.
      id = ViewIds.vod_set_view;
      TCVodVideoSetView vodSetView = ViewBindings.findChildViewById(rootView, id);
      if (vodSetView == null) {
        break missingId;
      }

      // Last lookup; reaching past this check means all forty-two locals are non-null.
      id = ViewIds.vod_speed_view;
      TCVodSpeedView vodSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (vodSpeedView == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter order exactly, because many
      // adjacent arguments share a type and a swap would still compile.
      return new VodControllerLargeBinding((RelativeLayout) rootView, collect, commentEdit,
          danmuSettingView, gestureProgress, ivBack, ivDanmuSetting, ivDanmuku, ivLock,
          ivLockLayout, ivMore, ivNextSet, ivNextSetPortrait, ivPause, ivPausePortrait, ivShare,
          ivSnapshot, largeTvVttText, layoutBottom, layoutProgress, layoutReplay, layoutTop, pbLive,
          seekbarProgress, topRightTool, tvBackToLive, tvCurrent, tvDuration, tvQuality, tvSpeed,
          tvTitle, tvVideoSet, unionVip, unionVipPortrait, videoLogo, videoPageState,
          videoPageToast, videoPauseView, videoProgressLayout, vodMoreView, vodQualityView,
          vodSetView, vodSpeedView);
    }
    // getResourceName turns the int id into its package:type/entry form for the message; an id
    // with no known resource name would make this call itself throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers that catch a different exception
    // type will not intercept a layout that lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
