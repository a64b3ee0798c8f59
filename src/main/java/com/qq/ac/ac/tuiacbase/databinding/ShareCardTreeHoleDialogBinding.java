/*
 * Binds the views of the share_card_tree_hole_dialog layout to typed fields. Either inflate
 * overload creates the layout and passes its root to bind, and bind looks up each required child
 * by id in a fixed order. It wraps the included loading view in its own
 * LayoutUniversalLoadingBinding and then builds the immutable binding. If any child is absent,
 * bind stops at the first missing id and throws with that id's resource name.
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

public final class ShareCardTreeHoleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, which only bind calls.
   */
  @NonNull
  public final LinearLayout chatInputLayout;

  @NonNull
  public final EditText chatMessageInput;

  /**
   * This field holds the binding of the included loading layout, not a plain view.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding dialogLoading;

  @NonNull
  public final ImageView shareTreeHoleClose;

  @NonNull
  public final ImageView shareTreeHolePic;

  @NonNull
  public final TextView shareTreeHolePicLoading;

  @NonNull
  public final TextView shareTreeHoleSend;

  @NonNull
  public final TextView shareTreeHoleTitle;

  @NonNull
  public final View shareTreeLoadingBg;

  private ShareCardTreeHoleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chatInputLayout, @NonNull EditText chatMessageInput,
      @NonNull LayoutUniversalLoadingBinding dialogLoading, @NonNull ImageView shareTreeHoleClose,
      @NonNull ImageView shareTreeHolePic, @NonNull TextView shareTreeHolePicLoading,
      @NonNull TextView shareTreeHoleSend, @NonNull TextView shareTreeHoleTitle,
      @NonNull View shareTreeLoadingBg) {
    this.rootView = rootView;
    this.chatInputLayout = chatInputLayout;
    this.chatMessageInput = chatMessageInput;
    this.dialogLoading = dialogLoading;
    this.shareTreeHoleClose = shareTreeHoleClose;
    this.shareTreeHolePic = shareTreeHolePic;
    this.shareTreeHolePicLoading = shareTreeHolePicLoading;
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
  public static ShareCardTreeHoleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCardTreeHoleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. The parent only informs the root's layout
    // parameters, and the root is added by hand afterwards. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.share_card_tree_hole_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCardTreeHoleDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the exact view that was missing.
    int id;
    // Each break leaves this labeled block and skips the return, so control falls through to the
    // throw below.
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
      // Looked up as a plain View because it is then passed whole to the nested binding.
      View dialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoading == null) {
        break missingId;
      }
      // The included view is wrapped here and the wrapper is what gets stored.
      LayoutUniversalLoadingBinding binding_dialogLoading = LayoutUniversalLoadingBinding.bind(dialogLoading);

      id = ViewIds.share_tree_hole_close;
      ImageView shareTreeHoleClose = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeHoleClose == null) {
        break missingId;
      }

      id = ViewIds.share_tree_hole_pic;
      ImageView shareTreeHolePic = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeHolePic == null) {
        break missingId;
      }

      id = ViewIds.share_tree_hole_pic_loading;
      TextView shareTreeHolePicLoading = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeHolePicLoading == null) {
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

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ShareCardTreeHoleDialogBinding((ConstraintLayout) rootView, chatInputLayout,
          chatMessageInput, binding_dialogLoading, shareTreeHoleClose, shareTreeHolePic,
          shareTreeHolePicLoading, shareTreeHoleSend, shareTreeHoleTitle, shareTreeLoadingBg);
    }
    // Turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException naming that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
