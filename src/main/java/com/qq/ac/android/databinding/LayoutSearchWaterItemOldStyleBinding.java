/*
 * Binds the old-style search water item layout, whose root is a ConstraintLayout, to a cover, a
 * description, a rank icon, a rank text, a title and a type icon. The two inflate overloads create
 * the tree and delegate to bind. bind checks the six children one at a time and stops at the first
 * gap by raising an exception that names the missing id. When no exception is thrown, every field
 * of the result is non-null.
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
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutSearchWaterItemOldStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView rankIcon;

  /**
   * This uses the same rank_text id that the water item binding reads as a plain TextView, but
   * here it is typed as TScanTextView. A view of a different class under that id fails the cast
   * when assigned in bind.
   */
  @NonNull
  public final TScanTextView rankText;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeIcon;

  private LayoutSearchWaterItemOldStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView cover, @NonNull TextView desc, @NonNull ImageView rankIcon,
      @NonNull TScanTextView rankText, @NonNull TextView title, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.rankIcon = rankIcon;
    this.rankText = rankText;
    this.title = title;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchWaterItemOldStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchWaterItemOldStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root's layout params come from parent. A caller that asks
    // to attach must supply a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_search_water_item_old_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchWaterItemOldStyleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is cover, desc, rank_icon, rank_text, title, type_icon. Whichever comes
    // first among the missing ones is the id the exception reports.
    missingId: {
      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.rank_icon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = ViewIds.rank_text;
      TScanTextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // All six children were found. The root is cast to ConstraintLayout, which throws if the
      // layout root is of another type.
      return new LayoutSearchWaterItemOldStyleBinding((ConstraintLayout) rootView, cover, desc,
          rankIcon, rankText, title, typeIcon);
    }
    // Only a failed lookup reaches here, with id set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
