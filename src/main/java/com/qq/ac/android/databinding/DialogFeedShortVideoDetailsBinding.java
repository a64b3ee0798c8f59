/*
 * Binds the views of the dialog_feed_short_video_details layout to typed, final fields so callers
 * can reach them without repeated lookups. Either inflate overload inflates the layout and hands
 * its root to bind. bind looks up every required child by ID, wraps the two header includes in
 * their own binding objects, and passes everything to the private constructor. If any required
 * child is absent, bind throws instead of returning a partial object, so every public field is
 * non-null once an instance exists.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.shortcomicvideo.view.DismissibleCoordinatorLayout;

public final class DialogFeedShortVideoDetailsBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same cast ConstraintLayout here and to the public rootView
   * field, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout btnBottomFollow;

  @NonNull
  public final LinearLayout btnPlayResume;

  @NonNull
  public final LinearLayout btnScrollToCurrent;

  @NonNull
  public final DismissibleCoordinatorLayout coordinatorContent;

  @NonNull
  public final ImageView ivBottomFollowIcon;

  @NonNull
  public final ImageView ivPlayResumeIcon;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * Nested binding for an included header, so its child views are reached through this object
   * rather than through this class.
   */
  @NonNull
  public final ItemDramaHeaderBinding llDramaHeader;

  @NonNull
  public final ItemEpisodeHeaderBinding llEpisodeHeader;

  @NonNull
  public final LinearLayout llSheetContent;

  @NonNull
  public final PageStateView loading;

  @NonNull
  public final RecyclerView rlvEpisodes;

  /**
   * Public alias of the root. It is filled from the same cast in bind as rootView_, so it equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBottomFollowText;

  @NonNull
  public final TextView tvPlayResumeText;

  @NonNull
  public final View vDragHandle;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. The rootView and rootView2
   * arguments arrive as the same object.
   */
  private DialogFeedShortVideoDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout btnBottomFollow,
      @NonNull LinearLayout btnPlayResume, @NonNull LinearLayout btnScrollToCurrent,
      @NonNull DismissibleCoordinatorLayout coordinatorContent, @NonNull ImageView ivBottomFollowIcon,
      @NonNull ImageView ivPlayResumeIcon, @NonNull LinearLayout llBottomBar,
      @NonNull ItemDramaHeaderBinding llDramaHeader, @NonNull ItemEpisodeHeaderBinding llEpisodeHeader,
      @NonNull LinearLayout llSheetContent, @NonNull PageStateView loading,
      @NonNull RecyclerView rlvEpisodes, @NonNull ConstraintLayout rootView2,
      @NonNull TextView tvBottomFollowText, @NonNull TextView tvPlayResumeText,
      @NonNull View vDragHandle) {
    this.rootView_ = rootView;
    this.appBar = appBar;
    this.btnBottomFollow = btnBottomFollow;
    this.btnPlayResume = btnPlayResume;
    this.btnScrollToCurrent = btnScrollToCurrent;
    this.coordinatorContent = coordinatorContent;
    this.ivBottomFollowIcon = ivBottomFollowIcon;
    this.ivPlayResumeIcon = ivPlayResumeIcon;
    this.llBottomBar = llBottomBar;
    this.llDramaHeader = llDramaHeader;
    this.llEpisodeHeader = llEpisodeHeader;
    this.llSheetContent = llSheetContent;
    this.loading = loading;
    this.rlvEpisodes = rlvEpisodes;
    this.rootView = rootView2;
    this.tvBottomFollowText = tvBottomFollowText;
    this.tvPlayResumeText = tvPlayResumeText;
    this.vDragHandle = vDragHandle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogFeedShortVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedShortVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. Passing
    // false makes inflate return the layout's own root rather than the parent, which is what bind
    // needs. Attaching is done explicitly below.
    View root = inflater.inflate(LayoutRes2.dialog_feed_short_video_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedShortVideoDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // failed, and views found earlier are discarded. For example, if btn_play_resume is absent,
    // app_bar and btn_bottom_follow are found, id stays at btn_play_resume, and the exception
    // names that resource.
    missingId: {
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.btn_bottom_follow;
      LinearLayout btnBottomFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomFollow == null) {
        break missingId;
      }

      id = ViewIds.btn_play_resume;
      LinearLayout btnPlayResume = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayResume == null) {
        break missingId;
      }

      id = ViewIds.btn_scroll_to_current;
      LinearLayout btnScrollToCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollToCurrent == null) {
        break missingId;
      }

      id = ViewIds.coordinator_content;
      DismissibleCoordinatorLayout coordinatorContent = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorContent == null) {
        break missingId;
      }

      id = ViewIds.iv_bottom_follow_icon;
      ImageView ivBottomFollowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomFollowIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_play_resume_icon;
      ImageView ivPlayResumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayResumeIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = ViewIds.ll_drama_header;
      // The include is fetched as a plain View and wrapped only after the null check, so a missing
      // include is reported by its own ID before any nested binding is attempted.
      View llDramaHeader = ViewBindings.findChildViewById(rootView, id);
      if (llDramaHeader == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged.
      ItemDramaHeaderBinding binding_llDramaHeader = ItemDramaHeaderBinding.bind(llDramaHeader);

      id = ViewIds.ll_episode_header;
      View llEpisodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (llEpisodeHeader == null) {
        break missingId;
      }
      ItemEpisodeHeaderBinding binding_llEpisodeHeader = ItemEpisodeHeaderBinding.bind(llEpisodeHeader);

      id = ViewIds.ll_sheet_content;
      LinearLayout llSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (llSheetContent == null) {
        break missingId;
      }

      id = ViewIds.loading;
      PageStateView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.rlv_episodes;
      RecyclerView rlvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rlvEpisodes == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so it can never be reported missing. A root
      // of any other type fails here with ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = ViewIds.tv_bottom_follow_text;
      TextView tvBottomFollowText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomFollowText == null) {
        break missingId;
      }

      id = ViewIds.tv_play_resume_text;
      TextView tvPlayResumeText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayResumeText == null) {
        break missingId;
      }

      id = ViewIds.v_drag_handle;
      View vDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (vDragHandle == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The root is cast again for the private
      // rootView_ field.
      return new DialogFeedShortVideoDetailsBinding((ConstraintLayout) rootView, appBar,
          btnBottomFollow, btnPlayResume, btnScrollToCurrent, coordinatorContent,
          ivBottomFollowIcon, ivPlayResumeIcon, llBottomBar, binding_llDramaHeader,
          binding_llEpisodeHeader, llSheetContent, loading, rlvEpisodes, rootView2,
          tvBottomFollowText, tvPlayResumeText, vDragHandle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
