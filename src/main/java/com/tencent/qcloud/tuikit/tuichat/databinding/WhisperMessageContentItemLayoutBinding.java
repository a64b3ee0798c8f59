/*
 * Binds the whisper_message_content_item_layout layout: a RelativeLayout root that holds one
 * TextView with id whisper_content. inflate creates the tree, and bind looks up that single view.
 * bind returns the holder, or throws a NullPointerException that names the id if the view is
 * absent.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class WhisperMessageContentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView whisperContent;

  private WhisperMessageContentItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView whisperContent) {
    this.rootView = rootView;
    this.whisperContent = whisperContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhisperMessageContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhisperMessageContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.whisper_message_content_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhisperMessageContentItemLayoutBinding bind(@NonNull View rootView) {
    // id is set before the lookup so the code after the labelled block can name the resource. With
    // only one lookup, a failure here always reports whisper_content.
    int id;
    missingId: {
      id = R.id.whisper_content;
      TextView whisperContent = ViewBindings.findChildViewById(rootView, id);
      if (whisperContent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type throws ClassCastException here
      // after the lookup has passed.
      return new WhisperMessageContentItemLayoutBinding((RelativeLayout) rootView, whisperContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
