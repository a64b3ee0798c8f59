/*
 * Gives typed access to the seven views of the recharge-prize top bar layout, each found by id
 * under one root view. inflate expands the layout straight into a required parent and then hands
 * that parent to bind. As a result, the binding's root is the caller's container rather than a
 * view created by the layout. bind checks the ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so a binding is only built when all
 * seven fields are non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class LayoutRechargePrizeTopBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Space bottomMargin;

  @NonNull
  public final Space end;

  @NonNull
  public final Group group;

  @NonNull
  public final Space leftMargin;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tips;

  private LayoutRechargePrizeTopBarBinding(@NonNull View rootView, @NonNull ImageView background,
      @NonNull Space bottomMargin, @NonNull Space end, @NonNull Group group,
      @NonNull Space leftMargin, @NonNull ProgressBar progressBar, @NonNull TextView tips) {
    this.rootView = rootView;
    this.background = background;
    this.bottomMargin = bottomMargin;
    this.end = end;
    this.group = group;
    this.leftMargin = leftMargin;
    this.progressBar = progressBar;
    this.tips = tips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargePrizeTopBarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.bottom_margin;
      Space bottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (bottomMargin == null) {
        break missingId;
      }

      id = ViewIds.end;
      Space end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.left_margin;
      Space leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new LayoutRechargePrizeTopBarBinding(rootView, background, bottomMargin, end, group,
          leftMargin, progressBar, tips);
    }
    // Reached only through a break, with id still holding the lookup that failed. Its
    // package:type/entry resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutRechargePrizeTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent. That is why parent may not
    // be null, and why bind receives parent instead of the inflater's return value.
    inflater.inflate(LayoutRes2.layout_recharge_prize_top_bar, parent);
    return bind(parent);
  }
}
