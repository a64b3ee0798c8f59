/*
 * Binds the item_v_club_work_reserve layout: a ConstraintLayout root holding a reserve TextView, a
 * divider View, a time title TextView and a WelroTorWorkItemBase. inflate builds the tree and
 * passes it to bind. bind finds the four children by id in a fixed order and stores them with the
 * root, or throws a NullPointerException with the resource name of the first missing id.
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
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorWorkItemBase;

public final class ItemWelroTorWorkReserveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reserve;

  /**
   * This field is typed as a plain View, so any view type carrying the time_divider id satisfies
   * the lookup.
   */
  @NonNull
  public final View timeDivider;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final WelroTorWorkItemBase work;

  private ItemWelroTorWorkReserveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reserve, @NonNull View timeDivider, @NonNull TextView timeTitle,
      @NonNull WelroTorWorkItemBase work) {
    this.rootView = rootView;
    this.reserve = reserve;
    this.timeDivider = timeDivider;
    this.timeTitle = timeTitle;
    this.work = work;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelroTorWorkReserveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelroTorWorkReserveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with attachToParent true, parent must be non-null
    // because addView is called on it directly.
    View root = inflater.inflate(LayoutRes2.item_v_club_work_reserve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelroTorWorkReserveBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The order is reserve, time_divider, time_title, work. For example, a layout lacking both
    // time_title and work reports time_title.
    missingId: {
      id = ViewIds.reserve;
      TextView reserve = ViewBindings.findChildViewById(rootView, id);
      if (reserve == null) {
        break missingId;
      }

      id = ViewIds.time_divider;
      View timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      id = ViewIds.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // This id is also looked up by the rank binding, but each bind searches only under the
      // rootView it is given, so the lookup finds the view in this layout.
      id = ViewIds.work;
      WelroTorWorkItemBase work = ViewBindings.findChildViewById(rootView, id);
      if (work == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups succeed.
      return new ItemWelroTorWorkReserveBinding((ConstraintLayout) rootView, reserve, timeDivider,
          timeTitle, work);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
