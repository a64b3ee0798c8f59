/*
 * Binds the search recommendation card layout to typed fields for its eight children: two
 * RoundImageViews (bg, cover), a plain border view and text views for button, collect, desc, tag
 * and title. Inflation and binding both finish in bind, which finds each child by id before it
 * builds the instance, so no field of a binding is ever null.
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

public final class LayoutUserSearchNr1cRecommendBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it is given to ConstraintLayout, so the layout
   * must have that type at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView bg;

  /**
   * border is typed as a plain View, so any view type under that id is accepted.
   */
  @NonNull
  public final View border;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView collect;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private LayoutUserSearchNr1cRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView bg, @NonNull View border, @NonNull TextView button,
      @NonNull TextView collect, @NonNull RoundImageView cover, @NonNull TextView desc,
      @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.border = border;
    this.button = button;
    this.collect = collect;
    this.cover = cover;
    this.desc = desc;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserSearchNr1cRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserSearchNr1cRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back. parent, when present, only
    // shapes the root's layout params.
    View root = inflater.inflate(LayoutRes2.layout_user_search_nr1c_recommend, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserSearchNr1cRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // Each failed lookup breaks out to the throw below, leaving id set to the view that is
    // missing.
    missingId: {
      id = ViewIds.bg;
      RoundImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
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

      // Runs only after all eight lookups succeed. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new LayoutUserSearchNr1cRecommendBinding((ConstraintLayout) rootView, bg, border,
          button, collect, cover, desc, tag, title);
    }
    // If cover is missing, for example, id is ViewIds.cover here, the exception names it, and
    // desc, tag and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
