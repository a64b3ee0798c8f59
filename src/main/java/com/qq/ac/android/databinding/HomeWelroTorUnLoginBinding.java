/*
 * Binds the home_v_club_un_login layout. Under a ConstraintLayout root it holds two TextViews and
 * a WelroTorHead. The inflate methods hand the new root to bind. bind looks up the three children
 * in order, fails on the first one absent with a NullPointerException naming it, and then wraps
 * the views it found.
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

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorHead;

public final class HomeWelroTorUnLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView beWelroTor;

  @NonNull
  public final TextView beWelroTorTag;

  @NonNull
  public final WelroTorHead head;

  /**
   * Only bind calls this, after all three lookups succeed, so every field is non-null.
   */
  private HomeWelroTorUnLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView beWelroTor,
      @NonNull TextView beWelroTorTag, @NonNull WelroTorHead head) {
    this.rootView = rootView;
    this.beWelroTor = beWelroTor;
    this.beWelroTorTag = beWelroTorTag;
    this.head = head;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWelroTorUnLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWelroTorUnLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only sets the root's layout params. Attaching waits for the check below
    // so that bind receives the root itself.
    View root = inflater.inflate(AppResources.layout.home_v_club_un_login, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWelroTorUnLoginBinding bind(@NonNull View rootView) {
    // Finds each required child view in turn; the first one missing is reported by its resource name.
    int id;
    // The fields named beWelroTor and beWelroTorTag are filled from the ids be_v_club and
    // be_v_club_tag.
    missingId: {
      id = AppResources.id.be_v_club;
      TextView beWelroTor = rootView.findViewById(id);
      if (beWelroTor == null) {
        break missingId;
      }

      id = AppResources.id.be_v_club_tag;
      TextView beWelroTorTag = rootView.findViewById(id);
      if (beWelroTorTag == null) {
        break missingId;
      }

      id = AppResources.id.head;
      WelroTorHead head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, after the three
      // children were found.
      return new HomeWelroTorUnLoginBinding((ConstraintLayout) rootView, beWelroTor, beWelroTorTag, head);
    }
    // For example, if be_v_club is missing, the message names that id and the other two lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
