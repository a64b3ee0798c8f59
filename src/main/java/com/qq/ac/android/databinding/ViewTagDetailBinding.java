/*
 * Binds the tag detail views, which are inflated straight into a parent supplied by the caller
 * rather than under a root of their own. inflate requires that parent, adds the layout's views to
 * it and then calls bind on the parent itself, so getRoot returns the parent. bind finds eight
 * children by id: a RoundImageView, a MultiHeadView, a LinearLayout, three TextViews and two
 * TScanTextViews. It throws a NullPointerException naming the first one it cannot find. There is
 * no inflate overload without a parent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.MultiHeadView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

import java.util.Objects;

public final class ViewTagDetailBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was bound; getRoot hands back that
   * container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final MultiHeadView multiHeadView;

  @NonNull
  public final LinearLayout tagInfoLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topicCountSuffix;

  @NonNull
  public final TScanTextView tvTopicCount;

  @NonNull
  public final TScanTextView tvUserCount;

  @NonNull
  public final TextView userCountSuffix;

  /**
   * Only bind calls this, with views it has already checked for null.
   */
  private ViewTagDetailBinding(@NonNull View rootView, @NonNull RoundImageView image,
      @NonNull MultiHeadView multiHeadView, @NonNull LinearLayout tagInfoLayout,
      @NonNull TextView title, @NonNull TextView topicCountSuffix,
      @NonNull TScanTextView tvTopicCount, @NonNull TScanTextView tvUserCount,
      @NonNull TextView userCountSuffix) {
    this.rootView = rootView;
    this.image = image;
    this.multiHeadView = multiHeadView;
    this.tagInfoLayout = tagInfoLayout;
    this.title = title;
    this.topicCountSuffix = topicCountSuffix;
    this.tvTopicCount = tvTopicCount;
    this.tvUserCount = tvUserCount;
    this.userCountSuffix = userCountSuffix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", before any inflation.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, the two-argument inflate attaches to it, so the layout's views
    // become children of parent. Its return value, which is parent itself, is not needed.
    inflater.inflate(LayoutRes2.view_tag_detail, parent);
    // Binding the parent means the lookups cover every child of parent, not only the ones just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewTagDetailBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's resource id.
    int id;
    // Eight lookups run in order. If image and multi_head_view resolve but tag_info_layout does
    // not, id stays ViewIds.tag_info_layout and the message names it.
    missingId: {
      id = ViewIds.image;
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.multi_head_view;
      MultiHeadView multiHeadView = ViewBindings.findChildViewById(rootView, id);
      if (multiHeadView == null) {
        break missingId;
      }

      id = ViewIds.tag_info_layout;
      LinearLayout tagInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagInfoLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.topic_count_suffix;
      TextView topicCountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (topicCountSuffix == null) {
        break missingId;
      }

      id = ViewIds.tv_topic_count;
      TScanTextView tvTopicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicCount == null) {
        break missingId;
      }

      id = ViewIds.tv_user_count;
      TScanTextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = ViewIds.user_count_suffix;
      TextView userCountSuffix = ViewBindings.findChildViewById(rootView, id);
      if (userCountSuffix == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any container type is
      // accepted.
      return new ViewTagDetailBinding(rootView, image, multiHeadView, tagInfoLayout, title,
          topicCountSuffix, tvTopicCount, tvUserCount, userCountSuffix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
