/*
 * Binds one bookshelf item layout, LayoutRes2.layout_bookshelf_comic_drama, whose root is a
 * ConstraintLayout, and exposes its child views as typed final fields. inflate builds the view
 * tree and passes the root to bind. bind looks up every required child by id under that root and
 * throws if any is absent. Only when all are found does it call the private constructor, so a
 * binding never holds a null view.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutBookshelfComicDramaBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind passes the same cast root for both root parameters, so this field
   * and the public rootView field hold one and the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RoundImageView coverCenter;

  @NonNull
  public final TextView coverTag;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final View maskRight;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLeftTag;

  @NonNull
  public final TextView tvProgress;

  private LayoutBookshelfComicDramaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView coverCenter, @NonNull TextView coverTag,
      @NonNull TextView coverTitle, @NonNull ImageView ivSelectStatus, @NonNull View maskRight,
      @NonNull ConstraintLayout rootView_, @NonNull TextView tvLeftTag,
      @NonNull TextView tvProgress) {
    // The root parameters cross over here (rootView to rootView_ and back). This has no visible
    // effect, because bind supplies the same object for both.
    this.rootView_ = rootView;
    this.coverCenter = coverCenter;
    this.coverTag = coverTag;
    this.coverTitle = coverTitle;
    this.ivSelectStatus = ivSelectStatus;
    this.maskRight = maskRight;
    this.rootView = rootView_;
    this.tvLeftTag = tvLeftTag;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutBookshelfComicDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookshelfComicDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from parent
    // while still returning the inflated root, not parent. When attachToParent is true, parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(LayoutRes2.layout_bookshelf_comic_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookshelfComicDramaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup leaves id holding the id just tried. For example, if cover_tag is absent,
    // coverCenter passes and id becomes ViewIds.cover_tag. The lookup then returns null, and the
    // message ends with that id's full name, such as package:id/cover_tag.
    missingId: {
      id = ViewIds.coverCenter;
      // findChildViewById searches only the root's descendants. The typed local adds a cast, so a
      // view of another class under this id throws ClassCastException rather than breaking out.
      RoundImageView coverCenter = ViewBindings.findChildViewById(rootView, id);
      if (coverCenter == null) {
        break missingId;
      }

      id = ViewIds.cover_tag;
      TextView coverTag = ViewBindings.findChildViewById(rootView, id);
      if (coverTag == null) {
        break missingId;
      }

      id = ViewIds.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = ViewIds.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = ViewIds.maskRight;
      View maskRight = ViewBindings.findChildViewById(rootView, id);
      if (maskRight == null) {
        break missingId;
      }

      // The root is cast, not looked up. If it is not a ConstraintLayout, this throws before
      // tv_left_tag and tv_progress are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = ViewIds.tv_left_tag;
      TextView tvLeftTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTag == null) {
        break missingId;
      }

      id = ViewIds.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new LayoutBookshelfComicDramaBinding((ConstraintLayout) rootView, coverCenter,
          coverTag, coverTitle, ivSelectStatus, maskRight, rootView_, tvLeftTag, tvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
