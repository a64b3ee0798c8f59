/*
 * Binds the activity_netdetect layout, a LinearLayout root that holds one required ListView under
 * net_dect. inflate builds the tree and passes the root to bind, which returns the binding or
 * throws a NullPointerException naming net_dect when the list is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * This class contains references to the views in a layout file, allowing for direct access
 * to them without the need to repeatedly call {@code findViewById}.
 */
@SuppressWarnings("UnnecessaryInitCause")
public final class ActivityNetdetectBinding implements ViewBinding {
  @NonNull
  public final ListView netDect;

  @SuppressWarnings("NullableProblems")
  @NonNull
  private final LinearLayout rootView;

  private ActivityNetdetectBinding(@NonNull LinearLayout rootView, @NonNull ListView netDect) {
    this.rootView = rootView;
    this.netDect = netDect;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetdetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetdetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to it below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_netdetect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static ActivityNetdetectBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.net_dect;
      // findChildViewById is generic, so a view under this id that is not a ListView throws
      // ClassCastException on this assignment.
      ListView netDect = ViewBindings.findChildViewById(rootView, id);
      if (netDect == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException on this cast.
      return new ActivityNetdetectBinding((LinearLayout) rootView, netDect);
    }
    // With only one lookup, id can only be ViewIds.net_dect here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
