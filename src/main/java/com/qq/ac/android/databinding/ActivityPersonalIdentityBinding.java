/*
 * Binds the activity_personal_identity layout: a LinearLayoutCompat root with a ComicToolBar, four
 * TextViews, a RoundImageView and five RelativeLayout rows. inflate builds the tree and passes its
 * root to bind. bind checks all eleven ids in declaration order and returns the binding only if
 * every one is found. The first absent id stops the checks and is named in a NullPointerException,
 * so a layout missing several views reports only the earliest.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.widget.ComicToolBar;

/**
 * This class contains references to the views in a layout file, allowing for direct access
 * to them without the need to repeatedly call {@code findViewById}.
 */
@SuppressWarnings("UnnecessaryInitCause")
public final class ActivityPersonalIdentityBinding implements ViewBinding {
  @NonNull
  public final ComicToolBar comicToolBar;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView sex;

  /**
   * Filled from user_head_pic. A view under that id that is not a RoundImageView makes bind throw
   * ClassCastException rather than the NullPointerException.
   */
  @NonNull
  public final RoundImageView userHeadPic;

  @NonNull
  public final RelativeLayout viewItemIntroduce;

  @NonNull
  public final RelativeLayout viewItemNickName;

  @NonNull
  public final RelativeLayout viewItemPhone;

  @NonNull
  public final RelativeLayout viewItemPicHeader;

  @NonNull
  public final RelativeLayout viewItemSex;

  @SuppressWarnings("NullableProblems")
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Parameter order must match the arguments bind passes. Swapping two arguments of the same type,
   * such as two TextViews or two rows, would still compile but wire the wrong views.
   */
  private ActivityPersonalIdentityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ComicToolBar comicToolBar, @NonNull TextView introduce,
      @NonNull TextView nickName, @NonNull TextView phoneNum, @NonNull TextView sex,
      @NonNull RoundImageView userHeadPic, @NonNull RelativeLayout viewItemIntroduce,
      @NonNull RelativeLayout viewItemNickName, @NonNull RelativeLayout viewItemPhone,
      @NonNull RelativeLayout viewItemPicHeader, @NonNull RelativeLayout viewItemSex) {
    this.rootView = rootView;
    this.comicToolBar = comicToolBar;
    this.introduce = introduce;
    this.nickName = nickName;
    this.phoneNum = phoneNum;
    this.sex = sex;
    this.userHeadPic = userHeadPic;
    this.viewItemIntroduce = viewItemIntroduce;
    this.viewItemNickName = viewItemNickName;
    this.viewItemPhone = viewItemPhone;
    this.viewItemPicHeader = viewItemPicHeader;
    this.viewItemSex = viewItemSex;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the inflater layout params only. The root is added below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_personal_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ActivityPersonalIdentityBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the constructor: each failed lookup breaks out with id still
    // set to that lookup's id. For example, a missing view_item_phone leaves id at
    // ViewIds.view_item_phone, and the two later row lookups never run.
    missingId:
    {
      id = ViewIds.comic_tool_bar;
      ComicToolBar comicToolBar = ViewBindings.findChildViewById(rootView, id);
      if (comicToolBar == null) {
        break missingId;
      }

      id = ViewIds.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = ViewIds.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = ViewIds.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = ViewIds.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = ViewIds.user_head_pic;
      RoundImageView userHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (userHeadPic == null) {
        break missingId;
      }

      id = ViewIds.view_item_introduce;
      RelativeLayout viewItemIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (viewItemIntroduce == null) {
        break missingId;
      }

      id = ViewIds.view_item_nick_name;
      RelativeLayout viewItemNickName = ViewBindings.findChildViewById(rootView, id);
      if (viewItemNickName == null) {
        break missingId;
      }

      id = ViewIds.view_item_phone;
      RelativeLayout viewItemPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPhone == null) {
        break missingId;
      }

      id = ViewIds.view_item_pic_header;
      RelativeLayout viewItemPicHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewItemPicHeader == null) {
        break missingId;
      }

      id = ViewIds.view_item_sex;
      RelativeLayout viewItemSex = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSex == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException. The
      // arguments follow the constructor's parameter order.
      return new ActivityPersonalIdentityBinding((LinearLayoutCompat) rootView, comicToolBar,
          introduce, nickName, phoneNum, sex, userHeadPic, viewItemIntroduce, viewItemNickName,
          viewItemPhone, viewItemPicHeader, viewItemSex);
    }
    // getResourceName gives the id's package:type/entry name for the message, and throws
    // Resources.NotFoundException instead if id names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
