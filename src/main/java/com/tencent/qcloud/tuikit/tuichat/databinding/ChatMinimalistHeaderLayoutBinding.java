/*
 * Binds the chat header layout under one LinearLayout root: back button, synthesized avatar, name
 * and description texts, a user-name area, and a horizontally scrollable extension area. inflate
 * turns the layout resource into a view tree and passes the root to bind. bind resolves six
 * children by id in a fixed order and aborts with a NullPointerException naming the first one
 * missing. The chatHeader field is the root itself, filled in between the lookups without a
 * search. The finished instance exposes every view as a final field, so callers use them directly
 * after one bind.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatMinimalistHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SynthesizedImageView avatarImg;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView chatDescription;

  /**
   * Refers to the same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout chatHeader;

  @NonNull
  public final TextView chatName;

  /**
   * Looked up separately from extensionScrollArea. bind checks only that both ids exist somewhere
   * under the root, not how the two are nested.
   */
  @NonNull
  public final LinearLayout extensionArea;

  @NonNull
  public final HorizontalScrollView extensionScrollArea;

  @NonNull
  public final LinearLayout userNameArea;

  private ChatMinimalistHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SynthesizedImageView avatarImg, @NonNull ImageView backBtn,
      @NonNull TextView chatDescription, @NonNull LinearLayout chatHeader,
      @NonNull TextView chatName, @NonNull LinearLayout extensionArea,
      @NonNull HorizontalScrollView extensionScrollArea, @NonNull LinearLayout userNameArea) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.backBtn = backBtn;
    this.chatDescription = chatDescription;
    this.chatHeader = chatHeader;
    this.chatName = chatName;
    this.extensionArea = extensionArea;
    this.extensionScrollArea = extensionScrollArea;
    this.userNameArea = userNameArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflated root, not parent, reaches bind. The addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_minimalist_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistHeaderLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, throws with that view's resource name.
    int id;
    // id always holds the most recent id tried. For example, if the avatar, back button and
    // description are found but chat_name is not, id is chat_name at the break and the message
    // names it.
    missingId: {
      id = R.ViewIds.avatar_img;
      SynthesizedImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.ViewIds.chat_description;
      TextView chatDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatDescription == null) {
        break missingId;
      }

      // No id is stored for this step, so id still holds chat_description. That is harmless,
      // because nothing between here and the next assignment can leave the block.
      LinearLayout chatHeader = (LinearLayout) rootView;

      id = R.ViewIds.chat_name;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.ViewIds.extension_area;
      LinearLayout extensionArea = ViewBindings.findChildViewById(rootView, id);
      if (extensionArea == null) {
        break missingId;
      }

      id = R.ViewIds.extension_scroll_area;
      // The result is assigned to HorizontalScrollView, so a view with this id of another class
      // throws a ClassCastException instead of being reported as missing.
      HorizontalScrollView extensionScrollArea = ViewBindings.findChildViewById(rootView, id);
      if (extensionScrollArea == null) {
        break missingId;
      }

      id = R.ViewIds.user_name_area;
      LinearLayout userNameArea = ViewBindings.findChildViewById(rootView, id);
      if (userNameArea == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast here and the one used for
      // chatHeader both require a LinearLayout root.
      return new ChatMinimalistHeaderLayoutBinding((LinearLayout) rootView, avatarImg, backBtn,
          chatDescription, chatHeader, chatName, extensionArea, extensionScrollArea, userNameArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
