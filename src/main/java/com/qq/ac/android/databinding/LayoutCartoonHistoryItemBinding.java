/*
 * Binds the cartoon history item layout to typed fields, so callers reach its fourteen child views
 * without repeated lookups. Callers either use an inflate method, which builds the view tree and
 * then calls bind, or call bind on a tree they already hold. bind looks up each required child in
 * a fixed order. It either builds the binding from all of them or throws, so an instance never
 * holds a null view field.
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
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTagIcon;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutCartoonHistoryItemBinding implements ViewBinding {
  /**
   * Typed as ThemeRelativeLayout because bind casts the view it receives to that type before
   * calling the constructor.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final FrameLayout coverContainer;

  @NonNull
  public final ThemeImageView deleteSelectIcon;

  @NonNull
  public final T11TextView desc;

  @NonNull
  public final T11TextView desc2;

  @NonNull
  public final ThemeImageView likeEdit;

  @NonNull
  public final ThemeImageView likeFlag;

  @NonNull
  public final ThemeLottieAnimationView lottie;

  @NonNull
  public final T15TextView playText;

  @NonNull
  public final RelativeLayout rightContainer;

  @NonNull
  public final ThemeImageView startFlag;

  @NonNull
  public final T15TextView title;

  @NonNull
  public final ThemeTagIcon updateFlag;

  private LayoutCartoonHistoryItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RoundImageView cover,
      @NonNull FrameLayout coverContainer, @NonNull ThemeImageView deleteSelectIcon,
      @NonNull T11TextView desc, @NonNull T11TextView desc2, @NonNull ThemeImageView likeEdit,
      @NonNull ThemeImageView likeFlag, @NonNull ThemeLottieAnimationView lottie,
      @NonNull T15TextView playText, @NonNull RelativeLayout rightContainer,
      @NonNull ThemeImageView startFlag, @NonNull T15TextView title,
      @NonNull ThemeTagIcon updateFlag) {
    this.rootView = rootView;
    this.container = container;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.deleteSelectIcon = deleteSelectIcon;
    this.desc = desc;
    this.desc2 = desc2;
    this.likeEdit = likeEdit;
    this.likeFlag = likeFlag;
    this.lottie = lottie;
    this.playText = playText;
    this.rightContainer = rightContainer;
    this.startFlag = startFlag;
    this.title = title;
    this.updateFlag = updateFlag;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCartoonHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached
    // for the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCartoonHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while keeping the view detached. Attaching happens in the next step instead.
    View root = inflater.inflate(LayoutRes2.layout_cartoon_history_item, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root, not from parent, so its lookups stay inside
    // this item's own tree.
    return bind(root);
  }

  @NonNull
  public static LayoutCartoonHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both cover and title are absent the error names cover, the
    // earlier of the two.
    missingId: {
      id = ViewIds.container;
      // findChildViewById returns null rather than throwing when no matching view exists, which is
      // what the null checks rely on.
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.coverContainer;
      FrameLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = ViewIds.delete_select_icon;
      ThemeImageView deleteSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelectIcon == null) {
        break missingId;
      }

      id = ViewIds.desc;
      T11TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.desc2;
      T11TextView desc2 = ViewBindings.findChildViewById(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = ViewIds.likeEdit;
      ThemeImageView likeEdit = ViewBindings.findChildViewById(rootView, id);
      if (likeEdit == null) {
        break missingId;
      }

      id = ViewIds.likeFlag;
      ThemeImageView likeFlag = ViewBindings.findChildViewById(rootView, id);
      if (likeFlag == null) {
        break missingId;
      }

      id = ViewIds.lottie;
      ThemeLottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = ViewIds.playText;
      T15TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = ViewIds.rightContainer;
      RelativeLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = ViewIds.startFlag;
      ThemeImageView startFlag = ViewBindings.findChildViewById(rootView, id);
      if (startFlag == null) {
        break missingId;
      }

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.updateFlag;
      ThemeTagIcon updateFlag = ViewBindings.findChildViewById(rootView, id);
      if (updateFlag == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a
      // ThemeRelativeLayout, even when every child was found.
      return new LayoutCartoonHistoryItemBinding((ThemeRelativeLayout) rootView, container, cover,
          coverContainer, deleteSelectIcon, desc, desc2, likeEdit, likeFlag, lottie, playText,
          rightContainer, startFlag, title, updateFlag);
    }
    // Reached only through a break; getResourceName turns the numeric id left by the failed lookup
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
