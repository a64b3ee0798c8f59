/*
 * Binds the layout_tag_view layout, a RelativeLayout root that holds one T10TextView found by the
 * ID tag_text. inflate creates the view tree and hands its root to bind, which does the lookup and
 * then either returns the binding or throws.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.uistandard.text.T10TextView;

public final class LayoutTagViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T10TextView tagText;

  private LayoutTagViewBinding(@NonNull RelativeLayout rootView, @NonNull T10TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters. The view is attached separately below, only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagViewBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named in the exception.
    int id;
    // With a single lookup there is one failure path: if tag_text is absent, the break leads to a
    // NullPointerException whose message names that ID.
    missingId: {
      id = R.id.tag_text;
      T10TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      return new LayoutTagViewBinding((RelativeLayout) rootView, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
