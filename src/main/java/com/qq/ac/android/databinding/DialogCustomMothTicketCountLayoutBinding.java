/*
 * Binds the dialog_custom_moth_ticket_count_layout layout in the same way. inflate loads it and
 * may attach it by hand, then bind looks up eight child views by id in a fixed order. A missing
 * view stops bind at once and throws NullPointerException carrying that id's resource name. The
 * root, cast to FrameLayout, is stored twice: in the private root returned by getRoot and in the
 * public field rootView.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DialogCustomMothTicketCountLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as the public rootView field.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EditText editor;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line;

  /**
   * Despite its name, this field is the layout root itself, not a child found by id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private DialogCustomMothTicketCountLayoutBinding(@NonNull FrameLayout root,
      @NonNull EditText editor, @NonNull ImageView icon, @NonNull View line,
      @NonNull FrameLayout rootView, @NonNull TextView tvConfirm, @NonNull TextView tvHint,
      @NonNull TextView tvTicket, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.root = root;
    this.editor = editor;
    this.icon = icon;
    this.line = line;
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvTicket = tvTicket;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCustomMothTicketCountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomMothTicketCountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the inflated view rather than parent,
    // while parent still supplies layout params.
    View root = inflater.inflate(LayoutRes2.dialog_custom_moth_ticket_count_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomMothTicketCountLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // Every null lookup breaks out here with id still set to that view's id, skipping the
    // remaining lookups.
    missingId: {
      id = ViewIds.editor;
      EditText editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout. It runs after
      // the editor, icon and line lookups, so a missing one of those is reported first.
      FrameLayout rootView2 = (FrameLayout) rootView;

      id = ViewIds.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ViewIds.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ViewIds.tv_ticket;
      TextView tvTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // root and rootView2 are the same view, cast twice.
      return new DialogCustomMothTicketCountLayoutBinding((FrameLayout) rootView, editor, icon, line,
          rootView2, tvConfirm, tvHint, tvTicket, tvTip, tvTitle);
    }
    // Runs only after a break; for example, a missing tv_tip gives a message ending with the
    // resource name of ViewIds.tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
