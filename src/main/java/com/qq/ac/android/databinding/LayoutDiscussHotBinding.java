/*
 * Holds typed references to the five child views of the discuss-hot layout, whose root must be a
 * ConstraintLayout. Both inflate overloads create a detached root from the layout, optionally add
 * it to a parent, and then call bind. bind looks up each required ID in turn and throws, naming
 * the first one that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.MultiHeadView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutDiscussHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MultiHeadView multiHead;

  @NonNull
  public final TextView tvDiscuss;

  @NonNull
  public final TScanTextView tvDiscussPrefix;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TScanTextView tvFansPrefix;

  private LayoutDiscussHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultiHeadView multiHead, @NonNull TextView tvDiscuss,
      @NonNull TScanTextView tvDiscussPrefix, @NonNull TextView tvFans,
      @NonNull TScanTextView tvFansPrefix) {
    this.rootView = rootView;
    this.multiHead = multiHead;
    this.tvDiscuss = tvDiscuss;
    this.tvDiscussPrefix = tvDiscussPrefix;
    this.tvFans = tvFans;
    this.tvFansPrefix = tvFansPrefix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscussHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiscussHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params. Attaching is done by hand
    // below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(LayoutRes2.layout_discuss_hot, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiscussHotBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view.
    missingId: {
      id = ViewIds.multi_head;
      MultiHeadView multiHead = ViewBindings.findChildViewById(rootView, id);
      if (multiHead == null) {
        break missingId;
      }

      id = ViewIds.tv_discuss;
      TextView tvDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscuss == null) {
        break missingId;
      }

      id = ViewIds.tv_discuss_prefix;
      TScanTextView tvDiscussPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussPrefix == null) {
        break missingId;
      }

      id = ViewIds.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = ViewIds.tv_fans_prefix;
      TScanTextView tvFansPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvFansPrefix == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. It runs only after all five
      // children are found, so a wrong root type surfaces here as ClassCastException.
      return new LayoutDiscussHotBinding((ConstraintLayout) rootView, multiHead, tvDiscuss,
          tvDiscussPrefix, tvFans, tvFansPrefix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
