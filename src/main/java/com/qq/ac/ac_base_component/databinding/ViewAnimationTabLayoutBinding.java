/*
 * Gives typed access to the two child views of the animated tab layout, a Lottie animation view
 * and a linear container. inflate adds the layout's views straight into the caller's parent and
 * hands that parent to bind. bind finds both children by id beneath it and builds the holder, or
 * throws naming the first id it could not find.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

import java.util.Objects;

public final class ViewAnimationTabLayoutBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the caller's parent itself, so getRoot
   * returns that parent.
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

  @NonNull
  public static ViewAnimationTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, once a null result leaves this block, it still
    // holds the missing view's id for the message below.
    missingId: {
      id = IdResources.select_indicate;
      LottieAnimationView selectIndicate = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicate == null) {
        break missingId;
      }

      id = IdResources.tab_container;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      return new ViewAnimationTabLayoutBinding(rootView, selectIndicate, tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAnimationTabLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutRes2.view_animation_tab_layout, parent);
    return bind(parent);
  }
}
