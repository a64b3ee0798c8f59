/*
 * Binds the ConstraintLayout root of the activity_edit_profile layout to eighteen of its
 * descendants, which include edit fields, text views, containers, dividers, a loading view and an
 * image. inflate builds the tree and forwards the root to bind. bind resolves every child by id in
 * field order before constructing the immutable binding. If any lookup returns null, bind stops at
 * that point and throws a NullPointerException naming the id it could not find.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.usercard.view.UserCardDecorationBg;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeIcon backBtn;

  @NonNull
  public final UserCardDecorationBg bgContainer;

  @NonNull
  public final ImageView briefClear;

  @NonNull
  public final LinearLayout briefContainer;

  /**
   * Declared as plain View, so only base View methods are available on it without a cast, and any
   * view class with this id satisfies the lookup.
   */
  @NonNull
  public final View briefDivideLine;

  @NonNull
  public final EditText briefEdit;

  @NonNull
  public final TextView briefText;

  /**
   * Like briefDivideLine, typed as plain View, so the lookup accepts any view class carrying this
   * id.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final LoadingCat loadingView;

  @NonNull
  public final ImageView nickNameClear;

  @NonNull
  public final LinearLayout nickNameContainer;

  @NonNull
  public final TextView nickNameCurrentLength;

  @NonNull
  public final EditText nickNameEdit;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView nickNameTotalLength;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final RoundImageView userHeaderPic;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees all eighteen
   * arguments are non-null.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ThemeIcon backBtn,
      @NonNull UserCardDecorationBg bgContainer, @NonNull ImageView briefClear,
      @NonNull LinearLayout briefContainer, @NonNull View briefDivideLine,
      @NonNull EditText briefEdit, @NonNull TextView briefText, @NonNull View dividerLine,
      @NonNull FrameLayout headerContainer, @NonNull LoadingCat loadingView,
      @NonNull ImageView nickNameClear, @NonNull LinearLayout nickNameContainer,
      @NonNull TextView nickNameCurrentLength, @NonNull EditText nickNameEdit,
      @NonNull TextView nickNameText, @NonNull TextView nickNameTotalLength,
      @NonNull TextView saveBtn, @NonNull RoundImageView userHeaderPic) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bgContainer = bgContainer;
    this.briefClear = briefClear;
    this.briefContainer = briefContainer;
    this.briefDivideLine = briefDivideLine;
    this.briefEdit = briefEdit;
    this.briefText = briefText;
    this.dividerLine = dividerLine;
    this.headerContainer = headerContainer;
    this.loadingView = loadingView;
    this.nickNameClear = nickNameClear;
    this.nickNameContainer = nickNameContainer;
    this.nickNameCurrentLength = nickNameCurrentLength;
    this.nickNameEdit = nickNameEdit;
    this.nickNameText = nickNameText;
    this.nickNameTotalLength = nickNameTotalLength;
    this.saveBtn = saveBtn;
    this.userHeaderPic = userHeaderPic;
  }

  /**
   * Returns the same view bind received; every bound field lies beneath it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller owns placing the returned root, for
   * example as an activity's content view.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the inflater returns the layout root and not the parent; the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(LayoutIds.activity_edit_profile, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains all eighteen ids; a root of another type
   * fails at the cast only after every lookup has passed.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its id.
    int id;
    // A break exits with id set to the lookup that failed. For example, if nick_name_edit and
    // save_btn are both absent, the checks from back_btn through nick_name_current_length pass,
    // nick_name_edit fails first, and it is the one named in the exception.
    missingId: {
      id = ViewIds.back_btn;
      // The generic result of findChildViewById is cast on assignment, so a view with this id but
      // a different class throws ClassCastException rather than being reported as missing.
      ThemeIcon backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.bg_container;
      UserCardDecorationBg bgContainer = ViewBindings.findChildViewById(rootView, id);
      if (bgContainer == null) {
        break missingId;
      }

      id = ViewIds.brief_clear;
      ImageView briefClear = ViewBindings.findChildViewById(rootView, id);
      if (briefClear == null) {
        break missingId;
      }

      id = ViewIds.brief_container;
      LinearLayout briefContainer = ViewBindings.findChildViewById(rootView, id);
      if (briefContainer == null) {
        break missingId;
      }

      id = ViewIds.brief_divide_line;
      View briefDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (briefDivideLine == null) {
        break missingId;
      }

      id = ViewIds.brief_edit;
      EditText briefEdit = ViewBindings.findChildViewById(rootView, id);
      if (briefEdit == null) {
        break missingId;
      }

      id = ViewIds.brief_text;
      TextView briefText = ViewBindings.findChildViewById(rootView, id);
      if (briefText == null) {
        break missingId;
      }

      id = ViewIds.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = ViewIds.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ViewIds.loading_view;
      LoadingCat loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.nick_name_clear;
      ImageView nickNameClear = ViewBindings.findChildViewById(rootView, id);
      if (nickNameClear == null) {
        break missingId;
      }

      id = ViewIds.nick_name_container;
      LinearLayout nickNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nickNameContainer == null) {
        break missingId;
      }

      id = ViewIds.nick_name_current_length;
      TextView nickNameCurrentLength = ViewBindings.findChildViewById(rootView, id);
      if (nickNameCurrentLength == null) {
        break missingId;
      }

      id = ViewIds.nick_name_edit;
      EditText nickNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEdit == null) {
        break missingId;
      }

      id = ViewIds.nick_name_text;
      TextView nickNameText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = ViewIds.nick_name_total_length;
      TextView nickNameTotalLength = ViewBindings.findChildViewById(rootView, id);
      if (nickNameTotalLength == null) {
        break missingId;
      }

      id = ViewIds.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = ViewIds.user_header_pic;
      RoundImageView userHeaderPic = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderPic == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups found a view.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, backBtn, bgContainer,
          briefClear, briefContainer, briefDivideLine, briefEdit, briefText, dividerLine,
          headerContainer, loadingView, nickNameClear, nickNameContainer, nickNameCurrentLength,
          nickNameEdit, nickNameText, nickNameTotalLength, saveBtn, userHeaderPic);
    }
    // Converts the integer id of the failed lookup into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
