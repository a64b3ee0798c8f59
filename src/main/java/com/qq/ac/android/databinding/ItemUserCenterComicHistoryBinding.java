/*
 * Binds the item_user_center_comic_history layout to references for its arrow image, constraint
 * group, ReportRecyclerView, tail background view and text view, plus the root itself under the
 * field root. inflate builds the tree and passes it to bind, or callers bind an existing tree
 * directly. bind stops at the first child id it cannot find and reports that id's resource name in
 * a NullPointerException.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.ReportRecyclerView;

public final class ItemUserCenterComicHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Group group;

  @NonNull
  public final ReportRecyclerView recycle;

  /**
   * Holds the same ConstraintLayout as rootView, so this field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View tailBg;

  @NonNull
  public final TextView txt;

  private ItemUserCenterComicHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull Group group, @NonNull ReportRecyclerView recycle,
      @NonNull ConstraintLayout root, @NonNull View tailBg, @NonNull TextView txt) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.group = group;
    this.recycle = recycle;
    this.root = root;
    this.tailBg = tailBg;
    this.txt = txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterComicHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, the call fails with a NullPointerException at
   * addView; otherwise the parent only supplies layout params.
   */
  @NonNull
  public static ItemUserCenterComicHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_center_comic_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterComicHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.recycle;
      ReportRecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // Taken from the root, not found by id, so it needs no null check; because the cast sits
      // between lookups, a root of another type is only noticed after arrow, group and recycle
      // were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.tail_bg;
      View tailBg = ViewBindings.findChildViewById(rootView, id);
      if (tailBg == null) {
        break missingId;
      }

      id = ViewIds.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      return new ItemUserCenterComicHistoryBinding((ConstraintLayout) rootView, arrow, group,
          recycle, root, tailBg, txt);
    }
    // Only a break lands here; id then holds one of arrow, group, recycle, tail_bg or txt,
    // whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
