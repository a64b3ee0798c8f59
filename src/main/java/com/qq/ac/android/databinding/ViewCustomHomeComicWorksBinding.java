/*
 * Binds a larger layout to typed fields: plain views, text, images, two ConstraintLayout Groups, a
 * rating view and a tag container. Inflate always passes the new tree to bind. Bind searches for
 * each required child by id in the same order as the fields, and if all are found it passes them
 * to the private constructor. A missing child stops bind at that point with an exception naming
 * its id, so a returned holder has no null fields. The root view is stored twice, as rootView and
 * as the public root field.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.RatingBar;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class ViewCustomHomeComicWorksBinding implements ViewBinding {
  /**
   * The same object as the public root field; getRoot returns it under the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final View bgModule1;

  @NonNull
  public final View bgModule2;

  @NonNull
  public final TextView brief;

  @NonNull
  public final View clickModule1;

  @NonNull
  public final Group containerModule2;

  @NonNull
  public final RoundImageView coverClassify2;

  @NonNull
  public final ImageView coverModule1;

  @NonNull
  public final TextView descModule2;

  @NonNull
  public final View frameCoverClassify2;

  @NonNull
  public final View maskCoverModule1;

  @NonNull
  public final RoundImageView picClassify1;

  @NonNull
  public final RoundImageView picClassify2;

  @NonNull
  public final ImageView portrait;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TScanTextView score;

  @NonNull
  public final Group scoreContainer;

  @NonNull
  public final TextView scoreDesc;

  @NonNull
  public final DynamicLayout tagContainer;

  @NonNull
  public final TextView tipModule1;

  @NonNull
  public final TextView tipModule2;

  @NonNull
  public final TextView title;

  /**
   * Private, so a holder can only come from bind, after each of the looked-up views has been
   * found.
   */
  private ViewCustomHomeComicWorksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull View bgModule1, @NonNull View bgModule2,
      @NonNull TextView brief, @NonNull View clickModule1, @NonNull Group containerModule2,
      @NonNull RoundImageView coverClassify2, @NonNull ImageView coverModule1,
      @NonNull TextView descModule2, @NonNull View frameCoverClassify2,
      @NonNull View maskCoverModule1, @NonNull RoundImageView picClassify1,
      @NonNull RoundImageView picClassify2, @NonNull ImageView portrait, @NonNull RatingBar rating,
      @NonNull ConstraintLayout root, @NonNull TScanTextView score,
      @NonNull Group scoreContainer, @NonNull TextView scoreDesc,
      @NonNull DynamicLayout tagContainer, @NonNull TextView tipModule1,
      @NonNull TextView tipModule2, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.bgModule1 = bgModule1;
    this.bgModule2 = bgModule2;
    this.brief = brief;
    this.clickModule1 = clickModule1;
    this.containerModule2 = containerModule2;
    this.coverClassify2 = coverClassify2;
    this.coverModule1 = coverModule1;
    this.descModule2 = descModule2;
    this.frameCoverClassify2 = frameCoverClassify2;
    this.maskCoverModule1 = maskCoverModule1;
    this.picClassify1 = picClassify1;
    this.picClassify2 = picClassify2;
    this.portrait = portrait;
    this.rating = rating;
    this.root = root;
    this.score = score;
    this.scoreContainer = scoreContainer;
    this.scoreDesc = scoreDesc;
    this.tagContainer = tagContainer;
    this.tipModule1 = tipModule1;
    this.tipModule2 = tipModule2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeComicWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's XML layout params are not resolved against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeComicWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false whatever the flag says, and adds the view by hand below so
    // the flag only controls that add. This local root is unrelated to the root field, because the
    // method is static. A true attachToParent with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(LayoutRes2.view_custom_home_comic_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeComicWorksBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the error can name the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed, and
    // later views are never searched.
    missingId: {
      id = ViewIds.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = ViewIds.bg_module1;
      View bgModule1 = ViewBindings.findChildViewById(rootView, id);
      if (bgModule1 == null) {
        break missingId;
      }

      id = ViewIds.bg_module2;
      View bgModule2 = ViewBindings.findChildViewById(rootView, id);
      if (bgModule2 == null) {
        break missingId;
      }

      id = ViewIds.brief;
      TextView brief = ViewBindings.findChildViewById(rootView, id);
      if (brief == null) {
        break missingId;
      }

      id = ViewIds.click_module1;
      View clickModule1 = ViewBindings.findChildViewById(rootView, id);
      if (clickModule1 == null) {
        break missingId;
      }

      id = ViewIds.container_module2;
      // The lookup's type is inferred from this variable, so a view with this id that is not a
      // Group raises a ClassCastException here instead of taking the break.
      Group containerModule2 = ViewBindings.findChildViewById(rootView, id);
      if (containerModule2 == null) {
        break missingId;
      }

      id = ViewIds.cover_classify2;
      RoundImageView coverClassify2 = ViewBindings.findChildViewById(rootView, id);
      if (coverClassify2 == null) {
        break missingId;
      }

      id = ViewIds.cover_module1;
      ImageView coverModule1 = ViewBindings.findChildViewById(rootView, id);
      if (coverModule1 == null) {
        break missingId;
      }

      id = ViewIds.desc_module2;
      TextView descModule2 = ViewBindings.findChildViewById(rootView, id);
      if (descModule2 == null) {
        break missingId;
      }

      id = ViewIds.frame_cover_classify2;
      View frameCoverClassify2 = ViewBindings.findChildViewById(rootView, id);
      if (frameCoverClassify2 == null) {
        break missingId;
      }

      id = ViewIds.mask_cover_module1;
      View maskCoverModule1 = ViewBindings.findChildViewById(rootView, id);
      if (maskCoverModule1 == null) {
        break missingId;
      }

      id = ViewIds.pic_classify1;
      RoundImageView picClassify1 = ViewBindings.findChildViewById(rootView, id);
      if (picClassify1 == null) {
        break missingId;
      }

      id = ViewIds.pic_classify2;
      RoundImageView picClassify2 = ViewBindings.findChildViewById(rootView, id);
      if (picClassify2 == null) {
        break missingId;
      }

      id = ViewIds.portrait;
      ImageView portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = ViewIds.rating;
      // The search covers the views below rootView, not rootView itself; a child with this id of
      // another class fails the implicit cast to RatingBar.
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // Cast only after the lookups before it have succeeded, so a root that is not a
      // ConstraintLayout gets past those lookups and then fails here with a ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.score;
      TScanTextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = ViewIds.score_container;
      Group scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = ViewIds.score_desc;
      TextView scoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (scoreDesc == null) {
        break missingId;
      }

      id = ViewIds.tag_container;
      // The lookup must yield a DynamicLayout; a different view type under this id fails the
      // inferred cast.
      DynamicLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ViewIds.tip_module1;
      TextView tipModule1 = ViewBindings.findChildViewById(rootView, id);
      if (tipModule1 == null) {
        break missingId;
      }

      id = ViewIds.tip_module2;
      TextView tipModule2 = ViewBindings.findChildViewById(rootView, id);
      if (tipModule2 == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts rootView again for the rootView slot, so rootView and root hold the same object.
      return new ViewCustomHomeComicWorksBinding((ConstraintLayout) rootView, author, bgModule1,
          bgModule2, brief, clickModule1, containerModule2, coverClassify2, coverModule1,
          descModule2, frameCoverClassify2, maskCoverModule1, picClassify1, picClassify2, portrait,
          rating, root, score, scoreContainer, scoreDesc, tagContainer, tipModule1, tipModule2,
          title);
    }
    // Only reachable through a break. For example, with author, bg_module1 and bg_module2 present
    // but brief and title both missing, id holds brief, and the message ends in its resource name
    // of the form package:id/brief.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
