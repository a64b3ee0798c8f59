/*
 * Binds the three-item horizontal user-head layout with a background. The inflate overloads create
 * the tree detached from any parent, optionally add it to one, and pass the root to bind. bind
 * finds the left, middle and right items by id. It then either returns a holder that also keeps
 * the root twice, as rootView and root, or throws a NullPointerException naming the first item it
 * could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.uistandard.custom.CustomHorizontal3UserHeadWithBackground;

public final class ViewCustomHorizontal3userheadWithbackgroudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomHorizontal3UserHeadWithBackground.Item left;

  @NonNull
  public final CustomHorizontal3UserHeadWithBackground.Item middle;

  @NonNull
  public final CustomHorizontal3UserHeadWithBackground.Item right;

  @NonNull
  public final LinearLayout root;

  private ViewCustomHorizontal3userheadWithbackgroudBinding(@NonNull LinearLayout rootView,
      @NonNull CustomHorizontal3UserHeadWithBackground.Item left,
      @NonNull CustomHorizontal3UserHeadWithBackground.Item middle,
      @NonNull CustomHorizontal3UserHeadWithBackground.Item right, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.left = left;
    this.middle = middle;
    this.right = right;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHorizontal3userheadWithbackgroudBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHorizontal3userheadWithbackgroudBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root with the parent's layout
    // params; the addView call below does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_custom_horizontal_3userhead_withbackgroud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHorizontal3userheadWithbackgroudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run left, middle, right and stop at the first null; if middle and right are both
    // absent, id is left holding R.id.middle, and only that name appears in the exception.
    missingId: {
      id = R.id.left;
      CustomHorizontal3UserHeadWithBackground.Item left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.middle;
      CustomHorizontal3UserHeadWithBackground.Item middle = rootView.findViewById(id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.right;
      CustomHorizontal3UserHeadWithBackground.Item right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException rather than
      // the missing-view error; the root field and getRoot return this same object.
      LinearLayout root = (LinearLayout) rootView;

      return new ViewCustomHorizontal3userheadWithbackgroudBinding((LinearLayout) rootView, left,
          middle, right, root);
    }
    // getResourceName turns the int id into its full resource name for the message and throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
