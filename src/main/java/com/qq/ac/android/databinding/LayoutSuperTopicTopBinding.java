/*
 * Gives typed access to the nine children of a LinearLayout-rooted layout: three RelativeLayouts
 * (container1 to container3), three T13TextViews named msg1 to msg3, and three named top1 to top3.
 * inflate builds the tree from LayoutRes2.layout_super_topic_top and passes it to bind. bind looks
 * up the containers first, then the msg views, then the top views, and builds the binding only
 * when all nine are found. A missing child makes bind throw a NullPointerException that names the
 * first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutSuperTopicTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three numbered sets are separate fields, not a list or array, so code that handles entries
   * 1 to 3 in turn must name each field.
   */
  @NonNull
  public final RelativeLayout container1;

  @NonNull
  public final RelativeLayout container2;

  @NonNull
  public final RelativeLayout container3;

  @NonNull
  public final T13TextView msg1;

  @NonNull
  public final T13TextView msg2;

  @NonNull
  public final T13TextView msg3;

  @NonNull
  public final T13TextView top1;

  @NonNull
  public final T13TextView top2;

  @NonNull
  public final T13TextView top3;

  private LayoutSuperTopicTopBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container1, @NonNull RelativeLayout container2,
      @NonNull RelativeLayout container3, @NonNull T13TextView msg1, @NonNull T13TextView msg2,
      @NonNull T13TextView msg3, @NonNull T13TextView top1, @NonNull T13TextView top2,
      @NonNull T13TextView top3) {
    this.rootView = rootView;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.msg3 = msg3;
    this.top1 = top1;
    this.top2 = top2;
    this.top3 = top3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuperTopicTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperTopicTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned root equal to the inflated layout. When a parent is given, it is
    // still used to build the root's LayoutParams.
    View root = inflater.inflate(LayoutRes2.layout_super_topic_top, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperTopicTopBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, which is the one that failed after a break. For example, if msg2
    // is absent, the three containers and msg1 are found, id is ViewIds.msg2, and only msg2 is
    // reported, even if top views are missing too.
    int id;
    missingId: {
      id = ViewIds.container1;
      RelativeLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = ViewIds.container2;
      RelativeLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = ViewIds.container3;
      RelativeLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      T13TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.msg2;
      T13TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.msg3;
      T13TextView msg3 = ViewBindings.findChildViewById(rootView, id);
      if (msg3 == null) {
        break missingId;
      }

      id = ViewIds.top1;
      T13TextView top1 = ViewBindings.findChildViewById(rootView, id);
      if (top1 == null) {
        break missingId;
      }

      id = ViewIds.top2;
      T13TextView top2 = ViewBindings.findChildViewById(rootView, id);
      if (top2 == null) {
        break missingId;
      }

      id = ViewIds.top3;
      T13TextView top3 = ViewBindings.findChildViewById(rootView, id);
      if (top3 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other top element throws ClassCastException
      // after all nine lookups succeed.
      return new LayoutSuperTopicTopBinding((LinearLayout) rootView, container1, container2,
          container3, msg1, msg2, msg3, top1, top2, top3);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
