/*
 * Binds the send-topic toast layout, a LinearLayout with an icon and a text view. The inflate
 * overloads create the root detached, attach it on request, and pass it to bind. bind returns a
 * holder for both children or throws a NullPointerException naming the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class ViewSendTopicToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  private ViewSendTopicToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendTopicToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendTopicToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_send_topic_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendTopicToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With two lookups in this order, the exception names icon_view whenever the icon is absent,
    // even if text_view is also missing; text_view is reported only after the icon was found.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewSendTopicToastBinding((LinearLayout) rootView, iconView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
