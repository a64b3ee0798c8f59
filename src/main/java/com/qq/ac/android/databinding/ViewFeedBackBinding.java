/*
 * Binds the view_feed_back layout, whose views are placed directly into a caller-supplied parent
 * rather than under a root of their own. inflate attaches them to that parent and binds the parent
 * itself. bind requires a close button and two option rows and throws, naming the missing id, if
 * any one of them is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class ViewFeedBackBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout layoutUnlikeAuthor;

  @NonNull
  public final LinearLayout layoutUnlikeTopic;

  private ViewFeedBackBinding(@NonNull View rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout layoutUnlikeAuthor, @NonNull LinearLayout layoutUnlikeTopic) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutUnlikeAuthor = layoutUnlikeAuthor;
    this.layoutUnlikeTopic = layoutUnlikeTopic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it becomes the root, and a null value is rejected here with
    // the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutRes2.view_feed_back, parent);
    // The children were attached to parent by the call above, so the lookups must search parent.
    return bind(parent);
  }

  @NonNull
  public static ViewFeedBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.layout_unlike_author;
      LinearLayout layoutUnlikeAuthor = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnlikeAuthor == null) {
        break missingId;
      }

      id = ViewIds.layout_unlike_topic;
      LinearLayout layoutUnlikeTopic = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnlikeTopic == null) {
        break missingId;
      }

      return new ViewFeedBackBinding(rootView, btnClose, layoutUnlikeAuthor, layoutUnlikeTopic);
    }
    // The id still holds the last value tried, so the message names the first of the three views
    // that was not found, for example layout_unlike_topic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
