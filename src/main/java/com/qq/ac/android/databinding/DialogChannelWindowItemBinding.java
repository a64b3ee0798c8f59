/*
 * Holds typed references to the ten child views of the dialog_channel_window_item layout, whose
 * root must be a RelativeLayout. The two inflate overloads build the tree from that layout and
 * hand its root to bind. bind can also wrap a tree that was inflated elsewhere. bind looks up the
 * children by id in alphabetical field order, from bg1 through to_right, and returns an instance
 * only when all ten are found. The fields are final and set once in the private constructor, so an
 * instance always refers to a single tree.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class DialogChannelWindowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg1;

  @NonNull
  public final ImageView bg2;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout gotFrame;

  @NonNull
  public final ImageView iconGot;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView title;

  @NonNull
  public final ThemeImageView toLeft;

  @NonNull
  public final ThemeImageView toRight;

  /**
   * Only bind calls this constructor, so every argument has already been checked non-null.
   */
  private DialogChannelWindowItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg1,
      @NonNull ImageView bg2, @NonNull TextView btn, @NonNull RelativeLayout gotFrame,
      @NonNull ImageView iconGot, @NonNull RoundImageView image, @NonNull TextView msg,
      @NonNull TextView title, @NonNull ThemeImageView toLeft, @NonNull ThemeImageView toRight) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.btn = btn;
    this.gotFrame = gotFrame;
    this.iconGot = iconGot;
    this.image = image;
    this.msg = msg;
    this.title = title;
    this.toLeft = toLeft;
    this.toRight = toRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root is built without parent
   * layout parameters and stays detached.
   */
  @NonNull
  public static DialogChannelWindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelWindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps the returned view the inflated root
    // itself, which bind needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutRes2.dialog_channel_window_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or a tree with a RelativeLayout root and children
   * under the same ids. Children are matched only by id, searching below the root.
   */
  @NonNull
  public static DialogChannelWindowItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.bg1;
      ImageView bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = ViewIds.bg2;
      ImageView bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = ViewIds.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.got_frame;
      RelativeLayout gotFrame = ViewBindings.findChildViewById(rootView, id);
      if (gotFrame == null) {
        break missingId;
      }

      id = ViewIds.icon_got;
      ImageView iconGot = ViewBindings.findChildViewById(rootView, id);
      if (iconGot == null) {
        break missingId;
      }

      id = ViewIds.image;
      // If a view with this id exists but is not a RoundImageView, the assignment throws
      // ClassCastException instead of taking the missing-view path. The same holds for every typed
      // lookup here.
      RoundImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.to_left;
      ThemeImageView toLeft = ViewBindings.findChildViewById(rootView, id);
      if (toLeft == null) {
        break missingId;
      }

      id = ViewIds.to_right;
      ThemeImageView toRight = ViewBindings.findChildViewById(rootView, id);
      if (toRight == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so a root that is not a RelativeLayout
      // is noticed only when every child was found.
      return new DialogChannelWindowItemBinding((RelativeLayout) rootView, bg1, bg2, btn, gotFrame,
          iconGot, image, msg, title, toLeft, toRight);
    }
    // Example: with bg1 and bg2 present and btn absent, the third check breaks out while id is
    // ViewIds.btn. The error then names btn's resource, and the seven later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
