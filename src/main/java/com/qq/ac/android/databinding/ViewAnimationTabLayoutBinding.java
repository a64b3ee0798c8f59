/*
 * Binds the view_animation_tab_layout layout into a caller-supplied container. There is only one
 * inflate overload, and it always attaches to parent. bind then searches parent for the Lottie
 * select indicator and the tab container. The binding's root is the parent itself, so getRoot is
 * typed as plain View.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.AppResources;

public final class ViewAnimationTabLayoutBinding implements ViewBinding {
  /**
   * In bind this is whatever view was passed in. After inflate it is the parent group, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView selectIndicate;

  @NonNull
  public final LinearLayout tabContainer;

  private ViewAnimationTabLayoutBinding(@NonNull View rootView,
      @NonNull LottieAnimationView selectIndicate, @NonNull LinearLayout tabContainer) {
    this.rootView = rootView;
    this.selectIndicate = selectIndicate;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: it becomes the binding's root and the place where the layout's views are
   * inserted.
   */
  @NonNull
  public static ViewAnimationTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime check matching the @NonNull contract, so a null parent fails here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attachToRoot argument, the inflater attaches the inflated views
    // to parent.
    inflater.inflate(AppResources.LayoutIds.view_animation_tab_layout, parent);
    // Binding from parent works because the new views now sit under it. Any other select_indicate
    // or tab_container IDs already in parent could be found first.
    return bind(parent);
  }

  /**
   * No cast here: any View is accepted as root, provided both IDs can be found under it.
   */
  @NonNull
  public static ViewAnimationTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.select_indicate;
      LottieAnimationView selectIndicate = rootView.findViewById(id);
      if (selectIndicate == null) {
        break missingId;
      }

      id = AppResources.id.tab_container;
      LinearLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      return new ViewAnimationTabLayoutBinding(rootView, selectIndicate, tabContainer);
    }
    // For example, if the indicator is found but tab_container is not, id still holds
    // AppResources.id.tab_container for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
