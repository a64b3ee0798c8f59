/*
 * Binds the authentication edit layout to typed references for its eighteen child views: EditText
 * inputs, ImageViews, a RoundImageView, plain Views and TextViews. inflate places the layout's
 * content directly into a caller-supplied parent and then binds that parent. As a result, getRoot
 * returns the parent rather than a separate layout root. bind checks the children in a fixed order
 * and throws on the first one it cannot find, so a binding exists only when every public field is
 * non-null.
 */
package com.qq.ac.android.ac_authenticate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import java.util.Objects;

import app.ids2.LayoutIds;
import app.ids2.ViewIds;

public final class ViewAuthenticationEditBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView authenticationTitle;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final EditText editIdCard;

  @NonNull
  public final ImageView editIdCardClear;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView editNameClear;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final View lineIdCard;

  @NonNull
  public final View lineName;

  @NonNull
  public final TextView tvAgreeText;

  @NonNull
  public final TextView tvAuthenticationTips;

  @NonNull
  public final TextView tvErrorIdCard;

  @NonNull
  public final TextView tvErrorName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTipsIdCard;

  @NonNull
  public final TextView tvTipsName;

  private ViewAuthenticationEditBinding(@NonNull View rootView,
      @NonNull TextView authenticationTitle, @NonNull View background, @NonNull TextView btnConfirm,
      @NonNull EditText editIdCard, @NonNull ImageView editIdCardClear, @NonNull EditText editName,
      @NonNull ImageView editNameClear, @NonNull RoundImageView ivHead,
      @NonNull ImageView ivSelect, @NonNull View lineIdCard, @NonNull View lineName,
      @NonNull TextView tvAgreeText, @NonNull TextView tvAuthenticationTips,
      @NonNull TextView tvErrorIdCard, @NonNull TextView tvErrorName, @NonNull TextView tvNickName,
      @NonNull TextView tvTipsIdCard, @NonNull TextView tvTipsName) {
    this.rootView = rootView;
    this.authenticationTitle = authenticationTitle;
    this.background = background;
    this.btnConfirm = btnConfirm;
    this.editIdCard = editIdCard;
    this.editIdCardClear = editIdCardClear;
    this.editName = editName;
    this.editNameClear = editNameClear;
    this.ivHead = ivHead;
    this.ivSelect = ivSelect;
    this.lineIdCard = lineIdCard;
    this.lineName = lineName;
    this.tvAgreeText = tvAgreeText;
    this.tvAuthenticationTips = tvAuthenticationTips;
    this.tvErrorIdCard = tvErrorIdCard;
    this.tvErrorName = tvErrorName;
    this.tvNickName = tvNickName;
    this.tvTipsIdCard = tvTipsIdCard;
    this.tvTipsName = tvTipsName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuthenticationEditBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate puts the layout's content into parent, so a null parent would leave
    // nothing to bind. This check fails early, with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this call adds the inflated views into parent. Its return value is
    // ignored because the binding is built over parent instead.
    inflater.inflate(LayoutIds.view_authentication_edit, parent);
    // Because parent is bound, lookups search all of parent's children. Another view in parent
    // with the same id as one here could be found in place of this layout's view.
    return bind(parent);
  }

  @NonNull
  public static ViewAuthenticationEditBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which names it in the error.
    int id;
    // Lookups run in declaration order and stop at the first null, so when several views are
    // missing only the earliest in this sequence is reported.
    missingId: {
      id = ViewIds.authentication_title;
      TextView authenticationTitle = ViewBindings.findChildViewById(rootView, id);
      if (authenticationTitle == null) {
        break missingId;
      }

      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.edit_id_card;
      EditText editIdCard = ViewBindings.findChildViewById(rootView, id);
      if (editIdCard == null) {
        break missingId;
      }

      id = ViewIds.edit_id_card_clear;
      ImageView editIdCardClear = ViewBindings.findChildViewById(rootView, id);
      if (editIdCardClear == null) {
        break missingId;
      }

      id = ViewIds.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = ViewIds.edit_name_clear;
      ImageView editNameClear = ViewBindings.findChildViewById(rootView, id);
      if (editNameClear == null) {
        break missingId;
      }

      id = ViewIds.iv_head;
      // The typed lookup is cast to RoundImageView on assignment. A view of a different class
      // under iv_head therefore throws ClassCastException rather than the missing-view error.
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = ViewIds.line_id_card;
      View lineIdCard = ViewBindings.findChildViewById(rootView, id);
      if (lineIdCard == null) {
        break missingId;
      }

      id = ViewIds.line_name;
      View lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = ViewIds.tv_agree_text;
      TextView tvAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeText == null) {
        break missingId;
      }

      id = ViewIds.tv_authentication_tips;
      TextView tvAuthenticationTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthenticationTips == null) {
        break missingId;
      }

      id = ViewIds.tv_error_id_card;
      TextView tvErrorIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorIdCard == null) {
        break missingId;
      }

      id = ViewIds.tv_error_name;
      TextView tvErrorName = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorName == null) {
        break missingId;
      }

      id = ViewIds.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = ViewIds.tv_tips_id_card;
      TextView tvTipsIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsIdCard == null) {
        break missingId;
      }

      id = ViewIds.tv_tips_name;
      TextView tvTipsName = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsName == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null, which matches the @NonNull
      // contract of every public field.
      return new ViewAuthenticationEditBinding(rootView, authenticationTitle, background,
          btnConfirm, editIdCard, editIdCardClear, editName, editNameClear, ivHead, ivSelect,
          lineIdCard, lineName, tvAgreeText, tvAuthenticationTips, tvErrorIdCard, tvErrorName,
          tvNickName, tvTipsIdCard, tvTipsName);
    }
    // id still holds the value set just before the failing lookup. For example, it is tv_nick_name
    // if only that view is absent, and getResourceName turns it into the full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
