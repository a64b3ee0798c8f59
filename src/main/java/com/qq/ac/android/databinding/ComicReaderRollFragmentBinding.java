/*
 * Binds the scrolling reader layout: inflate inflates it and optionally attaches it, then bind
 * looks up the list, the auto-scroll container and the speed label by id, throwing with the
 * missing id's resource name if any is absent. The comicreader field is the root itself, not a
 * child, so it needs no lookup.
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
import com.qq.ac.android.reader.comic.ui.view.ComicReaderRecyclerView;

public final class ComicReaderRollFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComicReaderRecyclerView comicList;

  @NonNull
  public final ConstraintLayout comicreader;

  @NonNull
  public final LinearLayout layoutAutoScroll;

  @NonNull
  public final TextView tvScrollSpeed;

  private ComicReaderRollFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComicReaderRecyclerView comicList, @NonNull ConstraintLayout comicreader,
      @NonNull LinearLayout layoutAutoScroll, @NonNull TextView tvScrollSpeed) {
    this.rootView = rootView;
    this.comicList = comicList;
    this.comicreader = comicreader;
    this.layoutAutoScroll = layoutAutoScroll;
    this.tvScrollSpeed = tvScrollSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReaderRollFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it after inflation.
   */
  @NonNull
  public static ComicReaderRollFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.comic_reader_roll_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the same labeled-block pattern as the other bindings: id always holds the id of the
   * lookup in progress, so a break reports the first missing view in the order comic_list,
   * layout_auto_scroll, tv_scroll_speed.
   */
  @NonNull
  public static ComicReaderRollFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.comic_list;
      ComicReaderRecyclerView comicList = ViewBindings.findChildViewById(rootView, id);
      if (comicList == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it can never be the missing view; a root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout comicreader = (ConstraintLayout) rootView;

      id = ViewIds.layout_auto_scroll;
      LinearLayout layoutAutoScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoScroll == null) {
        break missingId;
      }

      id = ViewIds.tv_scroll_speed;
      TextView tvScrollSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollSpeed == null) {
        break missingId;
      }

      // comicreader and the private rootView refer to the same object.
      return new ComicReaderRollFragmentBinding((ConstraintLayout) rootView, comicList, comicreader,
          layoutAutoScroll, tvScrollSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
