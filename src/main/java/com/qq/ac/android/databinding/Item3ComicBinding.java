/*
 * Binds the item_3_comic layout: a RelativeLayout root, a LinearLayout container and three
 * VerticalGrid cells. inflate creates the tree and passes its root to bind, which resolves each
 * child by ID in turn. A missing child aborts construction with a named exception, so callers
 * always get all three cells and the container together.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid;

public final class Item3ComicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout comicContainer;

  @NonNull
  public final VerticalGrid item1;

  @NonNull
  public final VerticalGrid item2;

  @NonNull
  public final VerticalGrid item3;

  private Item3ComicBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout comicContainer, @NonNull VerticalGrid item1, @NonNull VerticalGrid item2,
      @NonNull VerticalGrid item3) {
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
    // With no parent, the root gets no parent-derived layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item3ComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root; attaching is done
    // separately below, and requesting it with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(AppResources.LayoutIds.item_3_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item3ComicBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.comic_container;
      LinearLayout comicContainer = rootView.findViewById(id);
      if (comicContainer == null) {
        break missingId;
      }

      id = AppResources.id.item1;
      VerticalGrid item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = AppResources.id.item2;
      VerticalGrid item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = AppResources.id.item3;
      VerticalGrid item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type fails here with
      // ClassCastException after the four lookups succeed.
      return new Item3ComicBinding((RelativeLayout) rootView, comicContainer, item1, item2, item3);
    }
    // Only the first missing ID is reported: if item1 resolves but item2 does not, the message
    // names item2 and item3 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
