/*
 * Gives typed access to the eight views of layout_interactive_read_info: two CardViews, one
 * RoundImageView and five TextViews, under a ConstraintLayout root. Both inflate overloads create
 * the layout and pass its root to bind. bind resolves every child by id and either returns a
 * complete binding or throws, naming the first id that was not found. Callers read the public
 * final fields directly after construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutBrivaNexInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView clComicCatalogue;

  @NonNull
  public final CardView clComicInfo;

  @NonNull
  public final RoundImageView ivComicCover;

  @NonNull
  public final TextView tvComicAuthor;

  @NonNull
  public final TextView tvComicCatalogueDes;

  @NonNull
  public final TextView tvComicDes;

  @NonNull
  public final TextView tvComicTag;

  @NonNull
  public final TextView tvComicTitle;

  private LayoutBrivaNexInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clComicCatalogue, @NonNull CardView clComicInfo,
      @NonNull RoundImageView ivComicCover, @NonNull TextView tvComicAuthor,
      @NonNull TextView tvComicCatalogueDes, @NonNull TextView tvComicDes,
      @NonNull TextView tvComicTag, @NonNull TextView tvComicTitle) {
    this.rootView = rootView;
    this.clComicCatalogue = clComicCatalogue;
    this.clComicInfo = clComicInfo;
    this.ivComicCover = ivComicCover;
    this.tvComicAuthor = tvComicAuthor;
    this.tvComicCatalogueDes = tvComicCatalogueDes;
    this.tvComicDes = tvComicDes;
    this.tvComicTag = tvComicTag;
    this.tvComicTitle = tvComicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrivaNexInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and without attaching it, so any layout params must be set by
    // whoever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrivaNexInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets inflation use parent for the root's layout params.
    // Attaching happens only in the next step, and it requires a non-null parent when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_interactive_read_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrivaNexInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the labeled block is left early it names the view that
    // failed.
    int id;
    // Eight lookups run in the order of the constructor's parameters and stop at the first null.
    // For example, if only tvComicDes is missing, the first five succeed, id is left at
    // tvComicDes, and the tag and title lookups are skipped.
    missingId: {
      id = ViewIds.cl_comic_catalogue;
      CardView clComicCatalogue = ViewBindings.findChildViewById(rootView, id);
      if (clComicCatalogue == null) {
        break missingId;
      }

      id = ViewIds.cl_comic_info;
      CardView clComicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clComicInfo == null) {
        break missingId;
      }

      id = ViewIds.ivComicCover;
      // The view found under this id is typed as RoundImageView, so the layout must declare that
      // class there.
      RoundImageView ivComicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivComicCover == null) {
        break missingId;
      }

      id = ViewIds.tvComicAuthor;
      TextView tvComicAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvComicAuthor == null) {
        break missingId;
      }

      id = ViewIds.tv_comic_catalogue_des;
      TextView tvComicCatalogueDes = ViewBindings.findChildViewById(rootView, id);
      if (tvComicCatalogueDes == null) {
        break missingId;
      }

      id = ViewIds.tvComicDes;
      TextView tvComicDes = ViewBindings.findChildViewById(rootView, id);
      if (tvComicDes == null) {
        break missingId;
      }

      id = ViewIds.tvComicTag;
      TextView tvComicTag = ViewBindings.findChildViewById(rootView, id);
      if (tvComicTag == null) {
        break missingId;
      }

      id = ViewIds.tvComicTitle;
      TextView tvComicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComicTitle == null) {
        break missingId;
      }

      // Reached only after all eight views are found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutBrivaNexInfoBinding((ConstraintLayout) rootView, clComicCatalogue,
          clComicInfo, ivComicCover, tvComicAuthor, tvComicCatalogueDes, tvComicDes, tvComicTag,
          tvComicTitle);
    }
    // Resolves the failing id to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
