/*
 * Binds the Lottie switch animation and the title text of the view_comic_reader_switch layout to
 * fields. inflate adds the layout's views into the given parent and binds against that parent,
 * which then serves as the root; bind checks switch_view first and title second and throws, naming
 * the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class ViewComicReaderSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The lookup result is assigned to this LottieAnimationView type, so a view of another type
   * under switch_view makes bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView switchView;

  @NonNull
  public final TextView title;

  private ViewComicReaderSwitchBinding(@NonNull View rootView,
      @NonNull LottieAnimationView switchView, @NonNull TextView title) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicReaderSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent becomes this binding's root, so it may not be null.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutRes2.view_comic_reader_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewComicReaderSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.switch_view;
      LottieAnimationView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewComicReaderSwitchBinding(rootView, switchView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
