/*
 * Binds the picture banner layout: a LinearLayout root holding a page indicator, a page-number
 * TextView, a CardView container and a ViewPager. inflate creates the view tree and passes its
 * root to bind, which looks each child up by id in a fixed order. A binding is returned only when
 * all four exist. Otherwise the first missing id is turned into its resource name and reported in
 * a NullPointerException.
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
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.TopicPicBannerIndicator;

public final class ViewTopicPicBannerBinding implements ViewBinding {
  /**
   * Private root, returned as a LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TopicPicBannerIndicator pageIndicator;

  @NonNull
  public final TextView pageNum;

  @NonNull
  public final CardView picContainer;

  @NonNull
  public final ViewPager viewPager;

  private ViewTopicPicBannerBinding(@NonNull LinearLayout rootView,
      @NonNull TopicPicBannerIndicator pageIndicator, @NonNull TextView pageNum,
      @NonNull CardView picContainer, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.pageNum = pageNum;
    this.picContainer = picContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicPicBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicPicBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when asked for, happens in the next step,
    // so the value passed to bind stays the banner root.
    View root = inflater.inflate(LayoutRes2.view_topic_pic_banner, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicPicBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.page_indicator;
      // findChildViewById searches the views beneath rootView. Its generic result is cast to the
      // declared type on assignment, so a view of another class under this id throws
      // ClassCastException rather than breaking out.
      TopicPicBannerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ViewIds.page_num;
      TextView pageNum = ViewBindings.findChildViewById(rootView, id);
      if (pageNum == null) {
        break missingId;
      }

      id = ViewIds.pic_container;
      CardView picContainer = ViewBindings.findChildViewById(rootView, id);
      if (picContainer == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewTopicPicBannerBinding((LinearLayout) rootView, pageIndicator, pageNum,
          picContainer, viewPager);
    }
    // Example: if page_num and view_pager are both missing, the break at the page_num check leaves
    // id at page_num. Only that name is reported, and view_pager is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
