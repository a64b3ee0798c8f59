/*
 * Wraps the CardView inflated from custom_home_classify_view and exposes eight children: title and
 * more texts with an arrow icon, tab and indicator containers, a Lottie select indicator, an
 * ObservableScrollView and a RecyclerView. inflate builds the tree and passes its root to bind.
 * bind resolves each id in a fixed order and fails on the first view it cannot find. Otherwise it
 * stores every result in public final fields that callers read directly.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qq.ac.android.thirdlibs.qiniu.ui.ObservableScrollView;
import com.qq.ac.android.view.cardview.CardView;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class CustomHomeClassifyViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CardView so callers need
   * no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ThemeIcon arrowRight;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final TextView more;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final LottieAnimationView selectIndicate;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView title;

  private CustomHomeClassifyViewBinding(@NonNull CardView rootView,
      @NonNull ThemeIcon arrowRight, @NonNull LinearLayout indicatorContainer,
      @NonNull TextView more, @NonNull RecyclerView recyclerView,
      @NonNull ObservableScrollView scrollView, @NonNull LottieAnimationView selectIndicate,
      @NonNull LinearLayout tabContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.indicatorContainer = indicatorContainer;
    this.more = more;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.selectIndicate = selectIndicate;
    this.tabContainer = tabContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHomeClassifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHomeClassifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; a true attachToParent
    // needs a non-null parent because addView is called on it.
    View root = inflater.inflate(LayoutRes2.custom_home_classify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHomeClassifyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Eight lookups run in this order; if the first four succeed and scroll_view is missing,
      // select_indicate, tab_container and title are never searched, and the exception names
      // scroll_view.
      id = ViewIds.arrow_right;
      ThemeIcon arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = ViewIds.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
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

      id = ViewIds.scroll_view;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.select_indicate;
      LottieAnimationView selectIndicate = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicate == null) {
        break missingId;
      }

      id = ViewIds.tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // title is bound as a TextView here.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView, otherwise ClassCastException is thrown even
      // though every child was found.
      return new CustomHomeClassifyViewBinding((CardView) rootView, arrowRight, indicatorContainer,
          more, recyclerView, scrollView, selectIndicate, tabContainer, title);
    }
    // The id left in the variable names the view that was missing; getResourceName throws
    // Resources.NotFoundException if that id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
