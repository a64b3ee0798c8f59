/*
 * Turns the layout_ai_chat_user_head_view layout into a typed handle over its ConstraintLayout
 * root and four required children: a PAGView from libpag, a plain View, a TextView and a
 * RoundImageView. Both inflate overloads end in bind, and bind can also wrap a root inflated
 * elsewhere. bind resolves the children in field order and either builds the binding or throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

import org.libpag.PAGView;

public final class LayoutAiChatUserHeadViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView headBox;

  @NonNull
  public final View headMask;

  @NonNull
  public final TextView headTag;

  @NonNull
  public final RoundImageView userHeadPic;

  private LayoutAiChatUserHeadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGView headBox, @NonNull View headMask, @NonNull TextView headTag,
      @NonNull RoundImageView userHeadPic) {
    this.rootView = rootView;
    this.headBox = headBox;
    this.headMask = headMask;
    this.headTag = headTag;
    this.userHeadPic = userHeadPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiChatUserHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiChatUserHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only provides layout params. Adding is done by addView
    // below, which throws when attachToParent is true but parent is null.
    View root = inflater.inflate(LayoutRes2.layout_ai_chat_user_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiChatUserHeadViewBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // For example, when head_box and head_mask are found but head_tag is not, id equals
    // IdResources.head_tag at the break, the error names that resource, and user_head_pic is
    // skipped.
    missingId: {
      id = IdResources.head_box;
      PAGView headBox = ViewBindings.findChildViewById(rootView, id);
      if (headBox == null) {
        break missingId;
      }

      id = IdResources.head_mask;
      View headMask = ViewBindings.findChildViewById(rootView, id);
      if (headMask == null) {
        break missingId;
      }

      id = IdResources.head_tag;
      TextView headTag = ViewBindings.findChildViewById(rootView, id);
      if (headTag == null) {
        break missingId;
      }

      id = IdResources.user_head_pic;
      RoundImageView userHeadPic = ViewBindings.findChildViewById(rootView, id);
      if (userHeadPic == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // here.
      return new LayoutAiChatUserHeadViewBinding((ConstraintLayout) rootView, headBox, headMask,
          headTag, userHeadPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
