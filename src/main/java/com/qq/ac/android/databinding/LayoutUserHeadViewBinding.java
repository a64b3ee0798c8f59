/*
 * Holds typed references to the three required children of the layout_user_head_view layout: two
 * ImageViews and a RoundImageView under a RelativeLayout root. inflate creates the view tree and
 * delegates to bind. bind can also wrap a tree inflated elsewhere, and it throws if any child is
 * absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutUserHeadViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headBox;

  @NonNull
  public final ImageView headVIcon;

  @NonNull
  public final RoundImageView userHeadPic;

  private LayoutUserHeadViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headBox,
      @NonNull ImageView headVIcon, @NonNull RoundImageView userHeadPic) {
    this.rootView = rootView;
    this.headBox = headBox;
    this.headVIcon = headVIcon;
    this.userHeadPic = userHeadPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserHeadViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break out of the labeled block it names the
    // first child found missing. For example, if head_box exists but head_v_icon does not, the
    // exception reports head_v_icon and user_head_pic is never looked up.
    int id;
    missingId: {
      id = R.id.head_box;
      ImageView headBox = rootView.findViewById(id);
      if (headBox == null) {
        break missingId;
      }

      id = R.id.head_v_icon;
      ImageView headVIcon = rootView.findViewById(id);
      if (headVIcon == null) {
        break missingId;
      }

      id = R.id.user_head_pic;
      RoundImageView userHeadPic = rootView.findViewById(id);
      if (userHeadPic == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error.
      return new LayoutUserHeadViewBinding((RelativeLayout) rootView, headBox, headVIcon,
          userHeadPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
