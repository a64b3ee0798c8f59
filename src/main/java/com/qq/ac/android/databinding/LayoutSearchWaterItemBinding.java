/*
 * Binds the search water item layout, whose root is a ConstraintLayout, to six child views: a
 * cover image, three text lines (desc, sub desc and rank text), a title and a type icon. inflate
 * builds the view tree and passes it to bind. bind resolves each child by id in a fixed order and
 * builds the binding only when all six are found. The fields are final and set once, so one
 * binding mirrors one view tree for its whole life.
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

public final class LayoutSearchWaterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView subDesc;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView typeIcon;

  private LayoutSearchWaterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView cover, @NonNull TextView desc, @NonNull TextView rankText,
      @NonNull TextView subDesc, @NonNull TextView title, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.rankText = rankText;
    this.subDesc = subDesc;
    this.title = title;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchWaterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchWaterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent is used only to size the root; attaching is done by
    // hand below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutRes2.layout_search_water_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchWaterItemBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup its id is written into id, so a break leaves id naming the view that was
    // not found. Lookups run in field order, and only the first absent view is reported. For
    // example, if desc and title are both missing, the exception names desc and title is never
    // searched for.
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

      id = ViewIds.rank_text;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = ViewIds.sub_desc;
      TextView subDesc = ViewBindings.findChildViewById(rootView, id);
      if (subDesc == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutSearchWaterItemBinding((ConstraintLayout) rootView, cover, desc, rankText,
          subDesc, title, typeIcon);
    }
    // Reached only through a break. id still holds the failed lookup's id, which is turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
