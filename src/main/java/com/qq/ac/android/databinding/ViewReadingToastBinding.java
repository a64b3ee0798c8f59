/*
 * Binds the reading toast layout, a RelativeLayout holding a title, a message, a status bar view
 * and a night view. The inflate overloads create the tree detached from any parent, optionally add
 * it to one, and pass its root to bind. bind finds the four children by id. It either returns a
 * holder with all of them or throws a NullPointerException naming the first missing id.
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
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ViewReadingToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T13TextView msgToast;

  /**
   * Typed only as View, so a view of any class carrying the night_view id satisfies the lookup;
   * the same holds for statusBarView.
   */
  @NonNull
  public final View nightView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final T15TextView titleToast;

  private ViewReadingToastBinding(@NonNull RelativeLayout rootView, @NonNull T13TextView msgToast,
      @NonNull View nightView, @NonNull View statusBarView, @NonNull T15TextView titleToast) {
    this.rootView = rootView;
    this.msgToast = msgToast;
    this.nightView = nightView;
    this.statusBarView = statusBarView;
    this.titleToast = titleToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReadingToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReadingToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach false yields layout params sized for that parent
    // without attaching; addView below attaches by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_reading_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReadingToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run message, night view, status bar view, title; a layout lacking only title_toast
    // still runs the first three lookups and then fails on the fourth, naming title_toast.
    missingId: {
      id = R.id.msg_toast;
      T13TextView msgToast = rootView.findViewById(id);
      if (msgToast == null) {
        break missingId;
      }

      id = R.id.night_view;
      View nightView = rootView.findViewById(id);
      if (nightView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.title_toast;
      T15TextView titleToast = rootView.findViewById(id);
      if (titleToast == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; getRoot returns this
      // same object.
      return new ViewReadingToastBinding((RelativeLayout) rootView, msgToast, nightView,
          statusBarView, titleToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
