/*
 * Binds the whisper list item layout, whose one required child is a TextView. With a single
 * lookup, bind needs no labeled block and checks the result inline.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class TuiChatWhisperItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTextView;

  private TuiChatWhisperItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTextView) {
    this.rootView = rootView;
    this.itemTextView = itemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatWhisperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatWhisperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it supplies layout params for the item root; the inflater never
    // attaches, and addView runs only when attaching is requested.
    View root = inflater.inflate(R.layout.tui_chat_whisper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatWhisperItemBinding bind(@NonNull View rootView) {
    int id = ViewIds.itemTextView;
    TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
    // A null here means no view with id itemTextView exists under this root; the exception names
    // it by resource name.
    if (itemTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a ConstraintLayout for this cast to succeed.
    return new TuiChatWhisperItemBinding((ConstraintLayout) rootView, itemTextView);
  }
}
