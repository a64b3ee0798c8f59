/*
 * Gives typed access to a ConstraintLayout-rooted item that holds a loading image and two
 * ViewStubs. Both inflate overloads end in bind. bind looks up each required child by ID and
 * throws a NullPointerException naming the first one it cannot find, so every binding it returns
 * has all fields set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicReaderVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loading;

  /**
   * Holds the stub itself, not what it inflates. After ViewStub.inflate() the stub leaves the
   * hierarchy, so use the view that inflate() returns instead.
   */
  @NonNull
  public final ViewStub viewStubPlayer;

  @NonNull
  public final ViewStub viewStubStatic;

  private ComicReaderVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loading, @NonNull ViewStub viewStubPlayer,
      @NonNull ViewStub viewStubStatic) {
    this.rootView = rootView;
    this.loading = loading;
    this.viewStubPlayer = viewStubPlayer;
    this.viewStubStatic = viewStubStatic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReaderVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReaderVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching is done by
    // hand below, and only when asked.
    View root = inflater.inflate(LayoutRes2.comic_reader_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReaderVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing ID. For example, with
    // loading found but view_stub_player absent, the message names view_stub_player and
    // view_stub_static is never checked.
    missingId: {
      id = ViewIds.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.view_stub_player;
      ViewStub viewStubPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPlayer == null) {
        break missingId;
      }

      id = ViewIds.view_stub_static;
      ViewStub viewStubStatic = ViewBindings.findChildViewById(rootView, id);
      if (viewStubStatic == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ComicReaderVideoItemBinding((ConstraintLayout) rootView, loading, viewStubPlayer,
          viewStubStatic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
