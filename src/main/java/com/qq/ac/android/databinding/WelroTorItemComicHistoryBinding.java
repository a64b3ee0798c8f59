/*
 * Binds the v_club_item_comic_history layout, whose root is a ConstraintLayout, to typed
 * references for an arrow ImageView, a Group, a RecyclerView, a tailBg view and a txt TextView.
 * inflate creates that layout and hands it to bind, and bind can also be called on a view inflated
 * elsewhere. Each child is required: bind throws a NullPointerException naming the first id it
 * cannot find. The root field and getRoot return the same ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class WelroTorItemComicHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View tailBg;

  @NonNull
  public final TextView txt;

  private WelroTorItemComicHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull Group group, @NonNull RecyclerView recycle,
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
  public static WelroTorItemComicHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelroTorItemComicHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the addView below does the attaching. If attachToParent
    // is true and parent is null, that call ends in a NullPointerException.
    View root = inflater.inflate(LayoutRes2.v_club_item_comic_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelroTorItemComicHistoryBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.group;
      // group is found by id like any other child, and the generic lookup takes its type from the
      // assignment. A view of another class under this id throws ClassCastException here instead
      // of taking the missing-view path.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // root needs no lookup and leaves id unchanged, since it is rootView cast. If a later lookup
      // such as tail_bg fails, the message names tail_bg, not the root.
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

      return new WelroTorItemComicHistoryBinding((ConstraintLayout) rootView, arrow, group, recycle,
          root, tailBg, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
