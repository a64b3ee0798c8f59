/*
 * Binds the whisper panel layout: a RecyclerView, a bottom view, an empty-state group with icon,
 * tip and refresh text, a PAGView for loading, and a message tip, all under a ConstraintLayout
 * root. Both inflate overloads build the tree and pass it to bind. bind resolves the eight
 * children in field order and returns a binding only if every one is found. Otherwise it throws a
 * NullPointerException naming the first id not found, and later fields are not examined.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

import org.libpag.PAGView;

public final class TuiChatWhisperLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View whisperBottomView;

  @NonNull
  public final ImageView whisperEmptyIcon;

  /**
   * Bound as its own field beside the icon, tip and refresh views; bind does not check that those
   * views sit inside it.
   */
  @NonNull
  public final ConstraintLayout whisperEmptyLayout;

  @NonNull
  public final TextView whisperEmptyRefresh;

  @NonNull
  public final TextView whisperEmptyTip;

  /**
   * Declared with the PAGView type from org.libpag; a different class under whisper_loading_view
   * fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final PAGView whisperLoadingView;

  @NonNull
  public final TextView whisperMsgTip;

  private TuiChatWhisperLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View whisperBottomView,
      @NonNull ImageView whisperEmptyIcon, @NonNull ConstraintLayout whisperEmptyLayout,
      @NonNull TextView whisperEmptyRefresh, @NonNull TextView whisperEmptyTip,
      @NonNull PAGView whisperLoadingView, @NonNull TextView whisperMsgTip) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.whisperBottomView = whisperBottomView;
    this.whisperEmptyIcon = whisperEmptyIcon;
    this.whisperEmptyLayout = whisperEmptyLayout;
    this.whisperEmptyRefresh = whisperEmptyRefresh;
    this.whisperEmptyTip = whisperEmptyTip;
    this.whisperLoadingView = whisperLoadingView;
    this.whisperMsgTip = whisperMsgTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatWhisperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatWhisperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tui_chat_whisper_layout, parent, false);
    // Passing attachToParent as true needs a non-null parent; addView places the root after
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatWhisperLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in order from recyclerView to whisper_msg_tip. For example, if
    // whisper_empty_tip and whisper_msg_tip are both absent, the first five succeed, the sixth
    // breaks out, and the error names whisper_empty_tip.
    missingId: {
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.whisper_bottom_view;
      View whisperBottomView = ViewBindings.findChildViewById(rootView, id);
      if (whisperBottomView == null) {
        break missingId;
      }

      id = ViewIds.whisper_empty_icon;
      ImageView whisperEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (whisperEmptyIcon == null) {
        break missingId;
      }

      id = ViewIds.whisper_empty_layout;
      ConstraintLayout whisperEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (whisperEmptyLayout == null) {
        break missingId;
      }

      id = ViewIds.whisper_empty_refresh;
      TextView whisperEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (whisperEmptyRefresh == null) {
        break missingId;
      }

      id = ViewIds.whisper_empty_tip;
      TextView whisperEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (whisperEmptyTip == null) {
        break missingId;
      }

      id = ViewIds.whisper_loading_view;
      PAGView whisperLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (whisperLoadingView == null) {
        break missingId;
      }

      id = ViewIds.whisper_msg_tip;
      TextView whisperMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (whisperMsgTip == null) {
        break missingId;
      }

      return new TuiChatWhisperLayoutBinding((ConstraintLayout) rootView, recyclerView,
          whisperBottomView, whisperEmptyIcon, whisperEmptyLayout, whisperEmptyRefresh,
          whisperEmptyTip, whisperLoadingView, whisperMsgTip);
    }
    // Reached only through a break, so id here is always one that findChildViewById did not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
