/*
 * Wraps a layout with a LinearLayout root and one required T13TextView, type. inflate builds the
 * tree from LayoutRes2.layout_super_topic_type and hands it to bind. bind finds the text view by
 * ViewIds.type and either returns a binding or throws a NullPointerException that names the id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutSuperTopicTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final T13TextView type;

  private LayoutSuperTopicTypeBinding(@NonNull LinearLayout rootView, @NonNull T13TextView type) {
    this.rootView = rootView;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperTopicTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperTopicTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach the view, so bind gets the inflated root; attaching,
    // if requested, happens next.
    View root = inflater.inflate(LayoutRes2.layout_super_topic_type, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperTopicTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.type;
      T13TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new LayoutSuperTopicTypeBinding((LinearLayout) rootView, type);
    }
    // Only the type lookup can fail, so id always holds ViewIds.type here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
