/*
 * Gives typed access to the sixteen child views of the dialog_welrotor_retain layout under a
 * ConstraintLayout root. These are text fields, three gift groups each made of a description
 * TextView, an icon ImageView and a RelativeLayout, and a PageStateView. The inflate overloads
 * create the tree and pass it to bind. bind resolves all sixteen ids in field order and constructs
 * the binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id, so callers never see a partly filled instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.PageStateView;

/**
 * View binding for the {@code dialog_welrotor_retain} layout.
 */
public final class DialogWelrotorRetainBinding implements ViewBinding {
  /**
   * Private, and returned only through getRoot. The public fields all point to descendants of this
   * view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView discountPayTag;

  @NonNull
  public final TextView giftOneDesc;

  @NonNull
  public final ImageView giftOneIcon;

  /**
   * Each gift group has a RelativeLayout found by its own id. The desc and icon fields of the same
   * group are looked up separately from the root, not from this layout.
   */
  @NonNull
  public final RelativeLayout giftOneLayout;

  @NonNull
  public final TextView giftThreeDesc;

  @NonNull
  public final ImageView giftThreeIcon;

  @NonNull
  public final RelativeLayout giftThreeLayout;

  @NonNull
  public final TextView giftTwoDesc;

  @NonNull
  public final ImageView giftTwoIcon;

  @NonNull
  public final RelativeLayout giftTwoLayout;

  /**
   * PageStateView is a project view class resolved by id like the rest. A view with this id of
   * another class fails with ClassCastException.
   */
  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDesc;

  /**
   * Arguments follow the same alphabetical order as the lookups in bind. Because most are
   * TextViews, swapping two of them would still compile but bind the wrong views.
   */
  private DialogWelrotorRetainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull TextView confirm, @NonNull TextView desc, @NonNull TextView discountPayTag,
      @NonNull TextView giftOneDesc, @NonNull ImageView giftOneIcon,
      @NonNull RelativeLayout giftOneLayout, @NonNull TextView giftThreeDesc,
      @NonNull ImageView giftThreeIcon, @NonNull RelativeLayout giftThreeLayout,
      @NonNull TextView giftTwoDesc, @NonNull ImageView giftTwoIcon,
      @NonNull RelativeLayout giftTwoLayout, @NonNull PageStateView pageState,
      @NonNull TextView title, @NonNull TextView titleDesc) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.desc = desc;
    this.discountPayTag = discountPayTag;
    this.giftOneDesc = giftOneDesc;
    this.giftOneIcon = giftOneIcon;
    this.giftOneLayout = giftOneLayout;
    this.giftThreeDesc = giftThreeDesc;
    this.giftThreeIcon = giftThreeIcon;
    this.giftThreeLayout = giftThreeLayout;
    this.giftTwoDesc = giftTwoDesc;
    this.giftTwoIcon = giftTwoIcon;
    this.giftTwoLayout = giftTwoLayout;
    this.pageState = pageState;
    this.title = title;
    this.titleDesc = titleDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelrotorRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToParent false, so the parent only supplies layout params. The
   * root is added afterwards when requested. A null parent with the flag set fails at addView with
   * a NullPointerException.
   */
  @NonNull
  public static DialogWelrotorRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_welrotor_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelrotorRetainBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The sixteen lookups run alphabetically by field name, so the gift groups are checked in the
    // order one, three, two. If gift_two_icon and page_state are both absent, gift_two_icon is
    // reported, because it comes first.
    missingId: {
      id = ViewIds.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.discount_pay_tag;
      TextView discountPayTag = ViewBindings.findChildViewById(rootView, id);
      if (discountPayTag == null) {
        break missingId;
      }

      // The three gift groups repeat the same desc, icon, layout pattern. Each field is resolved
      // by its own id, so a missing icon in one group fails the whole bind even when the other
      // groups are complete.
      id = ViewIds.gift_one_desc;
      TextView giftOneDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftOneDesc == null) {
        break missingId;
      }

      id = ViewIds.gift_one_icon;
      ImageView giftOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftOneIcon == null) {
        break missingId;
      }

      id = ViewIds.gift_one_layout;
      RelativeLayout giftOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftOneLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_three_desc;
      TextView giftThreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftThreeDesc == null) {
        break missingId;
      }

      id = ViewIds.gift_three_icon;
      ImageView giftThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftThreeIcon == null) {
        break missingId;
      }

      id = ViewIds.gift_three_layout;
      RelativeLayout giftThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftThreeLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_two_desc;
      TextView giftTwoDesc = ViewBindings.findChildViewById(rootView, id);
      if (giftTwoDesc == null) {
        break missingId;
      }

      id = ViewIds.gift_two_icon;
      ImageView giftTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftTwoIcon == null) {
        break missingId;
      }

      id = ViewIds.gift_two_layout;
      RelativeLayout giftTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftTwoLayout == null) {
        break missingId;
      }

      // This lookup is typed to the project's PageStateView. A plain view carrying the page_state
      // id causes ClassCastException here instead of the missing-view error.
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_desc;
      TextView titleDesc = ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      // The root is cast only after all sixteen children are found. A root that is not a
      // ConstraintLayout still throws ClassCastException at this point.
      return new DialogWelrotorRetainBinding((ConstraintLayout) rootView, close, confirm, desc,
          discountPayTag, giftOneDesc, giftOneIcon, giftOneLayout, giftThreeDesc, giftThreeIcon,
          giftThreeLayout, giftTwoDesc, giftTwoIcon, giftTwoLayout, pageState, title, titleDesc);
    }
    // getResourceName gives the full name, package:id/entry, for the id left by the last lookup.
    // An id unknown to these resources throws Resources.NotFoundException instead of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
