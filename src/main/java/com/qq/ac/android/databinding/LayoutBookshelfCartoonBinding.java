/*
 * Wraps one inflated bookshelf cartoon row layout and exposes its child views as typed final
 * fields, so callers can reach them without doing their own lookups. Callers either inflate the
 * layout through one of the two inflate methods or hand an existing view to bind. Both routes end
 * in bind, which looks up each required child by ID in a fixed order and passes them all to the
 * private constructor. If any child is absent, bind throws instead of returning a partly filled
 * object, so every public field is non-null once an instance exists.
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

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTagIcon;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutBookshelfCartoonBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot and typed as the theme-aware relative
   * layout that bind casts the given view to.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * The child fields below are each found under the ID of the same name inside the root, and are
   * final and set once by the constructor.
   */
  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final T11TextView desc;

  @NonNull
  public final RelativeLayout editContainer;

  @NonNull
  public final ThemeImageView invalidFlag;

  @NonNull
  public final ThemeImageView likeEdit;

  @NonNull
  public final ThemeImageView likeFlag;

  @NonNull
  public final T11TextView likeText;

  @NonNull
  public final ThemeLottieAnimationView lottie24;

  @NonNull
  public final View mask;

  @NonNull
  public final T15TextView playText;

  @NonNull
  public final RelativeLayout rightContainer;

  @NonNull
  public final ThemeImageView selectFlag;

  @NonNull
  public final ThemeImageView startFlag;

  @NonNull
  public final T15TextView title;

  @NonNull
  public final ThemeTagIcon updateFlag;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it stores the
   * references and does no checks of its own.
   */
  private LayoutBookshelfCartoonBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView cover, @NonNull FrameLayout coverContainer,
      @NonNull T11TextView desc, @NonNull RelativeLayout editContainer,
      @NonNull ThemeImageView invalidFlag, @NonNull ThemeImageView likeEdit,
      @NonNull ThemeImageView likeFlag, @NonNull T11TextView likeText,
      @NonNull ThemeLottieAnimationView lottie24, @NonNull View mask, @NonNull T15TextView playText,
      @NonNull RelativeLayout rightContainer, @NonNull ThemeImageView selectFlag,
      @NonNull ThemeImageView startFlag, @NonNull T15TextView title,
      @NonNull ThemeTagIcon updateFlag) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.desc = desc;
    this.editContainer = editContainer;
    this.invalidFlag = invalidFlag;
    this.likeEdit = likeEdit;
    this.likeFlag = likeFlag;
    this.likeText = likeText;
    this.lottie24 = lottie24;
    this.mask = mask;
    this.playText = playText;
    this.rightContainer = rightContainer;
    this.selectFlag = selectFlag;
    this.startFlag = startFlag;
    this.title = title;
    this.updateFlag = updateFlag;
  }

  /**
   * Returns the same root instance on every call, typed more narrowly than the interface requires.
   */
  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static LayoutBookshelfCartoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout params are resolved from it, but never lets the inflater
   * attach; attaching happens separately below. Passing attachToParent as true with a null parent
   * fails with a NullPointerException at addView.
   */
  @NonNull
  public static LayoutBookshelfCartoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bookshelf_cartoon, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so a failed lookup in bind still leaves the root
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID. A root that is not a
   * ThemeRelativeLayout fails the cast at construction with ClassCastException, and a child of an
   * unexpected type fails at its own assignment.
   */
  @NonNull
  public static LayoutBookshelfCartoonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the most recent lookup, which is what the error path reports. Any
    // null lookup breaks out of this labelled block, skips the constructor call and falls through
    // to the throw.
    missingId: {
      id = R.id.cover;
      RoundImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.coverContainer;
      FrameLayout coverContainer = rootView.findViewById(id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.desc;
      T11TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.editContainer;
      RelativeLayout editContainer = rootView.findViewById(id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.invalidFlag;
      ThemeImageView invalidFlag = rootView.findViewById(id);
      if (invalidFlag == null) {
        break missingId;
      }

      id = R.id.likeEdit;
      ThemeImageView likeEdit = rootView.findViewById(id);
      if (likeEdit == null) {
        break missingId;
      }

      id = R.id.likeFlag;
      ThemeImageView likeFlag = rootView.findViewById(id);
      if (likeFlag == null) {
        break missingId;
      }

      id = R.id.likeText;
      T11TextView likeText = rootView.findViewById(id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.lottie24;
      ThemeLottieAnimationView lottie24 = rootView.findViewById(id);
      if (lottie24 == null) {
        break missingId;
      }

      // Example: if the layout lacks a view with ID mask, the nine lookups before it succeed, id
      // is left as R.id.mask, and the block exits here.
      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.playText;
      T15TextView playText = rootView.findViewById(id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      RelativeLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.selectFlag;
      ThemeImageView selectFlag = rootView.findViewById(id);
      if (selectFlag == null) {
        break missingId;
      }

      id = R.id.startFlag;
      ThemeImageView startFlag = rootView.findViewById(id);
      if (startFlag == null) {
        break missingId;
      }

      id = R.id.title;
      T15TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateFlag;
      ThemeTagIcon updateFlag = rootView.findViewById(id);
      if (updateFlag == null) {
        break missingId;
      }

      return new LayoutBookshelfCartoonBinding((ThemeRelativeLayout) rootView, cover, coverContainer,
          desc, editContainer, invalidFlag, likeEdit, likeFlag, likeText, lottie24, mask, playText,
          rightContainer, selectFlag, startFlag, title, updateFlag);
    }
    // getResourceName turns the integer ID into its full name, in the form package:id/mask, so the
    // message shows which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
