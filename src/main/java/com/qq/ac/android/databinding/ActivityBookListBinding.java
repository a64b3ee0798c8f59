/*
 * Binds the activity_book_list layout, whose root is a ConstraintLayout. inflate builds the
 * layout, and bind looks up ten child views by id, with no nested bindings, then passes them to
 * the private constructor. Lookups run in field order from back to title. The first missing id
 * aborts with a NullPointerException naming it, so a returned binding has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;

public final class ActivityBookListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView headBg;

  /**
   * Typed as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Also a plain View, like mask.
   */
  @NonNull
  public final View roundSpace;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, and it does so only after all ten lookups succeed.
   */
  private ActivityBookListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView collect, @NonNull TextView collectCount, @NonNull TextView desc,
      @NonNull ImageView headBg, @NonNull View mask, @NonNull PageStateView pageState,
      @NonNull RecyclerView recycler, @NonNull View roundSpace, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.collect = collect;
    this.collectCount = collectCount;
    this.desc = desc;
    this.headBg = headBg;
    this.mask = mask;
    this.pageState = pageState;
    this.recycler = recycler;
    this.roundSpace = roundSpace;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, while the parent still supplies
    // layout params; the view is added afterwards if requested.
    View root = inflater.inflate(LayoutRes2.activity_book_list, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: with back, collect and collect_count present but desc absent, the block exits with
    // id equal to ViewIds.desc. The thrown message then names desc, and none of the later lookups
    // run.
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.collect;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = ViewIds.collect_count;
      TextView collectCount = ViewBindings.findChildViewById(rootView, id);
      if (collectCount == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.head_bg;
      ImageView headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = ViewIds.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.round_space;
      View roundSpace = ViewBindings.findChildViewById(rootView, id);
      if (roundSpace == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException only when all ten children were found.
      return new ActivityBookListBinding((ConstraintLayout) rootView, back, collect, collectCount,
          desc, headBg, mask, pageState, recycler, roundSpace, title);
    }
    // Only a break reaches this line, so id holds the first id whose lookup returned null, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
