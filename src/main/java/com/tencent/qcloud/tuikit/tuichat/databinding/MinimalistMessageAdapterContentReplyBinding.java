/*
 * Binds the minimalist_message_adapter_content_reply layout, whose ConstraintLayout root holds an
 * origin-message LinearLayout, a quote FrameLayout, a line view, a sender text view and a
 * TimeInLineTextLayout. inflate creates the layout and passes the root to bind. bind resolves the
 * children in order and throws on the first one missing. replyContainer is not a separate child:
 * it and getRoot both refer to the root view.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.TimeInLineTextLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Holds six view references plus the private root, all final and set once.
 */
public final class MinimalistMessageAdapterContentReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout originMsgAbsLayout;

  @NonNull
  public final FrameLayout quoteFrameLayout;

  @NonNull
  public final ConstraintLayout replyContainer;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying that id.
   */
  @NonNull
  public final View replyLine;

  @NonNull
  public final TextView senderTv;

  @NonNull
  public final TimeInLineTextLayout timeInLineText;

  /**
   * Private, so only bind constructs instances, and only after every lookup has succeeded.
   */
  private MinimalistMessageAdapterContentReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout originMsgAbsLayout, @NonNull FrameLayout quoteFrameLayout,
      @NonNull ConstraintLayout replyContainer, @NonNull View replyLine,
      @NonNull TextView senderTv, @NonNull TimeInLineTextLayout timeInLineText) {
    this.rootView = rootView;
    this.originMsgAbsLayout = originMsgAbsLayout;
    this.quoteFrameLayout = quoteFrameLayout;
    this.replyContainer = replyContainer;
    this.replyLine = replyLine;
    this.senderTv = senderTv;
    this.timeInLineText = timeInLineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimalistMessageAdapterContentReplyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinimalistMessageAdapterContentReplyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the root itself, which bind needs. The root is
    // then added by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.minimalist_message_adapter_content_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinimalistMessageAdapterContentReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The order here fixes which view is reported. If origin_msg_abs_layout and sender_tv are
      // both missing, only origin_msg_abs_layout appears in the message.
      id = R.ViewIds.origin_msg_abs_layout;
      LinearLayout originMsgAbsLayout = ViewBindings.findChildViewById(rootView, id);
      if (originMsgAbsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.quote_frame_layout;
      FrameLayout quoteFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (quoteFrameLayout == null) {
        break missingId;
      }

      // findChildViewById never matches the view it searches from, so the root is taken by cast.
      // The cast sits after two lookups, so a wrong root type throws ClassCastException only if
      // both of them succeeded.
      ConstraintLayout replyContainer = (ConstraintLayout) rootView;

      id = R.ViewIds.reply_line;
      View replyLine = ViewBindings.findChildViewById(rootView, id);
      if (replyLine == null) {
        break missingId;
      }

      id = R.ViewIds.sender_tv;
      TextView senderTv = ViewBindings.findChildViewById(rootView, id);
      if (senderTv == null) {
        break missingId;
      }

      id = R.ViewIds.time_in_line_text;
      TimeInLineTextLayout timeInLineText = ViewBindings.findChildViewById(rootView, id);
      if (timeInLineText == null) {
        break missingId;
      }

      return new MinimalistMessageAdapterContentReplyBinding((ConstraintLayout) rootView,
          originMsgAbsLayout, quoteFrameLayout, replyContainer, replyLine, senderTv,
          timeInLineText);
    }
    // Reached only by break, with id still holding the failed lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
