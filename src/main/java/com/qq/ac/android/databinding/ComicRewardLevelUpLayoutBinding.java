/*
 * Binds the three required children of comic_reward_level_up_layout (an image and two text views)
 * to final fields on a ConstraintLayout root. inflate builds the tree from LayoutRes2 and
 * delegates to bind. bind looks up get_level_icon, get_level_reward and level_msg in that order
 * and builds the binding only when all three exist; otherwise it throws, naming the first missing
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicRewardLevelUpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView getLevelIcon;

  @NonNull
  public final TextView getLevelReward;

  @NonNull
  public final TextView levelMsg;

  private ComicRewardLevelUpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView getLevelIcon, @NonNull TextView getLevelReward,
      @NonNull TextView levelMsg) {
    this.rootView = rootView;
    this.getLevelIcon = getLevelIcon;
    this.getLevelReward = getLevelReward;
    this.levelMsg = levelMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicRewardLevelUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicRewardLevelUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. Attaching
    // happens on the next lines, which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.comic_reward_level_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicRewardLevelUpLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // If level_msg is the only missing view, both earlier lookups succeed, id is left at
    // ViewIds.level_msg, and the break sends control to the throw that names it.
    missingId: {
      id = ViewIds.get_level_icon;
      ImageView getLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (getLevelIcon == null) {
        break missingId;
      }

      id = ViewIds.get_level_reward;
      TextView getLevelReward = ViewBindings.findChildViewById(rootView, id);
      if (getLevelReward == null) {
        break missingId;
      }

      id = ViewIds.level_msg;
      TextView levelMsg = ViewBindings.findChildViewById(rootView, id);
      if (levelMsg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ComicRewardLevelUpLayoutBinding((ConstraintLayout) rootView, getLevelIcon,
          getLevelReward, levelMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
