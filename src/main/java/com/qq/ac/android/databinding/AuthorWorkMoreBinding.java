/*
 * Binds author_work_more, a RelativeLayout root that holds a more icon and a more text. inflate
 * produces the tree and bind looks up work_more_icon and then work_more_txt. If one of them is
 * absent, bind throws a NullPointerException naming the first missing id.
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

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

public final class AuthorWorkMoreBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * 更多图标
   */
  @NonNull
  public final ImageView workMoreIcon;

  /**
   * 更多文字
   */
  @NonNull
  public final TextView workMoreTxt;

  private AuthorWorkMoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView workMoreIcon,
      @NonNull TextView workMoreTxt) {
    this.rootView = rootView;
    this.workMoreIcon = workMoreIcon;
    this.workMoreTxt = workMoreTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorWorkMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the returned
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorWorkMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.author_work_more, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorWorkMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.work_more_icon;
      ImageView workMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (workMoreIcon == null) {
        break missingId;
      }

      id = ViewIds.work_more_txt;
      TextView workMoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (workMoreTxt == null) {
        break missingId;
      }

      // The cast needs the root element to be a RelativeLayout, the type getRoot returns.
      return new AuthorWorkMoreBinding((RelativeLayout) rootView, workMoreIcon, workMoreTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
