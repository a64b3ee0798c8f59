/*
 * Wraps a layout with a ConstraintLayout root and five children, giving callers typed fields in
 * place of repeated lookups. Both inflate overloads end in bind, which finds the children in a
 * fixed order. The constructor runs only after all five are found. Otherwise bind throws a
 * NullPointerException naming the missing child's resource.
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

/**
 * Created only through bind, because the constructor is private.
 */
public final class ItemHintKeywordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final TextView keyword;

  /**
   * Typed as plain View, because the binding only needs to reach it as a view.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView type;

  private ItemHintKeywordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull ImageView hintIcon, @NonNull TextView keyword, @NonNull View line,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.author = author;
    this.hintIcon = hintIcon;
    this.keyword = keyword;
    this.line = line;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHintKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHintKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root suitable layout params and returns
    // the root itself. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(LayoutRes2.item_hint_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHintKeywordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id set to the id that failed. For example, if
    // keyword is missing, the exception names keyword even though author and hint_icon were found.
    missingId: {
      id = ViewIds.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = ViewIds.hint_icon;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      id = ViewIds.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ItemHintKeywordBinding((ConstraintLayout) rootView, author, hintIcon, keyword,
          line, type);
    }
    // Only reachable through a break. getResourceName turns the id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
