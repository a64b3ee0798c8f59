/*
 * Binds the video container layout, whose FrameLayout root doubles as the
 * comicReaderVideoContainer field. bind finds the included video item and wraps it in its own
 * ComicReaderVideoPlayerItemBinding, then finds the cover image; a missing id raises an exception
 * naming that id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicReaderVideoContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout comicReaderVideoContainer;

  /**
   * Stores the nested binding for the included item, not the included view.
   */
  @NonNull
  public final ComicReaderVideoPlayerItemBinding comicReaderVideoItem;

  @NonNull
  public final ImageView videoCover;

  private ComicReaderVideoContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout comicReaderVideoContainer,
      @NonNull ComicReaderVideoPlayerItemBinding comicReaderVideoItem,
      @NonNull ImageView videoCover) {
    this.rootView = rootView;
    this.comicReaderVideoContainer = comicReaderVideoContainer;
    this.comicReaderVideoItem = comicReaderVideoItem;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReaderVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the other bindings, the inflater never attaches, so it returns the new root; parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static ComicReaderVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.comic_reader_video_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReaderVideoContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Comes from the root itself, so it is never the cause of a missing-id error; a root that is
      // not a FrameLayout throws ClassCastException.
      FrameLayout comicReaderVideoContainer = (FrameLayout) rootView;

      id = ViewIds.comic_reader_video_item;
      View comicReaderVideoItem = ViewBindings.findChildViewById(rootView, id);
      if (comicReaderVideoItem == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate straight out; only null lookups in this method
      // reach the message below.
      ComicReaderVideoPlayerItemBinding binding_comicReaderVideoItem = ComicReaderVideoPlayerItemBinding.bind(comicReaderVideoItem);

      id = ViewIds.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      return new ComicReaderVideoContainerBinding((FrameLayout) rootView,
          comicReaderVideoContainer, binding_comicReaderVideoItem, videoCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
