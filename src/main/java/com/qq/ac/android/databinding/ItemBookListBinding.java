/*
 * Binds the item_book_list layout: a ConstraintLayout root holding six named children, namely four
 * TextViews, one RelativeLayout and one RoundImageView. Both inflate overloads build the tree and
 * delegate to bind, which resolves the children in a fixed order. It returns a holder with final
 * references only if all six are found. Otherwise it throws with the resource name of the first
 * missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class ItemBookListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView collect;

  @NonNull
  public final RelativeLayout collectContainer;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  private ItemBookListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView collect, @NonNull RelativeLayout collectContainer,
      @NonNull RoundImageView cover, @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.collect = collect;
    this.collectContainer = collectContainer;
    this.cover = cover;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the root cannot be built for any
    // container. Use the three-argument form when the view will be placed in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here but not attached, so the root gets parent-type LayoutParams. It is
    // attached only on the next lines, when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters for the error message. If both author and title are absent, the break after
    // author skips the remaining five lookups, so only author is named.
    missingId: {
      id = ViewIds.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = ViewIds.collect;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ViewIds.collect_container;
      RelativeLayout collectContainer = ViewBindings.findChildViewById(rootView, id);
      if (collectContainer == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is done after every child is found, so a missing child is reported before a wrong
      // root type would raise ClassCastException.
      return new ItemBookListBinding((ConstraintLayout) rootView, author, collect, collectContainer,
          cover, desc, title);
    }
    // id still holds the failed lookup's id, because each lookup assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
