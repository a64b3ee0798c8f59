/*
 * Binds the talent head layout, a RelativeLayout holding a round head image and a rank index
 * image. bind looks up head and then rank_index, and either returns a binding with both views or
 * throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutTagTalentHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView head;

  @NonNull
  public final ImageView rankIndex;

  private LayoutTagTalentHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView head, @NonNull ImageView rankIndex) {
    this.rootView = rootView;
    this.head = head;
    this.rankIndex = rankIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagTalentHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagTalentHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here; attaching is left to attachToParent, which needs a
    // non-null parent when true.
    View root = inflater.inflate(LayoutRes2.layout_tag_talent_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagTalentHeadBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so a break reports head if both views are absent, since head is
    // looked up first.
    int id;
    missingId: {
      id = ViewIds.head;
      RoundImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.rank_index;
      ImageView rankIndex = ViewBindings.findChildViewById(rootView, id);
      if (rankIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutTagTalentHeadBinding((RelativeLayout) rootView, head, rankIndex);
    }
    // The numeric id is converted to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
