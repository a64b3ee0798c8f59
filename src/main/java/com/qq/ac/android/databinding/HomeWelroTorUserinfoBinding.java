/*
 * Binds the views of the home_v_club_userinfo layout into one object: a ConstraintLayout root, two
 * image views, two PAGView animation views, a timer and title text, and a RelativeLayout
 * container. The inflate overloads create the tree and hand its root to bind. bind can also be
 * called on a tree inflated elsewhere. bind checks the children one by one in a fixed order and
 * throws on the first one missing, so every public field of a returned binding is non-null.
 * Callers reach the views through these fields rather than repeating findViewById.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

import org.libpag.PAGView;

public final class HomeWelroTorUserinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final PAGView discountImg;

  @NonNull
  public final TextView discountTimer;

  @NonNull
  public final PAGView discountUpArrow;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView welroTorImg;

  private HomeWelroTorUserinfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull PAGView discountImg, @NonNull TextView discountTimer,
      @NonNull PAGView discountUpArrow, @NonNull RelativeLayout infoContainer,
      @NonNull TextView title, @NonNull ImageView welroTorImg) {
    this.rootView = rootView;
    this.bg = bg;
    this.discountImg = discountImg;
    this.discountTimer = discountTimer;
    this.discountUpArrow = discountUpArrow;
    this.infoContainer = infoContainer;
    this.title = title;
    this.welroTorImg = welroTorImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWelroTorUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is free for the caller to add
    // wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWelroTorUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root params from that parent
    // while still returning the layout's own root, which bind needs. addView then attaches it only
    // on request, and a null parent with attachToParent true throws at that call.
    View root = inflater.inflate(AppResources.LayoutIds.home_v_club_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWelroTorUserinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = AppResources.id.discount_img;
      PAGView discountImg = rootView.findViewById(id);
      if (discountImg == null) {
        break missingId;
      }

      id = AppResources.id.discount_timer;
      TextView discountTimer = rootView.findViewById(id);
      if (discountTimer == null) {
        break missingId;
      }

      id = AppResources.id.discount_up_arrow;
      PAGView discountUpArrow = rootView.findViewById(id);
      if (discountUpArrow == null) {
        break missingId;
      }

      id = AppResources.id.info_container;
      RelativeLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The welroTorImg field is filled from the v_club_img ID, so the field name and the ID name
      // differ; searching the layout for a welro_tor ID will not find this view.
      id = AppResources.id.v_club_img;
      ImageView welroTorImg = rootView.findViewById(id);
      if (welroTorImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // even though every child was found.
      return new HomeWelroTorUserinfoBinding((ConstraintLayout) rootView, bg, discountImg,
          discountTimer, discountUpArrow, infoContainer, title, welroTorImg);
    }
    // id still holds the ID whose lookup broke out of the block. For example, with bg and
    // discount_img present and discount_timer absent, the message names discount_timer, and the
    // remaining four lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
