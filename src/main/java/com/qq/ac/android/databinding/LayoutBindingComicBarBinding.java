/*
 * Holds a constraint-layout bar with two text children, one reading as a button and one as a
 * description. inflate builds the views and forwards the root to bind, which checks btn_read_comic
 * first, then tv_binding_comic_desc, and builds the holder only if both exist. Any absence raises
 * a NullPointerException naming the first id that failed.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * Interact with views contained in R.layout.layout_binding_comic_bar.
 */
public final class LayoutBindingComicBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReadComic;

  @NonNull
  public final TextView tvBindingComicDesc;

  /**
   * Private so that only bind, after its checks, can create an instance with both text views
   * present.
   */
  private LayoutBindingComicBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReadComic, @NonNull TextView tvBindingComicDesc) {
    this.rootView = rootView;
    this.btnReadComic = btnReadComic;
    this.tvBindingComicDesc = tvBindingComicDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindingComicBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindingComicBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; the false keeps the inflater
    // from attaching, and the following lines attach only when asked.
    View root = inflater.inflate(LayoutRes2.layout_binding_comic_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindingComicBarBinding bind(@NonNull View rootView) {
    int id;
    // If the description view is missing but the read button is present, id was last set to
    // tv_binding_comic_desc, so that name goes into the message.
    missingId: {
      id = ViewIds.btn_read_comic;
      TextView btnReadComic = ViewBindings.findChildViewById(rootView, id);
      if (btnReadComic == null) {
        break missingId;
      }

      id = ViewIds.tv_binding_comic_desc;
      TextView tvBindingComicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBindingComicDesc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutBindingComicBarBinding((ConstraintLayout) rootView, btnReadComic,
          tvBindingComicDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
