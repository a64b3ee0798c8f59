/*
 * Binds the memory floating view layout: a RelativeLayout root with one required text view.
 * inflate creates the layout unattached, optionally adds it to a parent, and calls bind. bind
 * returns a binding only when that text view is found; otherwise it throws an exception naming the
 * missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class MemFloatingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView memSize;

  private MemFloatingViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView memSize) {
    this.rootView = rootView;
    this.memSize = memSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams since attachToRoot is false. The addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.mem_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemFloatingViewBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its id.
    int id;
    // With a single lookup, a break always means mem_size was not found, and id still holds
    // ViewIds.mem_size for the message.
    missingId: {
      id = ViewIds.mem_size;
      TextView memSize = ViewBindings.findChildViewById(rootView, id);
      if (memSize == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MemFloatingViewBinding((RelativeLayout) rootView, memSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
