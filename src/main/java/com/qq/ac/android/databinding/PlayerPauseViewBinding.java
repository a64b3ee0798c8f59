/*
 * Binds the pause layout, whose RelativeLayout root holds a single required ImageView found by
 * ViewIds.iv_pause. inflate creates the root and passes it to bind, which either returns the
 * binding or throws naming the missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class PlayerPauseViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPause;

  private PlayerPauseViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPause) {
    this.rootView = rootView;
    this.ivPause = ivPause;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPauseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPauseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the return value is the layout root; a true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(LayoutRes2.player_pause_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPauseViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.iv_pause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      // Reached only when ivPause was found; the cast fails with ClassCastException if the root is
      // not a RelativeLayout.
      return new PlayerPauseViewBinding((RelativeLayout) rootView, ivPause);
    }
    // With only one lookup, id here is always ViewIds.iv_pause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
