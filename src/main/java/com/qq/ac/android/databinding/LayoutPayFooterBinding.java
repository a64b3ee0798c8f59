/*
 * Wraps a pay footer whose root is a clickable themed linear layout holding one text view. inflate
 * builds the tree unattached, adds it to the parent only on request, and passes the root to bind,
 * which requires the child text view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLinearLayoutClick;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutPayFooterBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayoutClick rootView;

  @NonNull
  public final T15TextView text;

  private LayoutPayFooterBinding(@NonNull ThemeLinearLayoutClick rootView,
      @NonNull T15TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ThemeLinearLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout parameters without
    // attaching. A null parent combined with attachToParent true would throw at addView.
    View root = inflater.inflate(LayoutRes2.layout_pay_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.text;
      T15TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast rather than searched, so bind must receive the layout's root view itself,
      // not a container around it.
      return new LayoutPayFooterBinding((ThemeLinearLayoutClick) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
