/*
 * Binds the bookshelf_comic_add_group layout to typed fields for its button, close icon,
 * description and already-added text. The ConstraintLayout root also serves as the container
 * field. inflate hands the new tree to bind, which checks four children by id, skips any lookup
 * for the container and throws on the first missing child.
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

public final class BookshelfComicAddGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView close;

  /**
   * Same object as the one getRoot returns, since bind assigns the root here; changes made through
   * either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView tvAlreadyAdd;

  /**
   * Reached only from bind, with container and rootView receiving the same instance.
   */
  private BookshelfComicAddGroupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull ImageView close, @NonNull ConstraintLayout container, @NonNull TextView desc,
      @NonNull TextView tvAlreadyAdd) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.container = container;
    this.desc = desc;
    this.tvAlreadyAdd = tvAlreadyAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfComicAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always detached; the root is added to parent only when attachToParent is true,
   * which needs parent to be non-null.
   */
  @NonNull
  public static BookshelfComicAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.bookshelf_comic_add_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfComicAddGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run button, close, desc, tv_already_add. The first null one breaks out with id
    // naming it, and container is not counted because it is never looked up.
    missingId: {
      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root view itself is the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // Read as a TextView; a view of another type under this id fails with ClassCastException at
      // the assignment.
      id = ViewIds.tv_already_add;
      TextView tvAlreadyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyAdd == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as container, both through the same
      // ConstraintLayout cast.
      return new BookshelfComicAddGroupBinding((ConstraintLayout) rootView, button, close, container,
          desc, tvAlreadyAdd);
    }
    // Only a break reaches here; the id left set is converted to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
