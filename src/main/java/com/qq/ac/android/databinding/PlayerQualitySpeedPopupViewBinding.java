/*
 * Binds the popup layout whose RelativeLayout root holds one required ListView, found by
 * ViewIds.lv_quality and exposed as lvQuality. Both inflate overloads end in bind, which can also
 * be called on a view inflated elsewhere.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class PlayerQualitySpeedPopupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView lvQuality;

  private PlayerQualitySpeedPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView lvQuality) {
    this.rootView = rootView;
    this.lvQuality = lvQuality;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerQualitySpeedPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerQualitySpeedPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than parent. Attaching is left to the
    // addView call, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.player_quality_speed_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerQualitySpeedPopupViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // There is only one lookup, so a failure always reports lv_quality. bind sets no adapter or
    // content on the ListView.
    missingId: {
      id = ViewIds.lv_quality;
      ListView lvQuality = ViewBindings.findChildViewById(rootView, id);
      if (lvQuality == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new PlayerQualitySpeedPopupViewBinding((RelativeLayout) rootView, lvQuality);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
