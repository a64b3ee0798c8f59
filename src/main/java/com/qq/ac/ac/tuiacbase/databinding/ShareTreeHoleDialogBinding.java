/*
 * Binds the views of the share_tree_hole_dialog layout to typed fields, along the same path as
 * ShareCardTreeHoleDialogBinding but without the picture and picture-loading views. Either inflate
 * overload creates the layout and hands the root to bind. bind finds each required child by id in
 * order and wraps the included loading view in LayoutUniversalLoadingBinding. A missing child ends
 * the lookup with an exception naming that child.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.ac_base_component.databinding.LayoutUniversalLoadingBinding;

import app.resource.color.ViewIds;
import app.resource.color.LayoutIds;

public final class ShareTreeHoleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout chatInputLayout;

  @NonNull
  public final EditText chatMessageInput;

  /**
   * Holds the nested binding of the included loading layout rather than its root view.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding dialogLoading;

  @NonNull
  public final ImageView shareTreeHoleClose;

  @NonNull
  public final TextView shareTreeHoleSend;

  @NonNull
  public final TextView shareTreeHoleTitle;

  @NonNull
  public final View shareTreeLoadingBg;

  private ShareTreeHoleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chatInputLayout, @NonNull EditText chatMessageInput,
      @NonNull LayoutUniversalLoadingBinding dialogLoading, @NonNull ImageView shareTreeHoleClose,
      @NonNull TextView shareTreeHoleSend, @NonNull TextView shareTreeHoleTitle,
      @NonNull View shareTreeLoadingBg) {
    this.rootView = rootView;
    this.chatInputLayout = chatInputLayout;
    this.chatMessageInput = chatMessageInput;
    this.dialogLoading = dialogLoading;
    this.shareTreeHoleClose = shareTreeHoleClose;
    this.shareTreeHoleSend = shareTreeHoleSend;
    this.shareTreeHoleTitle = shareTreeHoleTitle;
    this.shareTreeLoadingBg = shareTreeLoadingBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareTreeHoleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareTreeHoleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and then adds the root manually when asked. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(LayoutIds.share_tree_hole_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareTreeHoleDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being checked, so the error path knows which lookup failed.
    int id;
    // A break from any failed lookup jumps past the return to the throw after this block.
    missingId: {
      id = ViewIds.chat_input_layout;
      LinearLayout chatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = ViewIds.chat_message_input;
      EditText chatMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageInput == null) {
        break missingId;
      }

      id = ViewIds.dialog_loading;
      View dialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoading == null) {
        break missingId;
      }
      // Stores the included view through its own binding class.
      LayoutUniversalLoadingBinding binding_dialogLoading = LayoutUniversalLoadingBinding.bind(dialogLoading);

      id = ViewIds.share_tree_hole_close;
      ImageView shareTreeHoleClose = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeHoleClose == null) {
        break missingId;
      }

      id = ViewIds.share_tree_hole_send;
      TextView shareTreeHoleSend = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeHoleSend == null) {
        break missingId;
      }

      id = ViewIds.share_tree_hole_title;
      TextView shareTreeHoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeHoleTitle == null) {
        break missingId;
      }

      id = ViewIds.share_tree_loading_bg;
      View shareTreeLoadingBg = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeLoadingBg == null) {
        break missingId;
      }

      // Runs only once all seven lookups succeeded. Casting the root fails if the layout's top
      // view is not a ConstraintLayout.
      return new ShareTreeHoleDialogBinding((ConstraintLayout) rootView, chatInputLayout,
          chatMessageInput, binding_dialogLoading, shareTreeHoleClose, shareTreeHoleSend,
          shareTreeHoleTitle, shareTreeLoadingBg);
    }
    // Resolves the failing numeric id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException naming that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
