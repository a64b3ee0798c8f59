/*
 * Binds the comic reader's recommendation layout. inflate builds the view tree from
 * LayoutRes2.layout_comic_reader_recommend and passes it to bind. bind looks up seven child views
 * by id and stores them in final fields, so the object is a fixed set of references that never
 * changes after construction. A caller can also call bind directly on a tree that was inflated
 * elsewhere.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutComicReaderRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView recommendButton;

  @NonNull
  public final RoundImageView recommendCover;

  @NonNull
  public final TextView recommendFlag;

  @NonNull
  public final ConstraintLayout recommendLayout;

  @NonNull
  public final TextView recommendName;

  @NonNull
  public final TextView recommendTitle;

  private LayoutComicReaderRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView recommendButton,
      @NonNull RoundImageView recommendCover, @NonNull TextView recommendFlag,
      @NonNull ConstraintLayout recommendLayout, @NonNull TextView recommendName,
      @NonNull TextView recommendTitle) {
    this.rootView = rootView;
    this.close = close;
    this.recommendButton = recommendButton;
    this.recommendCover = recommendCover;
    this.recommendFlag = recommendFlag;
    this.recommendLayout = recommendLayout;
    this.recommendName = recommendName;
    this.recommendTitle = recommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root. Attaching here
    // would make inflate return parent instead of the new root, and bind would then search the
    // wrong tree.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_recommend, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderRecommendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if recommend_flag
      // is absent, close, button and cover are found, id is left at ViewIds.recommend_flag, and
      // the break skips the return.
      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.recommend_button;
      TextView recommendButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendButton == null) {
        break missingId;
      }

      id = ViewIds.recommend_cover;
      RoundImageView recommendCover = ViewBindings.findChildViewById(rootView, id);
      if (recommendCover == null) {
        break missingId;
      }

      id = ViewIds.recommend_flag;
      TextView recommendFlag = ViewBindings.findChildViewById(rootView, id);
      if (recommendFlag == null) {
        break missingId;
      }

      id = ViewIds.recommend_layout;
      ConstraintLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = ViewIds.recommend_name;
      TextView recommendName = ViewBindings.findChildViewById(rootView, id);
      if (recommendName == null) {
        break missingId;
      }

      id = ViewIds.recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new LayoutComicReaderRecommendBinding((ConstraintLayout) rootView, close,
          recommendButton, recommendCover, recommendFlag, recommendLayout, recommendName,
          recommendTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
