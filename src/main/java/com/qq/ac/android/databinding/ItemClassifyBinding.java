/*
 * Binds the item_classify layout, a RelativeLayout root with fifteen required children in five
 * groups of three, suffixed 1 to 3. bind checks the ids grouped by kind rather than by suffix: the
 * three appraise views first, then the class layouts, the grids, the spacers and the wait heads.
 * The first id whose lookup returns null ends the search and is reported by resource name in a
 * NullPointerException. The instance is built only when all fifteen are found. The inflate
 * overloads produce the root and pass it to bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;
import com.qq.ac.android.view.uistandard.text.T10TextView;

public final class ItemClassifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T10TextView appraise1;

  @NonNull
  public final T10TextView appraise2;

  @NonNull
  public final T10TextView appraise3;

  @NonNull
  public final RelativeLayout classLayout1;

  @NonNull
  public final RelativeLayout classLayout2;

  @NonNull
  public final RelativeLayout classLayout3;

  @NonNull
  public final VerticalGrid item1;

  @NonNull
  public final VerticalGrid item2;

  @NonNull
  public final VerticalGrid item3;

  /**
   * space1 to space3 are held as plain View, so bind checks only that they are present, not their
   * class.
   */
  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final ThemeImageView waitHead1;

  @NonNull
  public final ThemeImageView waitHead2;

  @NonNull
  public final ThemeImageView waitHead3;

  /**
   * Parameter order matches the field order and bind's lookup order; rootView comes first and
   * stays private behind getRoot.
   */
  private ItemClassifyBinding(@NonNull RelativeLayout rootView,
      @NonNull T10TextView appraise1, @NonNull T10TextView appraise2,
      @NonNull T10TextView appraise3, @NonNull RelativeLayout classLayout1,
      @NonNull RelativeLayout classLayout2, @NonNull RelativeLayout classLayout3,
      @NonNull VerticalGrid item1, @NonNull VerticalGrid item2, @NonNull VerticalGrid item3,
      @NonNull View space1, @NonNull View space2, @NonNull View space3,
      @NonNull ThemeImageView waitHead1, @NonNull ThemeImageView waitHead2,
      @NonNull ThemeImageView waitHead3) {
    this.rootView = rootView;
    this.appraise1 = appraise1;
    this.appraise2 = appraise2;
    this.appraise3 = appraise3;
    this.classLayout1 = classLayout1;
    this.classLayout2 = classLayout2;
    this.classLayout3 = classLayout3;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.waitHead1 = waitHead1;
    this.waitHead2 = waitHead2;
    this.waitHead3 = waitHead3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is left to the addView below, so
    // it happens only when requested.
    View root = inflater.inflate(LayoutRes2.item_classify, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with appraise2 and
      // item1 both absent, the error names appraise2 and item1 is never searched.
      id = ViewIds.appraise1;
      T10TextView appraise1 = ViewBindings.findChildViewById(rootView, id);
      if (appraise1 == null) {
        break missingId;
      }

      id = ViewIds.appraise2;
      T10TextView appraise2 = ViewBindings.findChildViewById(rootView, id);
      if (appraise2 == null) {
        break missingId;
      }

      id = ViewIds.appraise3;
      T10TextView appraise3 = ViewBindings.findChildViewById(rootView, id);
      if (appraise3 == null) {
        break missingId;
      }

      id = ViewIds.class_layout1;
      RelativeLayout classLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (classLayout1 == null) {
        break missingId;
      }

      id = ViewIds.class_layout2;
      RelativeLayout classLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (classLayout2 == null) {
        break missingId;
      }

      id = ViewIds.class_layout3;
      RelativeLayout classLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (classLayout3 == null) {
        break missingId;
      }

      id = ViewIds.item1;
      // If this id resolves to a view that is not a VerticalGrid, the generic assignment throws
      // ClassCastException instead of reaching the null check.
      VerticalGrid item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = ViewIds.item2;
      VerticalGrid item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = ViewIds.item3;
      VerticalGrid item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = ViewIds.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = ViewIds.space2;
      View space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = ViewIds.space3;
      View space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = ViewIds.wait_head1;
      ThemeImageView waitHead1 = ViewBindings.findChildViewById(rootView, id);
      if (waitHead1 == null) {
        break missingId;
      }

      id = ViewIds.wait_head2;
      ThemeImageView waitHead2 = ViewBindings.findChildViewById(rootView, id);
      if (waitHead2 == null) {
        break missingId;
      }

      id = ViewIds.wait_head3;
      ThemeImageView waitHead3 = ViewBindings.findChildViewById(rootView, id);
      if (waitHead3 == null) {
        break missingId;
      }

      // Every local here is non-null, matching the @NonNull fields; the root cast is the last step
      // and fails with ClassCastException for a root that is not a RelativeLayout.
      return new ItemClassifyBinding((RelativeLayout) rootView, appraise1, appraise2, appraise3,
          classLayout1, classLayout2, classLayout3, item1, item2, item3, space1, space2, space3,
          waitHead1, waitHead2, waitHead3);
    }
    // id still holds the last id assigned before the break, which is always the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
