/*
 * Binds the four named child views of the fragment_sub_tab layout, whose root is a LinearLayout,
 * to typed fields. inflate delegates to bind, which checks gift_icon, notice, notice_desc and
 * recycler in that order. It builds the binding only when all four are present, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class FragmentSubTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final RelativeLayout notice;

  @NonNull
  public final TextView noticeDesc;

  @NonNull
  public final RecyclerView recycler;

  private FragmentSubTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView giftIcon,
      @NonNull RelativeLayout notice, @NonNull TextView noticeDesc,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.giftIcon = giftIcon;
    this.notice = notice;
    this.noticeDesc = noticeDesc;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; a non-null parent only
    // contributes layout params until the manual addView below, which needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_sub_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubTabBinding bind(@NonNull View rootView) {
    // Left holding the last id tried, so a break out of the block reports exactly the view that
    // was missing.
    int id;
    missingId: {
      id = ViewIds.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = ViewIds.notice;
      RelativeLayout notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = ViewIds.notice_desc;
      TextView noticeDesc = ViewBindings.findChildViewById(rootView, id);
      if (noticeDesc == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one; otherwise a
      // ClassCastException is thrown instead of the missing-id error.
      return new FragmentSubTabBinding((LinearLayout) rootView, giftIcon, notice, noticeDesc,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
