/*
 * Holds typed references to the views of a grid item layout with a ConstraintLayout root: a cover
 * image, a border and a mask view, and four text fields. The inflate overloads build the tree and
 * pass it to bind. bind finds each of the seven required children by ID and either builds the
 * binding or throws, naming the first ID it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class ViewVerticalGridWithTitleBgLayoutTestGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final TextView classify;

  @NonNull
  public final TextView collect;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, so all seven fields are non-null once construction finishes.
   */
  private ViewVerticalGridWithTitleBgLayoutTestGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull TextView classify, @NonNull TextView collect,
      @NonNull RoundImageView cover, @NonNull View mask, @NonNull TextView tag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.border = border;
    this.classify = classify;
    this.collect = collect;
    this.cover = cover;
    this.mask = mask;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerticalGridWithTitleBgLayoutTestGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerticalGridWithTitleBgLayoutTestGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. A true
    // attachToParent then adds the view itself, and that step needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.view_vertical_grid_with_title_bg_layout_test_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerticalGridWithTitleBgLayoutTestGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. On a break it still holds the ID that was not found, for
    // example classify when border exists but classify does not.
    missingId: {
      id = ViewIds.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = ViewIds.classify;
      TextView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = ViewIds.collect;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout; otherwise it
      // throws ClassCastException.
      return new ViewVerticalGridWithTitleBgLayoutTestGroupBinding((ConstraintLayout) rootView, border,
          classify, collect, cover, mask, tag, title);
    }
    // Converts the failing numeric ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
