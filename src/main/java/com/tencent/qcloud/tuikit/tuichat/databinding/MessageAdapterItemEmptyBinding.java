/*
 * Binds the empty message item layout. inflate loads it, and bind resolves two required children,
 * the top time text and the content frame. It then wraps them with the root in a holder whose
 * getRoot returns that RelativeLayout.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterItemEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final RelativeLayout messageContentEmptyLayout;

  @NonNull
  public final TextView messageTopTimeTv;

  @NonNull
  public final FrameLayout msgContentFl;

  private MessageAdapterItemEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout messageContentEmptyLayout, @NonNull TextView messageTopTimeTv,
      @NonNull FrameLayout msgContentFl) {
    this.rootView = rootView;
    this.messageContentEmptyLayout = messageContentEmptyLayout;
    this.messageTopTimeTv = messageTopTimeTv;
    this.msgContentFl = msgContentFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAdapterItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root. Attaching, if
    // asked, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_adapter_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterItemEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is this view, and findChildViewById only searches beneath the root, so a
      // cast is used instead of a lookup. A root of another type throws ClassCastException.
      RelativeLayout messageContentEmptyLayout = (RelativeLayout) rootView;

      id = R.id.message_top_time_tv;
      TextView messageTopTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTopTimeTv == null) {
        break missingId;
      }

      id = R.id.msg_content_fl;
      FrameLayout msgContentFl = ViewBindings.findChildViewById(rootView, id);
      if (msgContentFl == null) {
        break missingId;
      }

      return new MessageAdapterItemEmptyBinding((RelativeLayout) rootView,
          messageContentEmptyLayout, messageTopTimeTv, msgContentFl);
    }
    // id still holds the ID of the child whose lookup returned null, which names the missing view
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
