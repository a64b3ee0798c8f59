/*
 * Ties the views of the activity_phone_bind layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate method inflates the layout and hands its root to bind. Bind
 * finds each required child by id and stops at the first one absent, throwing an exception that
 * names it; otherwise it builds the holder through the private constructor. Instances come only
 * from bind and every field is final, so a binding always refers to one fully resolved view tree.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ActivityPhoneBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final ImageView btnPhoneDelete;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RelativeLayout layoutCode;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arriving here
   * is null.
   */
  private ActivityPhoneBindBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnConfirm, @NonNull TextView btnGetCode,
      @NonNull ImageView btnPhoneDelete, @NonNull EditText etCode, @NonNull EditText etPhone,
      @NonNull RelativeLayout layoutCode, @NonNull RelativeLayout layoutPhone,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvSkip, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.btnGetCode = btnGetCode;
    this.btnPhoneDelete = btnPhoneDelete;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.layoutCode = layoutCode;
    this.layoutPhone = layoutPhone;
    this.pbLoading = pbLoading;
    this.tvSkip = tvSkip;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout params are not derived from any container and the
   * root is attached nowhere, so the caller must add getRoot() to the view hierarchy itself.
   */
  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false, so LayoutInflater builds layout params
    // suited to that parent yet returns the inflated root itself, not the parent, which is what
    // bind needs. A caller passing true for attachToParent must also supply a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_phone_bind, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view while
    // still placing it inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views in the order the fields are declared. Assigning each generic lookup result
   * to its typed local throws ClassCastException if the view under that id is of another class,
   * and the final cast requires the layout root to be a RelativeLayout.
   */
  @NonNull
  public static ActivityPhoneBindBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id of the first view not found. For example, if btn_back and btn_confirm are found but
    // btn_get_code is not, the block exits with id equal to ViewIds.btn_get_code and the later
    // lookups never run.
    missingId: {
      id = ViewIds.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.btn_get_code;
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = ViewIds.btn_phone_delete;
      ImageView btnPhoneDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneDelete == null) {
        break missingId;
      }

      id = ViewIds.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = ViewIds.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = ViewIds.layout_code;
      RelativeLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = ViewIds.layout_phone;
      RelativeLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = ViewIds.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ViewIds.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPhoneBindBinding((RelativeLayout) rootView, btnBack, btnConfirm,
          btnGetCode, btnPhoneDelete, etCode, etPhone, layoutCode, layoutPhone, pbLoading, tvSkip,
          tvSubtitle, tvTitle);
    }
    // Converts the numeric id into its resource name, in the package:type/entry form that
    // getResourceName returns, so the NullPointerException message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
