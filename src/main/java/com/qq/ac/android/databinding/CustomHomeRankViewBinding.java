/*
 * Wraps the CardView inflated from custom_home_rank_view and exposes seven children: an arrow
 * icon, a top background image, a more text, a RecyclerView, a Lottie select indicator, a tab
 * layout and a title. inflate builds the view tree and hands its root to bind. bind finds each
 * child by id in a fixed order and stops at the first one missing. Otherwise it builds the holder
 * through the private constructor, whose public final fields callers read directly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.cardview.CardView;

public final class CustomHomeRankViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final TextView more;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LottieAnimationView selectIndicate;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * Unlike the classify binding, title here is an ImageView, so it takes drawables rather than
   * text.
   */
  @NonNull
  public final ImageView title;

  private CustomHomeRankViewBinding(@NonNull CardView rootView, @NonNull ImageView arrowRight,
      @NonNull ImageView bgTop, @NonNull TextView more, @NonNull RecyclerView recyclerView,
      @NonNull LottieAnimationView selectIndicate, @NonNull LinearLayout tabLayout,
      @NonNull ImageView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.bgTop = bgTop;
    this.more = more;
    this.recyclerView = recyclerView;
    this.selectIndicate = selectIndicate;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHomeRankViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHomeRankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; a true attachToParent
    // requires a non-null parent since addView is called on it.
    View root = inflater.inflate(LayoutRes2.custom_home_rank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHomeRankViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // With arrow_right, bg_top and more found but recycler_view missing, the block is left with
      // id holding ViewIds.recycler_view, and the remaining three lookups are skipped.
      id = ViewIds.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.bg_top;
      ImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = ViewIds.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.select_indicate;
      LottieAnimationView selectIndicate = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicate == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView; a different root type throws ClassCastException
      // here.
      return new CustomHomeRankViewBinding((CardView) rootView, arrowRight, bgTop, more,
          recyclerView, selectIndicate, tabLayout, title);
    }
    // getResourceName converts the leftover id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
