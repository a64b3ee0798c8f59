/*
 * Binds the publish-select dialog layout to typed fields for its three children: a plain View and
 * two ImageViews. inflate creates the view tree, and bind resolves each child by id before
 * building the object. If any child is absent, bind throws a NullPointerException that names the
 * first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DialogPublishSelectBinding implements ViewBinding {
  /**
   * Layout root exposed through getRoot. It comes from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bar;

  @NonNull
  public final ImageView publishArticle;

  @NonNull
  public final ImageView publishTopic;

  private DialogPublishSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull ImageView publishArticle, @NonNull ImageView publishTopic) {
    this.rootView = rootView;
    this.bar = bar;
    this.publishArticle = publishArticle;
    this.publishTopic = publishTopic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublishSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublishSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent shape the root's layout params
    // without adding it. The addView below performs the optional attach.
    View root = inflater.inflate(LayoutRes2.dialog_publish_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublishSelectBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The block exits early on the first null lookup, with id set to that view's resource id.
    // Falling out of the block always ends in the exception below.
    missingId: {
      id = ViewIds.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.publish_article;
      ImageView publishArticle = ViewBindings.findChildViewById(rootView, id);
      if (publishArticle == null) {
        break missingId;
      }

      id = ViewIds.publish_topic;
      ImageView publishTopic = ViewBindings.findChildViewById(rootView, id);
      if (publishTopic == null) {
        break missingId;
      }

      // This is reached only after all three lookups have returned non-null, which is what makes
      // the public fields safe to mark @NonNull.
      return new DialogPublishSelectBinding((ConstraintLayout) rootView, bar, publishArticle,
          publishTopic);
    }
    // The lookup order decides which name appears. If both ImageViews are missing, for example,
    // publish_article is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
