/*
 * Wraps the RelativeLayout inflated from community_topic_decoration_bar and gives typed access to
 * three of its children: a click area, a background image and a TScanTextView number. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by id and
 * builds the holder through the private constructor, so callers read the public fields and no
 * lookup is repeated later.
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
import com.qq.ac.android.view.themeview.TScanTextView;

public final class CommunityTopicDecorationBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View clickArea;

  @NonNull
  public final ImageView decorationBg;

  @NonNull
  public final TScanTextView decorationNumber;

  private CommunityTopicDecorationBarBinding(@NonNull RelativeLayout rootView,
      @NonNull View clickArea, @NonNull ImageView decorationBg, @NonNull TScanTextView decorationNumber) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.decorationBg = decorationBg;
    this.decorationNumber = decorationNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityTopicDecorationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTopicDecorationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; attaching happens
    // by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.community_topic_decoration_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTopicDecorationBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If click_area and decoration_bg are found but decoration_number is not, id holds
      // ViewIds.decoration_number when the block is left, and the message names that resource.
      id = ViewIds.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = ViewIds.decoration_bg;
      ImageView decorationBg = ViewBindings.findChildViewById(rootView, id);
      if (decorationBg == null) {
        break missingId;
      }

      id = ViewIds.decoration_number;
      TScanTextView decorationNumber = ViewBindings.findChildViewById(rootView, id);
      if (decorationNumber == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new CommunityTopicDecorationBarBinding((RelativeLayout) rootView, clickArea,
          decorationBg, decorationNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
