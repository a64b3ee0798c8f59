/*
 * Binds the layout_feed_recommend_pic_item layout, a RelativeLayout root holding a RoundImageView
 * and a TextView, to the fields pic and picType. inflate creates the tree and passes it to bind,
 * which looks up both children by id and either returns a binding with both set or throws
 * NullPointerException naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutFeedRecommendPicItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView picType;

  /**
   * Called only from bind once both children have been found.
   */
  private LayoutFeedRecommendPicItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView pic, @NonNull TextView picType) {
    this.rootView = rootView;
    this.pic = pic;
    this.picType = picType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedRecommendPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedRecommendPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_feed_recommend_pic_item, parent, false);
    // parent must be non-null when attachToParent is true, since it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedRecommendPicItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: a tree with pic_type but no pic breaks at the first check with id equal to
    // ViewIds.pic, so the message names pic even though pic_type was never looked up.
    missingId: {
      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.pic_type;
      TextView picType = ViewBindings.findChildViewById(rootView, id);
      if (picType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new LayoutFeedRecommendPicItemBinding((RelativeLayout) rootView, pic, picType);
    }
    // Reached only after a break; id identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
