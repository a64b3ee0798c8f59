/*
 * Binds the home_v_club_opened layout under a ConstraintLayout root. It exposes an ImageView, a
 * WelroTorHead and three TextViews. The inflate methods create the tree and pass its root to bind.
 * bind finds the five children in order and throws a NullPointerException naming the first missing
 * one. Otherwise it wraps the same view instances in the returned binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorHead;

public final class HomeWelroTorOpenedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final WelroTorHead head;

  @NonNull
  public final TextView renew;

  @NonNull
  public final TextView renewTag;

  @NonNull
  public final TextView saveMoney;

  /**
   * Only bind calls this, once all five lookups have succeeded, so none of the fields are null.
   */
  private HomeWelroTorOpenedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull WelroTorHead head, @NonNull TextView renew, @NonNull TextView renewTag,
      @NonNull TextView saveMoney) {
    this.rootView = rootView;
    this.bg = bg;
    this.head = head;
    this.renew = renew;
    this.renewTag = renewTag;
    this.saveMoney = saveMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, which is the view to add to a container.
    return rootView;
  }

  @NonNull
  public static HomeWelroTorOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWelroTorOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is handled below so the returned root is the
    // ConstraintLayout and not the parent.
    View root = inflater.inflate(AppResources.layout.home_v_club_opened, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWelroTorOpenedBinding bind(@NonNull View rootView) {
    // Finds each required child view in turn; the first one missing is reported by its resource name.
    int id;
    // Each lookup first stores its id, so when a break leaves this block, id names the view that
    // failed.
    missingId: {
      id = AppResources.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = AppResources.id.head;
      // The id head is also looked up by HomeWelroTorUnLoginBinding, and both bindings expect a
      // WelroTorHead under it.
      WelroTorHead head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = AppResources.id.renew;
      TextView renew = rootView.findViewById(id);
      if (renew == null) {
        break missingId;
      }

      id = AppResources.id.renew_tag;
      TextView renewTag = rootView.findViewById(id);
      if (renewTag == null) {
        break missingId;
      }

      id = AppResources.id.save_money;
      TextView saveMoney = rootView.findViewById(id);
      if (saveMoney == null) {
        break missingId;
      }

      // Casting the root comes last. A root of another type throws a ClassCastException after all
      // children have been found.
      return new HomeWelroTorOpenedBinding((ConstraintLayout) rootView, bg, head, renew, renewTag,
          saveMoney);
    }
    // For example, if renew_tag is missing, the message gives its full resource name and
    // save_money is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
