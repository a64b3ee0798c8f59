/*
 * Binds the edit-profile layout to one typed final field per child view, so callers never look
 * views up themselves. Control enters through inflate, which inflates the layout and passes the
 * root to bind, or through bind directly on a root that already exists. bind looks up all eighteen
 * child views by id. It either builds the binding or throws an exception naming the first id that
 * was not found. A built binding holds only view references and no other state, so each inflated
 * root needs just one instance.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeIcon;

/**
 * Every public field is non-null in a built instance, because the only constructor is private and
 * is reached only after bind has found each view.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Holds the root passed to bind. The cast in bind means the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeIcon backBtn;

  @NonNull
  public final ImageView bgContainer;

  @NonNull
  public final ImageView briefClear;

  @NonNull
  public final LinearLayout briefContainer;

  /**
   * Both divider fields are typed as plain View, so callers get only View methods unless they
   * cast.
   */
  @NonNull
  public final View briefDivideLine;

  @NonNull
  public final EditText briefEdit;

  @NonNull
  public final TextView briefText;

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
   * Stores each reference exactly as given, with no checks of its own. Callers depend on bind
   * having already rejected any missing view.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ThemeIcon backBtn,
      @NonNull ImageView bgContainer, @NonNull ImageView briefClear,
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
   * Returns the same root that bind received, typed as ConstraintLayout so callers can use layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout's root-level layout_ attributes get no parent to resolve
   * against, and the view is returned detached.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls addView on it
   * directly.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view by hand. The parent is still
    // passed in, so the root's layout params are built from it.
    View root = inflater.inflate(AppResources.LayoutIds.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached, so if a view is missing the exception is thrown
    // with the root already inside parent.
    return bind(root);
  }

  /**
   * Looks views up in the same order the fields are declared. If both brief_clear and save_btn
   * were missing, only brief_clear would be named, because the walk stops there.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block at the first missing view, whose id is then reported.
    int id;
    // id always holds the last id tried. After a break it is therefore the id of the view that was
    // missing.
    missingId: {
      id = com.qq.ac.android.AppResources.id.back_btn;
      ThemeIcon backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.bg_container;
      ImageView bgContainer = rootView.findViewById(id);
      if (bgContainer == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.brief_clear;
      ImageView briefClear = rootView.findViewById(id);
      if (briefClear == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.brief_container;
      LinearLayout briefContainer = rootView.findViewById(id);
      if (briefContainer == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.brief_divide_line;
      View briefDivideLine = rootView.findViewById(id);
      if (briefDivideLine == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.brief_edit;
      EditText briefEdit = rootView.findViewById(id);
      if (briefEdit == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.brief_text;
      TextView briefText = rootView.findViewById(id);
      if (briefText == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.header_container;
      FrameLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.loading_view;
      LoadingCat loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.nick_name_clear;
      ImageView nickNameClear = rootView.findViewById(id);
      if (nickNameClear == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.nick_name_container;
      LinearLayout nickNameContainer = rootView.findViewById(id);
      if (nickNameContainer == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.nick_name_current_length;
      TextView nickNameCurrentLength = rootView.findViewById(id);
      if (nickNameCurrentLength == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.nick_name_edit;
      EditText nickNameEdit = rootView.findViewById(id);
      if (nickNameEdit == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.nick_name_text;
      TextView nickNameText = rootView.findViewById(id);
      if (nickNameText == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.nick_name_total_length;
      TextView nickNameTotalLength = rootView.findViewById(id);
      if (nickNameTotalLength == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = AppResources.id.user_header_pic;
      RoundImageView userHeaderPic = rootView.findViewById(id);
      if (userHeaderPic == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it is
      // reached only after all eighteen lookups have succeeded.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, backBtn, bgContainer,
          briefClear, briefContainer, briefDivideLine, briefEdit, briefText, dividerLine,
          headerContainer, loadingView, nickNameClear, nickNameContainer, nickNameCurrentLength,
          nickNameEdit, nickNameText, nickNameTotalLength, saveBtn, userHeaderPic);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the message.
    // This line is reached only through one of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
