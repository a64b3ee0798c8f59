/*
 * Binds the views of the home_v_club_un_opened layout into one object so callers can reach them as
 * typed fields instead of looking them up by ID. Both inflate overloads build the view tree and
 * pass its root to bind. Code that inflated the layout itself can also call bind directly. bind
 * resolves seven required children and stores them with the ConstraintLayout root in final fields.
 * If any child is missing, construction fails with an exception, so a binding that is returned has
 * every field filled.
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
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorHead;

public final class HomeWelroTorUnOpenedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView bg;

  @NonNull
  public final WelroTorHead head;

  @NonNull
  public final ImageView introduce;

  @NonNull
  public final View introduceClick;

  @NonNull
  public final TextView renew;

  @NonNull
  public final TextView renewTag;

  @NonNull
  public final TextView saveMoney;

  private HomeWelroTorUnOpenedBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView bg,
      @NonNull WelroTorHead head, @NonNull ImageView introduce, @NonNull View introduceClick,
      @NonNull TextView renew, @NonNull TextView renewTag, @NonNull TextView saveMoney) {
    this.rootView = rootView;
    this.bg = bg;
    this.head = head;
    this.introduce = introduce;
    this.introduceClick = introduceClick;
    this.renew = renew;
    this.renewTag = renewTag;
    this.saveMoney = saveMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWelroTorUnOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, and the inflater has no parent to build the root's
    // layout params from the layout's attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWelroTorUnOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated; attaching is deferred to
    // addView so that bind gets the layout's own root rather than the parent. Passing
    // attachToParent true with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(AppResources.LayoutIds.home_v_club_un_opened, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWelroTorUnOpenedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.bg;
      RoundImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = AppResources.id.head;
      WelroTorHead head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = AppResources.id.introduce;
      ImageView introduce = rootView.findViewById(id);
      if (introduce == null) {
        break missingId;
      }

      id = AppResources.id.introduce_click;
      View introduceClick = rootView.findViewById(id);
      if (introduceClick == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new HomeWelroTorUnOpenedBinding((ConstraintLayout) rootView, bg, head, introduce,
          introduceClick, renew, renewTag, saveMoney);
    }
    // This line is reached only through a break, so id holds the first unresolved ID in lookup
    // order. For example, if bg, head, introduce and introduce_click resolve but renew does not,
    // the message names the renew resource and renew_tag and save_money are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
