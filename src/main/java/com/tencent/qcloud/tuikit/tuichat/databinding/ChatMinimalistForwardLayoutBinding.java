/*
 * Binds the forward screen layout to typed fields: a title bar with a back control, a middle
 * title, a divider line and a message list. inflate turns the layout resource into a view tree and
 * hands its root to bind. bind resolves seven child views in a fixed order and stops at the first
 * absent one. The resulting instance keeps the root and all seven children, so callers reach each
 * view without repeated lookups. getRoot gives the view to place in a window or parent container.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.message.MessageRecyclerView;

public final class ChatMinimalistForwardLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final LinearLayout backBtnArea;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final MessageRecyclerView chatMessageLayout;

  @NonNull
  public final RelativeLayout forwardTitle;

  @NonNull
  public final TextView middleTitle;

  @NonNull
  public final View viewLine;

  private ChatMinimalistForwardLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backBtn, @NonNull LinearLayout backBtnArea, @NonNull ImageView backIcon,
      @NonNull MessageRecyclerView chatMessageLayout, @NonNull RelativeLayout forwardTitle,
      @NonNull TextView middleTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backBtnArea = backBtnArea;
    this.backIcon = backIcon;
    this.chatMessageLayout = chatMessageLayout;
    this.forwardTitle = forwardTitle;
    this.middleTitle = middleTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistForwardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no container to apply to, and the root
    // is not attached. The caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistForwardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; a true flag would make the inflater return parent instead of
    // the layout root. The manual addView below keeps bind working on the inflated root.
    View root = inflater.inflate(R.layout.chat_minimalist_forward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistForwardLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, throws with that view's resource name.
    int id;
    // Each lookup first stores its id, so when a break leaves the block, id names the view that
    // was missing. For example, if back_btn and back_btn_area are found but back_icon is not, the
    // message names back_icon and no later id is checked.
    missingId: {
      id = R.ViewIds.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.ViewIds.back_btn_area;
      LinearLayout backBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (backBtnArea == null) {
        break missingId;
      }

      id = R.ViewIds.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.ViewIds.chat_message_layout;
      // The lookup result is assigned to the declared type. A view with this id but a different
      // class therefore fails with a ClassCastException rather than being reported as missing.
      MessageRecyclerView chatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageLayout == null) {
        break missingId;
      }

      id = R.ViewIds.forward_title;
      RelativeLayout forwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (forwardTitle == null) {
        break missingId;
      }

      id = R.ViewIds.middle_title;
      TextView middleTitle = ViewBindings.findChildViewById(rootView, id);
      if (middleTitle == null) {
        break missingId;
      }

      id = R.ViewIds.view_line;
      // The divider is held as a plain View, so any view class with this id satisfies the lookup.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the layout root to be a
      // RelativeLayout, otherwise it throws a ClassCastException.
      return new ChatMinimalistForwardLayoutBinding((RelativeLayout) rootView, backBtn, backBtnArea,
          backIcon, chatMessageLayout, forwardTitle, middleTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
