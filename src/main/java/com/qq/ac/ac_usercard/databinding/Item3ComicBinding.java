/*
 * Binds the item_3_comic layout: a RelativeLayout root holding a LinearLayout and three
 * VerticalGrid views reached as item1, item2 and item3. inflate creates the tree and passes its
 * root to bind. bind requires all four ids and constructs the binding only once each one is found;
 * otherwise it throws with the first missing id's name. Each grid is a separate field with its own
 * lookup.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class Item3ComicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by its own id, separately from the grids; nothing here checks that item1 to item3 are
   * its children.
   */
  @NonNull
  public final LinearLayout comicContainer;

  @NonNull
  public final VerticalGrid item1;

  @NonNull
  public final VerticalGrid item2;

  @NonNull
  public final VerticalGrid item3;

  private Item3ComicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout comicContainer, @NonNull VerticalGrid item1,
      @NonNull VerticalGrid item2, @NonNull VerticalGrid item3) {
    this.rootView = rootView;
    this.comicContainer = comicContainer;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item3ComicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent LayoutParams and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3ComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.item_3_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3ComicBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    // Lookup order is comic_container, item1, item2, item3. If item2 and item3 are both absent, id
    // equals ViewIds.item2 at the break and the message names item2.
    missingId: {
      id = ViewIds.comic_container;
      LinearLayout comicContainer = ViewBindings.findChildViewById(rootView, id);
      if (comicContainer == null) {
        break missingId;
      }

      id = ViewIds.item1;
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

      // Reached only when all four views exist; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new Item3ComicBinding((RelativeLayout) rootView, comicContainer, item1, item2, item3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
