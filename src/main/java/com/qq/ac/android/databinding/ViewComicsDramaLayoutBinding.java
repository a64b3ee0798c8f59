/*
 * Binds a ConstraintLayout-rooted section with title text, more and rank buttons, an item row and
 * a TypeListView. The one-argument inflate yields a detached view; the three-argument form
 * inflates without attaching and adds the root to parent only when asked. bind looks up the child
 * views in a fixed order, casts the root to ConstraintLayout partway through, and builds the
 * binding only when every lookup succeeds.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.snap.TypeListView;

public final class ViewComicsDramaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnRank;

  @NonNull
  public final LinearLayout layoutItem;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TypeListView typeListView;

  private ViewComicsDramaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnMore, @NonNull TextView btnRank, @NonNull LinearLayout layoutItem,
      @NonNull ConstraintLayout root, @NonNull TextView tvTitle,
      @NonNull TypeListView typeListView) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnRank = btnRank;
    this.layoutItem = layoutItem;
    this.root = root;
    this.tvTitle = tvTitle;
    this.typeListView = typeListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicsDramaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicsDramaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching while parent still supplies layout params;
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutRes2.view_comics_drama_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicsDramaLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = ViewIds.btn_rank;
      TextView btnRank = ViewBindings.findChildViewById(rootView, id);
      if (btnRank == null) {
        break missingId;
      }

      id = ViewIds.layoutItem;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root of another type throws ClassCastException only
      // after btn_more, btn_rank and layoutItem were found, and a missing one of those is reported
      // first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is the last lookup; by the time it succeeds the root has already passed the cast, so
      // the constructor cast below cannot fail.
      id = ViewIds.type_list_view;
      TypeListView typeListView = ViewBindings.findChildViewById(rootView, id);
      if (typeListView == null) {
        break missingId;
      }

      return new ViewComicsDramaLayoutBinding((ConstraintLayout) rootView, btnMore, btnRank,
          layoutItem, root, tvTitle, typeListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
