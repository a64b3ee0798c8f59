/*
 * Binds the recommend-feed fragment layout: a back container, a Lottie load-more animation, a
 * FeedPageStateView, a FeedRecommendRecyclerView and a FeedSwipeRefreshLayout, all under a
 * RelativeLayout root. inflate creates the tree from LayoutRes2.layout_feed_recommend_fragment and
 * passes its root to bind. bind resolves the five ids in order and either builds the object or
 * throws, naming the first missing id. Because the constructor is private, every instance comes
 * through bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.FeedPageStateView;
import com.qq.ac.android.view.FeedRecommendRecyclerView;
import com.qq.ac.android.view.FeedSwipeRefreshLayout;

public final class LayoutFeedRecommendFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed here as a RelativeLayout, while LayoutFeedPageStateBinding binds its own back id as an
   * ImageView; each binding checks the id against its own layout.
   */
  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final LottieAnimationView loadMoreLottie;

  @NonNull
  public final FeedPageStateView pageStateView;

  @NonNull
  public final FeedRecommendRecyclerView recyclerview;

  @NonNull
  public final FeedSwipeRefreshLayout swipeLayout;

  private LayoutFeedRecommendFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout back, @NonNull LottieAnimationView loadMoreLottie,
      @NonNull FeedPageStateView pageStateView, @NonNull FeedRecommendRecyclerView recyclerview,
      @NonNull FeedSwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.back = back;
    this.loadMoreLottie = loadMoreLottie;
    this.pageStateView = pageStateView;
    this.recyclerview = recyclerview;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedRecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout's own RelativeLayout, so bind receives it instead of
    // parent.
    View root = inflater.inflate(LayoutRes2.layout_feed_recommend_fragment, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedRecommendFragmentBinding bind(@NonNull View rootView) {
    // The labelled block lets every failed lookup share the single throw below; id names the
    // lookup in progress at the moment of the break.
    int id;
    missingId: {
      id = ViewIds.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.load_more_lottie;
      LottieAnimationView loadMoreLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLottie == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      FeedPageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      FeedRecommendRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = ViewIds.swipe_layout;
      FeedSwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; binding a view of any other type
      // fails here with ClassCastException.
      return new LayoutFeedRecommendFragmentBinding((RelativeLayout) rootView, back, loadMoreLottie,
          pageStateView, recyclerview, swipeLayout);
    }
    // Example: if swipe_layout is absent, the four earlier lookups succeed and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
