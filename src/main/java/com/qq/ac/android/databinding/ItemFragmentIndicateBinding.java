/*
 * Binds the item_fragment_indicate layout, whose content is inflated straight into a
 * caller-supplied parent. The binding's root is that parent itself, holding a
 * ThemeLottieAnimationView and a TextView. There is no overload without a parent, because the
 * views need a container to be added to.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

public final class ItemFragmentIndicateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeLottieAnimationView icon;

  @NonNull
  public final TextView txt;

  private ItemFragmentIndicateBinding(@NonNull View rootView,
      @NonNull ThemeLottieAnimationView icon, @NonNull TextView txt) {
    this.rootView = rootView;
    this.icon = icon;
    this.txt = txt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentIndicateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory, and this check fails fast with the message "parent" before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the layout's content to that parent, so
    // bind is given the parent and searches all of its descendants, not only the views just added.
    inflater.inflate(AppResources.LayoutIds.item_fragment_indicate, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemFragmentIndicateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.icon;
      ThemeLottieAnimationView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.id.txt;
      TextView txt = rootView.findViewById(id);
      if (txt == null) {
        break missingId;
      }

      // No cast is made because the root is typed as a plain View, so any parent type is accepted.
      return new ItemFragmentIndicateBinding(rootView, icon, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
