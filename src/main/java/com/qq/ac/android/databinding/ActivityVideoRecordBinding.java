/*
 * Binds the layout AppResources.LayoutIds.activity_video_record to 32 public typed fields plus a
 * private root. inflate builds the tree and hands it to bind, and bind can also be called directly
 * on an existing tree. bind looks up each id one after another and calls the private constructor
 * only after every lookup has succeeded, so a returned instance never holds a null field. The
 * first absent id aborts the call with a NullPointerException that names it. The view found under
 * video_record_concat_loading is wrapped in a LayoutUniversalLoadingBinding before it is stored.
 */
package com.qq.ac.android.databinding;

import android.opengl.GLSurfaceView;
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

import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.AppResources;
import com.qq.ac.android.thirdlibs.qiniu.ui.FilterPanel;
import com.qq.ac.android.thirdlibs.qiniu.ui.FilterSlideView;
import com.qq.ac.android.thirdlibs.qiniu.ui.FocusIndicator;
import com.qq.ac.android.thirdlibs.qiniu.ui.SectionProgressBar;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;

/**
 * 视频录制页面
 * @see AppResources.LayoutIds#activity_video_record
 */
public final class ActivityVideoRecordBinding implements ViewBinding {
  /**
   * Private root, typed RelativeLayout because bind casts the passed view to that type; callers
   * get it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor, so a caller can keep
   * references to them for as long as it holds the binding.
   */
  @NonNull
  public final RelativeLayout atlasRecordLayout;

  /**
   * One of five plain TextView speed labels, with normalSpeedText, slowSpeedText,
   * superFastSpeedText and superSlowSpeedText. A view of a non-TextView type under any of these
   * ids makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView fastSpeedText;

  @NonNull
  public final FilterPanel filterPanel;

  @NonNull
  public final FilterSlideView filterSlideView;

  @NonNull
  public final FocusIndicator focusIndicator;

  @NonNull
  public final TextView normalSpeedText;

  @NonNull
  public final GLSurfaceView preview;

  @NonNull
  public final RelativeLayout recordBottomLayout;

  @NonNull
  public final ImageView recordClose;

  @NonNull
  public final LinearLayout recordMusicLayout;

  @NonNull
  public final PAGAnimationView recordPag;

  /**
   * Typed as plain View, so bind accepts any view class under record_pag_view, and callers must
   * cast it themselves to use anything beyond View methods.
   */
  @NonNull
  public final View recordPagView;

  @NonNull
  public final ImageView recordPagViewBg;

  @NonNull
  public final SectionProgressBar recordProgressbar;

  @NonNull
  public final RelativeLayout recordTopLayout;

  @NonNull
  public final TextView slowSpeedText;

  @NonNull
  public final LinearLayout speedChangeLayout;

  @NonNull
  public final TextView superFastSpeedText;

  @NonNull
  public final TextView superSlowSpeedText;

  @NonNull
  public final LinearLayout switchCamera;

  @NonNull
  public final RoundImageView videoRecordAlbum;

  @NonNull
  public final LinearLayout videoRecordAlbumLayout;

  @NonNull
  public final ImageView videoRecordConcat;

  /**
   * A nested binding wrapping the view found under video_record_concat_loading, not a view. The
   * field videoRecordConcatLoadingLayout comes from a separate id and lookup.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding videoRecordConcatLoading;

  @NonNull
  public final RelativeLayout videoRecordConcatLoadingLayout;

  @NonNull
  public final ImageView videoRecordDel;

  @NonNull
  public final LinearLayout videoRecordFilter;

  @NonNull
  public final RelativeLayout videoRecordLayout;

  @NonNull
  public final RoundImageView videoRecordMusicPic;

  @NonNull
  public final LinearLayout videoRecordSpeedChange;

  @NonNull
  public final T11TextView videoRecordSpeedChangeTitle;

  @NonNull
  public final RelativeLayout videoRecordTopLayout;

  /**
   * Takes all 33 references in the same order in which bind passes them. Several parameters share
   * a type: superFastSpeedText and superSlowSpeedText, for example, are adjacent TextViews. Two of
   * these swapped would still compile, so a change to the view list must update the fields, this
   * signature, the assignments and the call in bind together.
   */
  private ActivityVideoRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout atlasRecordLayout, @NonNull TextView fastSpeedText,
      @NonNull FilterPanel filterPanel, @NonNull FilterSlideView filterSlideView,
      @NonNull FocusIndicator focusIndicator, @NonNull TextView normalSpeedText,
      @NonNull GLSurfaceView preview, @NonNull RelativeLayout recordBottomLayout,
      @NonNull ImageView recordClose, @NonNull LinearLayout recordMusicLayout,
      @NonNull PAGAnimationView recordPag, @NonNull View recordPagView,
      @NonNull ImageView recordPagViewBg, @NonNull SectionProgressBar recordProgressbar,
      @NonNull RelativeLayout recordTopLayout, @NonNull TextView slowSpeedText,
      @NonNull LinearLayout speedChangeLayout, @NonNull TextView superFastSpeedText,
      @NonNull TextView superSlowSpeedText, @NonNull LinearLayout switchCamera,
      @NonNull RoundImageView videoRecordAlbum, @NonNull LinearLayout videoRecordAlbumLayout,
      @NonNull ImageView videoRecordConcat,
      @NonNull LayoutUniversalLoadingBinding videoRecordConcatLoading,
      @NonNull RelativeLayout videoRecordConcatLoadingLayout, @NonNull ImageView videoRecordDel,
      @NonNull LinearLayout videoRecordFilter, @NonNull RelativeLayout videoRecordLayout,
      @NonNull RoundImageView videoRecordMusicPic, @NonNull LinearLayout videoRecordSpeedChange,
      @NonNull T11TextView videoRecordSpeedChangeTitle,
      @NonNull RelativeLayout videoRecordTopLayout) {
    this.rootView = rootView;
    this.atlasRecordLayout = atlasRecordLayout;
    this.fastSpeedText = fastSpeedText;
    this.filterPanel = filterPanel;
    this.filterSlideView = filterSlideView;
    this.focusIndicator = focusIndicator;
    this.normalSpeedText = normalSpeedText;
    this.preview = preview;
    this.recordBottomLayout = recordBottomLayout;
    this.recordClose = recordClose;
    this.recordMusicLayout = recordMusicLayout;
    this.recordPag = recordPag;
    this.recordPagView = recordPagView;
    this.recordPagViewBg = recordPagViewBg;
    this.recordProgressbar = recordProgressbar;
    this.recordTopLayout = recordTopLayout;
    this.slowSpeedText = slowSpeedText;
    this.speedChangeLayout = speedChangeLayout;
    this.superFastSpeedText = superFastSpeedText;
    this.superSlowSpeedText = superSlowSpeedText;
    this.switchCamera = switchCamera;
    this.videoRecordAlbum = videoRecordAlbum;
    this.videoRecordAlbumLayout = videoRecordAlbumLayout;
    this.videoRecordConcat = videoRecordConcat;
    this.videoRecordConcatLoading = videoRecordConcatLoading;
    this.videoRecordConcatLoadingLayout = videoRecordConcatLoadingLayout;
    this.videoRecordDel = videoRecordDel;
    this.videoRecordFilter = videoRecordFilter;
    this.videoRecordLayout = videoRecordLayout;
    this.videoRecordMusicPic = videoRecordMusicPic;
    this.videoRecordSpeedChange = videoRecordSpeedChange;
    this.videoRecordSpeedChangeTitle = videoRecordSpeedChangeTitle;
    this.videoRecordTopLayout = videoRecordTopLayout;
  }

  /**
   * Returns the root typed as RelativeLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is neither attached nor given
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false; attaching happens through addView below, so the root that
    // bind receives is the same instance the parent holds.
    View root = inflater.inflate(AppResources.LayoutIds.activity_video_record, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in ascending order of id name, from atlas_record_layout to
    // video_record_top_layout. With several ids absent, the message names whichever sorts first:
    // if record_close and switch_camera are both missing, record_close is reported.
    missingId: {
      id = AppResources.id.atlas_record_layout;
      RelativeLayout atlasRecordLayout = rootView.findViewById(id);
      if (atlasRecordLayout == null) {
        break missingId;
      }

      id = AppResources.id.fast_speed_text;
      TextView fastSpeedText = rootView.findViewById(id);
      if (fastSpeedText == null) {
        break missingId;
      }

      id = AppResources.id.filterPanel;
      FilterPanel filterPanel = rootView.findViewById(id);
      if (filterPanel == null) {
        break missingId;
      }

      id = AppResources.id.filter_slide_view;
      FilterSlideView filterSlideView = rootView.findViewById(id);
      if (filterSlideView == null) {
        break missingId;
      }

      id = AppResources.id.focus_indicator;
      FocusIndicator focusIndicator = rootView.findViewById(id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = AppResources.id.normal_speed_text;
      TextView normalSpeedText = rootView.findViewById(id);
      if (normalSpeedText == null) {
        break missingId;
      }

      // The id names preview, filterPanel and filter_slide_view also appear in
      // ActivityVideoEditBinding. findViewById searches only below the given root, so each binding
      // finds the views of its own tree.
      id = AppResources.id.preview;
      GLSurfaceView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = AppResources.id.record_bottom_layout;
      RelativeLayout recordBottomLayout = rootView.findViewById(id);
      if (recordBottomLayout == null) {
        break missingId;
      }

      id = AppResources.id.record_close;
      ImageView recordClose = rootView.findViewById(id);
      if (recordClose == null) {
        break missingId;
      }

      id = AppResources.id.record_music_layout;
      LinearLayout recordMusicLayout = rootView.findViewById(id);
      if (recordMusicLayout == null) {
        break missingId;
      }

      id = AppResources.id.record_pag;
      PAGAnimationView recordPag = rootView.findViewById(id);
      if (recordPag == null) {
        break missingId;
      }

      id = AppResources.id.record_pag_view;
      // Checked only for null, with no narrower type, so any view under this id passes.
      View recordPagView = rootView.findViewById(id);
      if (recordPagView == null) {
        break missingId;
      }

      id = AppResources.id.record_pag_view_bg;
      ImageView recordPagViewBg = rootView.findViewById(id);
      if (recordPagViewBg == null) {
        break missingId;
      }

      id = AppResources.id.record_progressbar;
      SectionProgressBar recordProgressbar = rootView.findViewById(id);
      if (recordProgressbar == null) {
        break missingId;
      }

      id = AppResources.id.record_top_layout;
      RelativeLayout recordTopLayout = rootView.findViewById(id);
      if (recordTopLayout == null) {
        break missingId;
      }

      id = AppResources.id.slow_speed_text;
      TextView slowSpeedText = rootView.findViewById(id);
      if (slowSpeedText == null) {
        break missingId;
      }

      id = AppResources.id.speed_change_layout;
      LinearLayout speedChangeLayout = rootView.findViewById(id);
      if (speedChangeLayout == null) {
        break missingId;
      }

      id = AppResources.id.super_fast_speed_text;
      TextView superFastSpeedText = rootView.findViewById(id);
      if (superFastSpeedText == null) {
        break missingId;
      }

      id = AppResources.id.super_slow_speed_text;
      TextView superSlowSpeedText = rootView.findViewById(id);
      if (superSlowSpeedText == null) {
        break missingId;
      }

      id = AppResources.id.switch_camera;
      LinearLayout switchCamera = rootView.findViewById(id);
      if (switchCamera == null) {
        break missingId;
      }

      id = AppResources.id.video_record_album;
      RoundImageView videoRecordAlbum = rootView.findViewById(id);
      if (videoRecordAlbum == null) {
        break missingId;
      }

      id = AppResources.id.video_record_album_layout;
      LinearLayout videoRecordAlbumLayout = rootView.findViewById(id);
      if (videoRecordAlbumLayout == null) {
        break missingId;
      }

      id = AppResources.id.video_record_concat;
      ImageView videoRecordConcat = rootView.findViewById(id);
      if (videoRecordConcat == null) {
        break missingId;
      }

      id = AppResources.id.video_record_concat_loading;
      View videoRecordConcatLoading = rootView.findViewById(id);
      if (videoRecordConcatLoading == null) {
        break missingId;
      }
      // Created right after its null check, before the eight remaining lookups. If a later id such
      // as video_record_del is missing, this object is dropped with the rest, and the exception
      // names that later id.
      LayoutUniversalLoadingBinding binding_videoRecordConcatLoading = LayoutUniversalLoadingBinding.bind(videoRecordConcatLoading);

      id = AppResources.id.video_record_concat_loading_layout;
      RelativeLayout videoRecordConcatLoadingLayout = rootView.findViewById(id);
      if (videoRecordConcatLoadingLayout == null) {
        break missingId;
      }

      id = AppResources.id.video_record_del;
      ImageView videoRecordDel = rootView.findViewById(id);
      if (videoRecordDel == null) {
        break missingId;
      }

      id = AppResources.id.video_record_filter;
      LinearLayout videoRecordFilter = rootView.findViewById(id);
      if (videoRecordFilter == null) {
        break missingId;
      }

      id = AppResources.id.video_record_layout;
      RelativeLayout videoRecordLayout = rootView.findViewById(id);
      if (videoRecordLayout == null) {
        break missingId;
      }

      id = AppResources.id.video_record_music_pic;
      RoundImageView videoRecordMusicPic = rootView.findViewById(id);
      if (videoRecordMusicPic == null) {
        break missingId;
      }

      id = AppResources.id.video_record_speed_change;
      LinearLayout videoRecordSpeedChange = rootView.findViewById(id);
      if (videoRecordSpeedChange == null) {
        break missingId;
      }

      id = AppResources.id.video_record_speed_change_title;
      T11TextView videoRecordSpeedChangeTitle = rootView.findViewById(id);
      if (videoRecordSpeedChangeTitle == null) {
        break missingId;
      }

      id = AppResources.id.video_record_top_layout;
      RelativeLayout videoRecordTopLayout = rootView.findViewById(id);
      if (videoRecordTopLayout == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; a different root type makes bind throw
      // ClassCastException here, after all 32 lookups have already succeeded.
      return new ActivityVideoRecordBinding((RelativeLayout) rootView, atlasRecordLayout,
          fastSpeedText, filterPanel, filterSlideView, focusIndicator, normalSpeedText, preview,
          recordBottomLayout, recordClose, recordMusicLayout, recordPag, recordPagView,
          recordPagViewBg, recordProgressbar, recordTopLayout, slowSpeedText, speedChangeLayout,
          superFastSpeedText, superSlowSpeedText, switchCamera, videoRecordAlbum,
          videoRecordAlbumLayout, videoRecordConcat, binding_videoRecordConcatLoading,
          videoRecordConcatLoadingLayout, videoRecordDel, videoRecordFilter, videoRecordLayout,
          videoRecordMusicPic, videoRecordSpeedChange, videoRecordSpeedChangeTitle,
          videoRecordTopLayout);
    }
    // id still holds the last value assigned before the break, which is the lookup that failed.
    // getResourceName gives its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflate and bind can fail at runtime on an incomplete layout without declaring
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
