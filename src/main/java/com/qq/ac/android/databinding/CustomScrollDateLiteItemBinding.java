/*
 * Gives typed access to one item of the lite date scroller, a ConstraintLayout root with two text
 * views. inflate builds the tree from its layout resource, and bind resolves title_week and then
 * title_week_eng. An item that lacks either one fails with a NullPointerException naming that id.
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

public final class CustomScrollDateLiteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleWeek;

  @NonNull
  public final TextView titleWeekEng;

  private CustomScrollDateLiteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleWeek, @NonNull TextView titleWeekEng) {
    this.rootView = rootView;
    this.titleWeek = titleWeek;
    this.titleWeekEng = titleWeekEng;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScrollDateLiteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScrollDateLiteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachment off and then calling addView keeps one path for
    // both cases; with attachToParent true and parent null, the addView call throws
    // NullPointerException.
    View root = inflater.inflate(LayoutRes2.custom_scroll_date_lite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScrollDateLiteItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = ViewIds.title_week;
      TextView titleWeek = ViewBindings.findChildViewById(rootView, id);
      if (titleWeek == null) {
        break missingId;
      }

      // Reached only when title_week was found; if both children are missing, the report names
      // title_week because its break comes first.
      id = ViewIds.title_week_eng;
      TextView titleWeekEng = ViewBindings.findChildViewById(rootView, id);
      if (titleWeekEng == null) {
        break missingId;
      }

      return new CustomScrollDateLiteItemBinding((ConstraintLayout) rootView, titleWeek,
          titleWeekEng);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
