/*
 * Binds an entrance layout rooted in a ConstraintLayout with three required children: an
 * ImageView, a PAGView and a FragmentContainerView. inflate builds the tree detached, optionally
 * adds it to a parent, then calls bind. bind checks the children in the order animation_mask,
 * character_animation, fragment_container. It returns a binding only when all three are found;
 * otherwise it throws a NullPointerException with the resource name of the first absent id.
 */
package com.qq.ac.ac.tuimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutRes2;
import chatres.ViewIds;

import org.libpag.PAGView;

public final class TuiChatMainEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationMask;

  /**
   * Looked up under character_animation; it must be a PAGView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PAGView characterAnimation;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private TuiChatMainEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationMask, @NonNull PAGView characterAnimation,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.animationMask = animationMask;
    this.characterAnimation = characterAnimation;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatMainEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatMainEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root, which bind
    // casts; the parent only supplies layout params.
    View root = inflater.inflate(LayoutRes2.tui_chat_main_entrance, parent, false);
    // Adding the root to the parent needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatMainEntranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If only fragment_container is absent, the first two lookups pass, id ends as
    // fragment_container, and the throw reports that id.
    missingId: {
      id = ViewIds.animation_mask;
      ImageView animationMask = ViewBindings.findChildViewById(rootView, id);
      if (animationMask == null) {
        break missingId;
      }

      id = ViewIds.character_animation;
      PAGView characterAnimation = ViewBindings.findChildViewById(rootView, id);
      if (characterAnimation == null) {
        break missingId;
      }

      id = ViewIds.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new TuiChatMainEntranceBinding((ConstraintLayout) rootView, animationMask,
          characterAnimation, fragmentContainer);
    }
    // id still holds the failed lookup's value, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
