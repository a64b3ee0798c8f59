/*
 * Binds the bookshelf_cartoon_recommend_title layout, whose ConstraintLayout root holds one
 * required text view. inflate passes the new tree to bind, and bind either returns a binding
 * holding that view or throws when it is absent.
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

public final class BookshelfCartoonRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private BookshelfCartoonRecommendTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attaching; the caller decides where the root goes.
   */
  @NonNull
  public static BookshelfCartoonRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done manually via addView after inflation, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static BookshelfCartoonRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.bookshelf_cartoon_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfCartoonRecommendTitleBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block: the one lookup either succeeds, or the throw
    // right below reports its resource name.
    int id = ViewIds.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout for this cast to succeed.
    return new BookshelfCartoonRecommendTitleBinding((ConstraintLayout) rootView, title);
  }
}
