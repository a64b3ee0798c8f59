/*
 * Gives typed access to the topic footer roll layout: inflate builds the tree from its layout
 * resource and passes it to bind, which finds a text view and an icon by id and keeps them with
 * the root. Both entry points end in bind, so the same id checks apply either way.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutComicReaderTopicFooterRollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rollTextView;

  @NonNull
  public final ImageView rollTextViewIcon;

  private LayoutComicReaderTopicFooterRollBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rollTextView, @NonNull ImageView rollTextViewIcon) {
    this.rootView = rootView;
    this.rollTextView = rollTextView;
    this.rollTextViewIcon = rollTextViewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderTopicFooterRollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderTopicFooterRollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach false still yields the parent's layout params;
    // addView then attaches explicitly, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_topic_footer_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderTopicFooterRollBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first view not found and
    // the exception names that one.
    missingId: {
      id = ViewIds.roll_text_view;
      TextView rollTextView = ViewBindings.findChildViewById(rootView, id);
      if (rollTextView == null) {
        break missingId;
      }

      id = ViewIds.roll_text_view_icon;
      ImageView rollTextViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (rollTextViewIcon == null) {
        break missingId;
      }

      return new LayoutComicReaderTopicFooterRollBinding((ConstraintLayout) rootView, rollTextView,
          rollTextViewIcon);
    }
    // getResourceName gives the full name, in the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
