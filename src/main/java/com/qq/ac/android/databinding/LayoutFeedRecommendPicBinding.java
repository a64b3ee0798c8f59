/*
 * Binds the layout_feed_recommend_pic layout, a RelativeLayout root holding a FeedRecommendMsgView
 * and a RecyclerView, to typed fields. inflate builds the tree and passes it to bind, which finds
 * both children by id under the root and throws NullPointerException naming the first one absent;
 * otherwise it returns a binding whose fields are all non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.FeedRecommendMsgView;

public final class LayoutFeedRecommendPicBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FeedRecommendMsgView msgLayout;

  @NonNull
  public final RecyclerView recyclerPic;

  /**
   * Called only from bind, after both lookups have succeeded.
   */
  private LayoutFeedRecommendPicBinding(@NonNull RelativeLayout rootView,
      @NonNull FeedRecommendMsgView msgLayout, @NonNull RecyclerView recyclerPic) {
    this.rootView = rootView;
    this.msgLayout = msgLayout;
    this.recyclerPic = recyclerPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedRecommendPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedRecommendPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_feed_recommend_pic, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedRecommendPicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // msg_layout is checked before recycler_pic, so if both are missing the error names
    // msg_layout.
    missingId: {
      id = ViewIds.msg_layout;
      FeedRecommendMsgView msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = ViewIds.recycler_pic;
      RecyclerView recyclerPic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a RelativeLayout.
      return new LayoutFeedRecommendPicBinding((RelativeLayout) rootView, msgLayout, recyclerPic);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
