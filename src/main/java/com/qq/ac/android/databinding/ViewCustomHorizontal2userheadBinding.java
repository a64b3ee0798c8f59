/*
 * Binds the two-item horizontal user-head layout. The inflate overloads build the view tree and
 * hand its root to bind. bind looks up the left and right items by id and wraps them, with the
 * root, in one holder whose fields never change. If either item is missing, bind throws a
 * NullPointerException naming the first id it could not find, so a caller gets a fully populated
 * binding or none.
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
import com.qq.ac.android.view.uistandard.custom.CustomHorizontal2UserHead;

public final class ViewCustomHorizontal2userheadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomHorizontal2UserHead.Item left;

  @NonNull
  public final CustomHorizontal2UserHead.Item right;

  @NonNull
  public final LinearLayout root;

  /**
   * Private, so every instance comes from bind, which has already checked each item for null;
   * rootView and root are passed the same LinearLayout.
   */
  private ViewCustomHorizontal2userheadBinding(@NonNull LinearLayout rootView,
      @NonNull CustomHorizontal2UserHead.Item left, @NonNull CustomHorizontal2UserHead.Item right,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHorizontal2userheadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHorizontal2userheadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is done by hand below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_horizontal_2userhead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHorizontal2userheadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before calling findViewById, so a break leaves id naming the view just
    // missed; if left is found but right is not, the message names the right id.
    missingId: {
      id = R.id.left;
      CustomHorizontal2UserHead.Item left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      CustomHorizontal2UserHead.Item right = rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      return new ViewCustomHorizontal2userheadBinding((LinearLayout) rootView, left, right, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
