/*
 * Binds the views of the feed_short_video_fragment layout to typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up eight child views in a fixed order and builds the binding only if all of
 * them are found; otherwise it throws, naming the first missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.EvroVikView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.shortcomicvideo.view.sublist.PageSnapRecyclerView;

import org.libpag.PAGView;

public final class FeedShortVideoFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires; every public field below is
   * found among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout guideLayout;

  @NonNull
  public final PAGView guidePag;

  @NonNull
  public final FrameLayout payFragmentContainer;

  @NonNull
  public final LoadingCat payLoadingCat;

  @NonNull
  public final PageSnapRecyclerView player;

  /**
   * Filled from the read_pay_view ID, not an ID matching the field name, so searching the layout
   * for evroVikView finds nothing.
   */
  @NonNull
  public final EvroVikView evroVikView;

  @NonNull
  public final RelativeLayout evroVikViewContainer;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Only bind calls this, after every lookup returned non-null.
   */
  private FeedShortVideoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout guideLayout, @NonNull PAGView guidePag,
      @NonNull FrameLayout payFragmentContainer, @NonNull LoadingCat payLoadingCat,
      @NonNull PageSnapRecyclerView player, @NonNull EvroVikView evroVikView,
      @NonNull RelativeLayout evroVikViewContainer, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.guideLayout = guideLayout;
    this.guidePag = guidePag;
    this.payFragmentContainer = payFragmentContainer;
    this.payLoadingCat = payLoadingCat;
    this.player = player;
    this.evroVikView = evroVikView;
    this.evroVikViewContainer = evroVikViewContainer;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedShortVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's XML layout params have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedShortVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned instead of parent. Passing
    // parent still lets the root's layout attributes become params for that parent type, and the
    // root is then added by hand.
    View root = inflater.inflate(LayoutRes2.feed_short_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedShortVideoFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each break leaves the block at the first missing view and skips the rest. For example, if
    // guide_layout is found but guide_pag is not, id is ViewIds.guide_pag when control reaches the
    // throw.
    missingId: {
      id = ViewIds.guide_layout;
      RelativeLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = ViewIds.guide_pag;
      PAGView guidePag = ViewBindings.findChildViewById(rootView, id);
      if (guidePag == null) {
        break missingId;
      }

      id = ViewIds.pay_fragment_container;
      FrameLayout payFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (payFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.pay_loading_cat;
      LoadingCat payLoadingCat = ViewBindings.findChildViewById(rootView, id);
      if (payLoadingCat == null) {
        break missingId;
      }

      id = ViewIds.player;
      PageSnapRecyclerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = ViewIds.read_pay_view;
      EvroVikView evroVikView = ViewBindings.findChildViewById(rootView, id);
      if (evroVikView == null) {
        break missingId;
      }

      id = ViewIds.read_pay_view_container;
      RelativeLayout evroVikViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (evroVikViewContainer == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The cast comes only after all eight children were found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FeedShortVideoFragmentBinding((ConstraintLayout) rootView, guideLayout, guidePag,
          payFragmentContainer, payLoadingCat, player, evroVikView, evroVikViewContainer, viewShare
          );
    }
    // Reached only after a break; turns the numeric ID into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
