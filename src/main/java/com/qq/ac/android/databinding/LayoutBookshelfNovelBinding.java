/*
 * Binds LayoutRes2.layout_bookshelf_novel, whose root is a RelativeLayout holding three parallel
 * slots whose views carry the suffixes Left, Center and Right. Each slot has one view under each
 * of fourteen id prefixes, such as comic, cover, title and mask, so every field comes as a triple.
 * inflate builds the tree and hands the root to bind. bind resolves all 42 children by id, stops
 * at the first one missing, and only then calls the private constructor. The constructor just
 * stores the found references, so every field is non-null for the life of the binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;
import com.qq.ac.android.view.themeview.ThemeTagIcon;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutBookshelfNovelBinding implements ViewBinding {

  /**
   * This is the value getRoot returns. bind fills it by casting the view it was given, so it is
   * always the very view that was inflated or passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These are found below the root under their own ids and are never the root itself, because the
   * lookup helper searches descendants only.
   */
  @NonNull
  public final RelativeLayout comicCenter;

  @NonNull
  public final RelativeLayout comicLeft;

  @NonNull
  public final RelativeLayout comicRight;

  /**
   * Members are sorted by name rather than by slot. coverCenter therefore comes before the cover
   * containers, and coverLeft and coverRight come after them, in the fields, the constructor and
   * bind alike.
   */
  @NonNull
  public final RoundImageView coverCenter;

  @NonNull
  public final FrameLayout coverContainerCenter;

  @NonNull
  public final FrameLayout coverContainerLeft;

  @NonNull
  public final FrameLayout coverContainerRight;

  @NonNull
  public final RoundImageView coverLeft;

  @NonNull
  public final RoundImageView coverRight;

  /**
   * Each field's declared class is enforced at bind time. A view under descCenter, descLeft or
   * descRight that is not a T11TextView fails with ClassCastException, not with the missing-view
   * message.
   */
  @NonNull
  public final T11TextView descCenter;

  @NonNull
  public final T11TextView descLeft;

  @NonNull
  public final T11TextView descRight;

  @NonNull
  public final RelativeLayout editContainerCenter;

  @NonNull
  public final RelativeLayout editContainerLeft;

  @NonNull
  public final RelativeLayout editContainerRight;

  /**
   * The invalidFlag, likeEdit, likeFlag and selectFlag triples all share ThemeImageView. If ids
   * among them were swapped in the layout, binding would still succeed, and only the id tells
   * these twelve fields apart.
   */
  @NonNull
  public final ThemeImageView invalidFlagCenter;

  @NonNull
  public final ThemeImageView invalidFlagLeft;

  @NonNull
  public final ThemeImageView invalidFlagRight;

  @NonNull
  public final ThemeImageView likeEditCenter;

  @NonNull
  public final ThemeImageView likeEditLeft;

  @NonNull
  public final ThemeImageView likeEditRight;

  @NonNull
  public final ThemeImageView likeFlagCenter;

  @NonNull
  public final ThemeImageView likeFlagLeft;

  @NonNull
  public final ThemeImageView likeFlagRight;

  @NonNull
  public final T11TextView likeTextCenter;

  @NonNull
  public final T11TextView likeTextLeft;

  @NonNull
  public final T11TextView likeTextRight;

  /**
   * Like the other fields, the lottie24 triple only holds references. Nothing in this class
   * configures or plays the animation views.
   */
  @NonNull
  public final ThemeLottieAnimationView lottie24Center;

  @NonNull
  public final ThemeLottieAnimationView lottie24Left;

  @NonNull
  public final ThemeLottieAnimationView lottie24Right;

  /**
   * The mask triple is typed as plain View, so any view class under these ids is accepted without
   * a cast failure.
   */
  @NonNull
  public final View maskCenter;

  @NonNull
  public final View maskLeft;

  @NonNull
  public final View maskRight;

  @NonNull
  public final ThemeImageView selectFlagCenter;

  @NonNull
  public final ThemeImageView selectFlagLeft;

  @NonNull
  public final ThemeImageView selectFlagRight;

  @NonNull
  public final T13TextView titleCenter;

  @NonNull
  public final T13TextView titleLeft;

  @NonNull
  public final T13TextView titleRight;

  /**
   * The update flags are the last triple in name order, so their lookups run last in bind.
   */
  @NonNull
  public final ThemeTagIcon updateFlagCenter;

  @NonNull
  public final ThemeTagIcon updateFlagLeft;

  @NonNull
  public final ThemeTagIcon updateFlagRight;

  private LayoutBookshelfNovelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout comicCenter, @NonNull RelativeLayout comicLeft,
      @NonNull RelativeLayout comicRight, @NonNull RoundImageView coverCenter,
      @NonNull FrameLayout coverContainerCenter, @NonNull FrameLayout coverContainerLeft,
      @NonNull FrameLayout coverContainerRight, @NonNull RoundImageView coverLeft,
      @NonNull RoundImageView coverRight, @NonNull T11TextView descCenter,
      @NonNull T11TextView descLeft, @NonNull T11TextView descRight,
      @NonNull RelativeLayout editContainerCenter, @NonNull RelativeLayout editContainerLeft,
      @NonNull RelativeLayout editContainerRight, @NonNull ThemeImageView invalidFlagCenter,
      @NonNull ThemeImageView invalidFlagLeft, @NonNull ThemeImageView invalidFlagRight,
      @NonNull ThemeImageView likeEditCenter, @NonNull ThemeImageView likeEditLeft,
      @NonNull ThemeImageView likeEditRight, @NonNull ThemeImageView likeFlagCenter,
      @NonNull ThemeImageView likeFlagLeft, @NonNull ThemeImageView likeFlagRight,
      @NonNull T11TextView likeTextCenter, @NonNull T11TextView likeTextLeft,
      @NonNull T11TextView likeTextRight, @NonNull ThemeLottieAnimationView lottie24Center,
      @NonNull ThemeLottieAnimationView lottie24Left, @NonNull ThemeLottieAnimationView lottie24Right,
      @NonNull View maskCenter, @NonNull View maskLeft, @NonNull View maskRight,
      @NonNull ThemeImageView selectFlagCenter, @NonNull ThemeImageView selectFlagLeft,
      @NonNull ThemeImageView selectFlagRight, @NonNull T13TextView titleCenter,
      @NonNull T13TextView titleLeft, @NonNull T13TextView titleRight,
      @NonNull ThemeTagIcon updateFlagCenter, @NonNull ThemeTagIcon updateFlagLeft,
      @NonNull ThemeTagIcon updateFlagRight) {
    // Each parameter goes to the field of the same name. Neighbouring parameters often share a
    // type, such as three ThemeImageView in a row, so an argument swapped in bind would still
    // compile and silently attach the wrong view to a field.
    this.rootView = rootView;
    this.comicCenter = comicCenter;
    this.comicLeft = comicLeft;
    this.comicRight = comicRight;
    this.coverCenter = coverCenter;
    this.coverContainerCenter = coverContainerCenter;
    this.coverContainerLeft = coverContainerLeft;
    this.coverContainerRight = coverContainerRight;
    this.coverLeft = coverLeft;
    this.coverRight = coverRight;
    this.descCenter = descCenter;
    this.descLeft = descLeft;
    this.descRight = descRight;
    this.editContainerCenter = editContainerCenter;
    this.editContainerLeft = editContainerLeft;
    this.editContainerRight = editContainerRight;
    this.invalidFlagCenter = invalidFlagCenter;
    this.invalidFlagLeft = invalidFlagLeft;
    this.invalidFlagRight = invalidFlagRight;
    this.likeEditCenter = likeEditCenter;
    this.likeEditLeft = likeEditLeft;
    this.likeEditRight = likeEditRight;
    this.likeFlagCenter = likeFlagCenter;
    this.likeFlagLeft = likeFlagLeft;
    this.likeFlagRight = likeFlagRight;
    this.likeTextCenter = likeTextCenter;
    this.likeTextLeft = likeTextLeft;
    this.likeTextRight = likeTextRight;
    this.lottie24Center = lottie24Center;
    this.lottie24Left = lottie24Left;
    this.lottie24Right = lottie24Right;
    this.maskCenter = maskCenter;
    this.maskLeft = maskLeft;
    this.maskRight = maskRight;
    this.selectFlagCenter = selectFlagCenter;
    this.selectFlagLeft = selectFlagLeft;
    this.selectFlagRight = selectFlagRight;
    this.titleCenter = titleCenter;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.updateFlagCenter = updateFlagCenter;
    this.updateFlagLeft = updateFlagLeft;
    this.updateFlagRight = updateFlagRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the RelativeLayout bind received, not one of the three slot containers.
    return rootView;
  }

  @NonNull
  public static LayoutBookshelfNovelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    // The caller must add it somewhere before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookshelfNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater return the inflated root, which
    // bind needs, rather than parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.layout_bookshelf_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookshelfNovelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in field-name order, and the first null ends the block with id still set. For
    // example, if descCenter is missing, the nine lookups before it succeed, id becomes
    // ViewIds.descCenter, and the message names that id. If both descLeft and titleRight were
    // missing, only descLeft would be reported, because it is checked earlier.
    missingId: {
      id = ViewIds.comicCenter;
      // The typed local adds a cast on the result. A RelativeLayout-incompatible view found under
      // this id throws ClassCastException here instead of breaking out.
      RelativeLayout comicCenter = ViewBindings.findChildViewById(rootView, id);
      if (comicCenter == null) {
        break missingId;
      }

      id = ViewIds.comicLeft;
      RelativeLayout comicLeft = ViewBindings.findChildViewById(rootView, id);
      if (comicLeft == null) {
        break missingId;
      }

      id = ViewIds.comicRight;
      RelativeLayout comicRight = ViewBindings.findChildViewById(rootView, id);
      if (comicRight == null) {
        break missingId;
      }

      id = ViewIds.coverCenter;
      RoundImageView coverCenter = ViewBindings.findChildViewById(rootView, id);
      if (coverCenter == null) {
        break missingId;
      }

      id = ViewIds.coverContainerCenter;
      FrameLayout coverContainerCenter = ViewBindings.findChildViewById(rootView, id);
      if (coverContainerCenter == null) {
        break missingId;
      }

      id = ViewIds.coverContainerLeft;
      FrameLayout coverContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (coverContainerLeft == null) {
        break missingId;
      }

      id = ViewIds.coverContainerRight;
      FrameLayout coverContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (coverContainerRight == null) {
        break missingId;
      }

      id = ViewIds.coverLeft;
      RoundImageView coverLeft = ViewBindings.findChildViewById(rootView, id);
      if (coverLeft == null) {
        break missingId;
      }

      id = ViewIds.coverRight;
      RoundImageView coverRight = ViewBindings.findChildViewById(rootView, id);
      if (coverRight == null) {
        break missingId;
      }

      id = ViewIds.descCenter;
      T11TextView descCenter = ViewBindings.findChildViewById(rootView, id);
      if (descCenter == null) {
        break missingId;
      }

      id = ViewIds.descLeft;
      T11TextView descLeft = ViewBindings.findChildViewById(rootView, id);
      if (descLeft == null) {
        break missingId;
      }

      id = ViewIds.descRight;
      T11TextView descRight = ViewBindings.findChildViewById(rootView, id);
      if (descRight == null) {
        break missingId;
      }

      // The edit containers share RelativeLayout with the comic triple, so a swap between those
      // ids would also bind without complaint.
      id = ViewIds.editContainerCenter;
      RelativeLayout editContainerCenter = ViewBindings.findChildViewById(rootView, id);
      if (editContainerCenter == null) {
        break missingId;
      }

      id = ViewIds.editContainerLeft;
      RelativeLayout editContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (editContainerLeft == null) {
        break missingId;
      }

      id = ViewIds.editContainerRight;
      RelativeLayout editContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (editContainerRight == null) {
        break missingId;
      }

      id = ViewIds.invalidFlagCenter;
      ThemeImageView invalidFlagCenter = ViewBindings.findChildViewById(rootView, id);
      if (invalidFlagCenter == null) {
        break missingId;
      }

      id = ViewIds.invalidFlagLeft;
      ThemeImageView invalidFlagLeft = ViewBindings.findChildViewById(rootView, id);
      if (invalidFlagLeft == null) {
        break missingId;
      }

      id = ViewIds.invalidFlagRight;
      ThemeImageView invalidFlagRight = ViewBindings.findChildViewById(rootView, id);
      if (invalidFlagRight == null) {
        break missingId;
      }

      id = ViewIds.likeEditCenter;
      ThemeImageView likeEditCenter = ViewBindings.findChildViewById(rootView, id);
      if (likeEditCenter == null) {
        break missingId;
      }

      id = ViewIds.likeEditLeft;
      ThemeImageView likeEditLeft = ViewBindings.findChildViewById(rootView, id);
      if (likeEditLeft == null) {
        break missingId;
      }

      id = ViewIds.likeEditRight;
      ThemeImageView likeEditRight = ViewBindings.findChildViewById(rootView, id);
      if (likeEditRight == null) {
        break missingId;
      }

      id = ViewIds.likeFlagCenter;
      ThemeImageView likeFlagCenter = ViewBindings.findChildViewById(rootView, id);
      if (likeFlagCenter == null) {
        break missingId;
      }

      id = ViewIds.likeFlagLeft;
      ThemeImageView likeFlagLeft = ViewBindings.findChildViewById(rootView, id);
      if (likeFlagLeft == null) {
        break missingId;
      }

      id = ViewIds.likeFlagRight;
      ThemeImageView likeFlagRight = ViewBindings.findChildViewById(rootView, id);
      if (likeFlagRight == null) {
        break missingId;
      }

      id = ViewIds.likeTextCenter;
      T11TextView likeTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (likeTextCenter == null) {
        break missingId;
      }

      id = ViewIds.likeTextLeft;
      T11TextView likeTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (likeTextLeft == null) {
        break missingId;
      }

      id = ViewIds.likeTextRight;
      T11TextView likeTextRight = ViewBindings.findChildViewById(rootView, id);
      if (likeTextRight == null) {
        break missingId;
      }

      id = ViewIds.lottie24Center;
      ThemeLottieAnimationView lottie24Center = ViewBindings.findChildViewById(rootView, id);
      if (lottie24Center == null) {
        break missingId;
      }

      id = ViewIds.lottie24Left;
      ThemeLottieAnimationView lottie24Left = ViewBindings.findChildViewById(rootView, id);
      if (lottie24Left == null) {
        break missingId;
      }

      id = ViewIds.lottie24Right;
      ThemeLottieAnimationView lottie24Right = ViewBindings.findChildViewById(rootView, id);
      if (lottie24Right == null) {
        break missingId;
      }

      // This lookup returns View, so it needs no cast and cannot fail on class, only on absence.
      id = ViewIds.maskCenter;
      View maskCenter = ViewBindings.findChildViewById(rootView, id);
      if (maskCenter == null) {
        break missingId;
      }

      id = ViewIds.maskLeft;
      View maskLeft = ViewBindings.findChildViewById(rootView, id);
      if (maskLeft == null) {
        break missingId;
      }

      id = ViewIds.maskRight;
      View maskRight = ViewBindings.findChildViewById(rootView, id);
      if (maskRight == null) {
        break missingId;
      }

      id = ViewIds.selectFlagCenter;
      ThemeImageView selectFlagCenter = ViewBindings.findChildViewById(rootView, id);
      if (selectFlagCenter == null) {
        break missingId;
      }

      id = ViewIds.selectFlagLeft;
      ThemeImageView selectFlagLeft = ViewBindings.findChildViewById(rootView, id);
      if (selectFlagLeft == null) {
        break missingId;
      }

      id = ViewIds.selectFlagRight;
      ThemeImageView selectFlagRight = ViewBindings.findChildViewById(rootView, id);
      if (selectFlagRight == null) {
        break missingId;
      }

      id = ViewIds.titleCenter;
      T13TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = ViewIds.titleLeft;
      T13TextView titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = ViewIds.titleRight;
      T13TextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = ViewIds.updateFlagCenter;
      ThemeTagIcon updateFlagCenter = ViewBindings.findChildViewById(rootView, id);
      if (updateFlagCenter == null) {
        break missingId;
      }

      id = ViewIds.updateFlagLeft;
      ThemeTagIcon updateFlagLeft = ViewBindings.findChildViewById(rootView, id);
      if (updateFlagLeft == null) {
        break missingId;
      }

      // This is the final lookup. Getting past it means all 42 children were found under the root.
      id = ViewIds.updateFlagRight;
      ThemeTagIcon updateFlagRight = ViewBindings.findChildViewById(rootView, id);
      if (updateFlagRight == null) {
        break missingId;
      }

      // Here the root is cast only after every child is found. A root that is not a RelativeLayout
      // but contains all children therefore throws ClassCastException at this point instead of the
      // missing-view message.
      return new LayoutBookshelfNovelBinding((RelativeLayout) rootView, comicCenter, comicLeft,
          comicRight, coverCenter, coverContainerCenter, coverContainerLeft, coverContainerRight,
          coverLeft, coverRight, descCenter, descLeft, descRight, editContainerCenter,
          editContainerLeft, editContainerRight, invalidFlagCenter, invalidFlagLeft,
          invalidFlagRight, likeEditCenter, likeEditLeft, likeEditRight, likeFlagCenter,
          likeFlagLeft, likeFlagRight, likeTextCenter, likeTextLeft, likeTextRight,
          lottie24Center, lottie24Left, lottie24Right, maskCenter, maskLeft, maskRight,
          selectFlagCenter, selectFlagLeft, selectFlagRight, titleCenter, titleLeft, titleRight,
          updateFlagCenter, updateFlagLeft, updateFlagRight);
    }
    // getResourceName turns the id left over from the failed step into a full resource name, so
    // the message points to the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
