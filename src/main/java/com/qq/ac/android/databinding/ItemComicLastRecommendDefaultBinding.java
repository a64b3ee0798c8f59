/*
 * Wraps one inflated recommendation-item layout and hands out typed references to its scroll view,
 * inner linear layout and tips text view. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an existing root straight to bind. bind looks
 * up each child by id in a fixed order and builds the holder only when all three are found.
 * Otherwise it throws, naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendScrollView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ItemComicLastRecommendDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComicLastRecommendScrollView recommendLayout;

  @NonNull
  public final LinearLayout recommendLin;

  @NonNull
  public final T17TextView recommendTips;

  private ItemComicLastRecommendDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull ComicLastRecommendScrollView recommendLayout, @NonNull LinearLayout recommendLin,
      @NonNull T17TextView recommendTips) {
    this.rootView = rootView;
    this.recommendLayout = recommendLayout;
    this.recommendLin = recommendLin;
    this.recommendTips = recommendTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicLastRecommendDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicLastRecommendDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view. Attaching is then done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_comic_last_recommend_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicLastRecommendDefaultBinding bind(@NonNull View rootView) {
    // The current id is kept so a missing view can be named in the exception.
    int id;
    // The labeled block is left by break at the first failed lookup. So if both recommend_lin and
    // recommend_tips are absent, only recommend_lin reaches the message below.
    missingId: {
      id = ViewIds.recommend_layout;
      ComicLastRecommendScrollView recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = ViewIds.recommend_lin;
      LinearLayout recommendLin = ViewBindings.findChildViewById(rootView, id);
      if (recommendLin == null) {
        break missingId;
      }

      id = ViewIds.recommend_tips;
      T17TextView recommendTips = ViewBindings.findChildViewById(rootView, id);
      if (recommendTips == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view message.
      return new ItemComicLastRecommendDefaultBinding((LinearLayout) rootView, recommendLayout,
          recommendLin, recommendTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
