/*
 * Binds a RelativeLayout-rooted layout with four required children: a ConstraintLayout, a
 * ComplexTailTextView, a TextView and a ProgressBar. Either inflate overload hands the root to
 * bind, which resolves the children in a fixed order and constructs the binding only after all
 * four are found. A missing child stops the process with an exception naming that child's resource
 * ID.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.ComplexTailTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Instances come only from bind, so each public field refers to a view that existed in the bound
 * tree at that time.
 */
public final class ChatLoadingProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout chatBriefLayout;

  @NonNull
  public final ComplexTailTextView chatBriefText;

  @NonNull
  public final TextView chatHeaderText;

  @NonNull
  public final ProgressBar chatLoadingProgressBar;

  private ChatLoadingProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout chatBriefLayout, @NonNull ComplexTailTextView chatBriefText,
      @NonNull TextView chatHeaderText, @NonNull ProgressBar chatLoadingProgressBar) {
    this.rootView = rootView;
    this.chatBriefLayout = chatBriefLayout;
    this.chatBriefText = chatBriefText;
    this.chatHeaderText = chatHeaderText;
    this.chatLoadingProgressBar = chatLoadingProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLoadingProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLoadingProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_loading_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLoadingProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit point, and falling out of it always
    // leads to the throw.
    missingId: {
      id = R.ViewIds.chat_brief_layout;
      ConstraintLayout chatBriefLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatBriefLayout == null) {
        break missingId;
      }

      id = R.ViewIds.chat_brief_text;
      // The view under chat_brief_text must be a ComplexTailTextView; a plain TextView there fails
      // the assignment cast rather than returning null.
      ComplexTailTextView chatBriefText = ViewBindings.findChildViewById(rootView, id);
      if (chatBriefText == null) {
        break missingId;
      }

      id = R.ViewIds.chat_header_text;
      TextView chatHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderText == null) {
        break missingId;
      }

      id = R.ViewIds.chat_loading_progress_bar;
      ProgressBar chatLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (chatLoadingProgressBar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and getRoot later returns this same instance.
      return new ChatLoadingProgressBarBinding((RelativeLayout) rootView, chatBriefLayout,
          chatBriefText, chatHeaderText, chatLoadingProgressBar);
    }
    // Reached only through a break, so id always holds the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
