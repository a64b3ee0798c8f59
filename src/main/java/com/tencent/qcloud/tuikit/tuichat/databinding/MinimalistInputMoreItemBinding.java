/*
 * Binds the views of the minimalist_input_more_item layout to typed fields, so callers get them
 * without doing their own lookups. Either inflate overload builds the layout and passes its root
 * to bind. bind resolves each required child, builds the immutable holder, and throws on the first
 * child it cannot find, so any instance it returns has every field set. getRoot and layoutActions
 * both return the same LinearLayout, the layout's root.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Holds references only. It keeps no other state and never changes the views it exposes.
 */
public final class MinimalistInputMoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView divideLine;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final LinearLayout layoutActions;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private MinimalistInputMoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView divideLine, @NonNull ImageView itemIcon,
      @NonNull RelativeLayout itemLayout, @NonNull TextView itemText,
      @NonNull LinearLayout layoutActions) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.itemIcon = itemIcon;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
    this.layoutActions = layoutActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimalistInputMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left unattached and gets no layout params from a container,
    // so the caller must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinimalistInputMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, and bind
    // needs that root. The root is added by hand afterwards, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.minimalist_input_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinimalistInputMoreItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the exception names the
      // earliest one. If only item_text is absent, id still holds item_text's id when the break
      // jumps to the throw.
      id = R.ViewIds.divide_line;
      TextView divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.ViewIds.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.ViewIds.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.ViewIds.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // findChildViewById skips the view it searches from, so the root's own view cannot be found
      // that way and is taken by cast instead. A root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout layoutActions = (LinearLayout) rootView;

      return new MinimalistInputMoreItemBinding((LinearLayout) rootView, divideLine, itemIcon,
          itemLayout, itemText, layoutActions);
    }
    // Reached only through a break, with id still naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
