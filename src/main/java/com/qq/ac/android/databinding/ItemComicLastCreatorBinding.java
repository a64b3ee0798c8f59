/*
 * Binds item_comic_last_creator, a FrameLayout root that hosts a ComicAuthor view. bind looks up
 * only the ComicAuthor child and reuses the root itself as layoutComicAuthor, so the two
 * root-typed fields hold the same object. Both inflate overloads lead into bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ComicAuthor;

public final class ItemComicLastCreatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComicAuthor comicAuthor;

  /**
   * Same instance as rootView; no separate lookup is done for it.
   */
  @NonNull
  public final FrameLayout layoutComicAuthor;

  private ItemComicLastCreatorBinding(@NonNull FrameLayout rootView,
      @NonNull ComicAuthor comicAuthor, @NonNull FrameLayout layoutComicAuthor) {
    this.rootView = rootView;
    this.comicAuthor = comicAuthor;
    this.layoutComicAuthor = layoutComicAuthor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicLastCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicLastCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would fail at addView, which is why the one-argument
    // overload passes false.
    View root = inflater.inflate(LayoutRes2.item_comic_last_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicLastCreatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.comic_author;
      ComicAuthor comicAuthor = ViewBindings.findChildViewById(rootView, id);
      if (comicAuthor == null) {
        break missingId;
      }

      // This cast, like the one below, throws ClassCastException if the layout's root is not a
      // FrameLayout.
      FrameLayout layoutComicAuthor = (FrameLayout) rootView;

      return new ItemComicLastCreatorBinding((FrameLayout) rootView, comicAuthor,
          layoutComicAuthor);
    }
    // Reachable only when comic_author is absent, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
