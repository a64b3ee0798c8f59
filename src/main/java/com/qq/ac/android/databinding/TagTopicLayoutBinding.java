/*
 * Binds a topic-tag page layout: a RelativeLayout root with a refreshable list and a stub for page
 * state. bind locates the list and then the stub beneath the root. It throws with the resource
 * name of the first one missing, and both inflate overloads return through bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RefreshRecyclerview;

/**
 * Binding for the tag_topic_layout layout.
 *
 * @see ViewBinding
 */
public final class TagTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RefreshRecyclerview recycler;

  /**
   * Holds the stub as found at bind time. Once a ViewStub is inflated it removes itself from the
   * hierarchy, so this field then refers to a view no longer in the tree.
   */
  @NonNull
  public final ViewStub stubPageState;

  private TagTopicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshRecyclerview recycler, @NonNull ViewStub stubPageState) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.stubPageState = stubPageState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens in the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes.tag_topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagTopicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.recycler;
      RefreshRecyclerview recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The list is checked first, so a layout missing both views reports the recycler ID.
      id = ViewIds.stub_page_state;
      ViewStub stubPageState = ViewBindings.findChildViewById(rootView, id);
      if (stubPageState == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new TagTopicLayoutBinding((RelativeLayout) rootView, recycler, stubPageState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
