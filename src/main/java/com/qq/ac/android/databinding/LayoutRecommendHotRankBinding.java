/*
 * Holds the twelve views of the hot-rank recommendation card under a CardView root: a header with
 * title, count and more button, three rank rows that each pair a LinearLayout with a TextView, and
 * a topic row. inflate never lets the inflater attach the tree; it calls addView itself when
 * asked, then passes the new root to bind. bind resolves the ids one after another and stops at
 * the first missing one. Renaming or dropping any of these ids therefore makes every bind call
 * throw.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutRecommendHotRankBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * backgroundTop and ivTop are typed as View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View backgroundTop;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final View ivTop;

  /**
   * The three rank rows are separate fields rather than an array, so position 2 means layoutRank2
   * together with tvRank2.
   */
  @NonNull
  public final LinearLayout layoutRank1;

  @NonNull
  public final LinearLayout layoutRank2;

  @NonNull
  public final LinearLayout layoutRank3;

  @NonNull
  public final LinearLayout layoutTopic;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRank1;

  @NonNull
  public final TextView tvRank2;

  @NonNull
  public final TextView tvRank3;

  @NonNull
  public final TextView tvTitle;

  private LayoutRecommendHotRankBinding(@NonNull CardView rootView, @NonNull View backgroundTop,
      @NonNull TextView btnMore, @NonNull View ivTop, @NonNull LinearLayout layoutRank1,
      @NonNull LinearLayout layoutRank2, @NonNull LinearLayout layoutRank3,
      @NonNull LinearLayout layoutTopic, @NonNull TextView tvCount, @NonNull TextView tvRank1,
      @NonNull TextView tvRank2, @NonNull TextView tvRank3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backgroundTop = backgroundTop;
    this.btnMore = btnMore;
    this.ivTop = ivTop;
    this.layoutRank1 = layoutRank1;
    this.layoutRank2 = layoutRank2;
    this.layoutRank3 = layoutRank3;
    this.layoutTopic = layoutTopic;
    this.tvCount = tvCount;
    this.tvRank1 = tvRank1;
    this.tvRank2 = tvRank2;
    this.tvRank3 = tvRank3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendHotRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendHotRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, which may be null, only shapes the
    // layout params here.
    View root = inflater.inflate(LayoutRes2.layout_recommend_hot_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendHotRankBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups follow the field order. For example, if tv_rank2 is absent, the nine lookups before
    // it succeed and the exception names tv_rank2, even when tv_rank3 or tv_title are missing too.
    missingId: {
      id = ViewIds.background_top;
      View backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = ViewIds.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = ViewIds.iv_top;
      View ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = ViewIds.layout_rank1;
      LinearLayout layoutRank1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank1 == null) {
        break missingId;
      }

      id = ViewIds.layout_rank2;
      LinearLayout layoutRank2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank2 == null) {
        break missingId;
      }

      id = ViewIds.layout_rank3;
      LinearLayout layoutRank3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRank3 == null) {
        break missingId;
      }

      id = ViewIds.layout_topic;
      LinearLayout layoutTopic = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopic == null) {
        break missingId;
      }

      id = ViewIds.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ViewIds.tv_rank1;
      TextView tvRank1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRank1 == null) {
        break missingId;
      }

      id = ViewIds.tv_rank2;
      TextView tvRank2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRank2 == null) {
        break missingId;
      }

      id = ViewIds.tv_rank3;
      TextView tvRank3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRank3 == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException for any other root class, after all twelve
      // lookups have already passed.
      return new LayoutRecommendHotRankBinding((CardView) rootView, backgroundTop, btnMore, ivTop,
          layoutRank1, layoutRank2, layoutRank3, layoutTopic, tvCount, tvRank1, tvRank2, tvRank3,
          tvTitle);
    }
    // Only reached through a break; id still holds the failed lookup, which getResourceName turns
    // into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
