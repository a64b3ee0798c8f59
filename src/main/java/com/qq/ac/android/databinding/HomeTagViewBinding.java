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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * View references for home_tag_view, looked up once in bind so callers avoid repeated findViewById
 * calls.
 */
public final class HomeTagViewBinding implements ViewBinding {

   /**
 * The root view
 */
@NonNull
  private final ConstraintLayout rootView;

   /**
 * The icon
 */
@NonNull
  public final ImageView icon;

   /**
 * The text
 */
@NonNull
  public final TextView text;

  /**
   * Constructor
   * @param rootView The root view
   * @param icon The icon
   * @param text The text
   */
  private HomeTagViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Bind
   * @param rootView The root view
   * @return HomeTagViewBinding
   */
  @NonNull
  public static HomeTagViewBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the text, so if both are missing the error names the icon ID.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new HomeTagViewBinding((ConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @return HomeTagViewBinding
   */
  @NonNull
  public static HomeTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params declared on the root element are not applied. Use the
    // three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attach to parent
   * @return HomeTagViewBinding
   */
  @NonNull
  public static HomeTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after a detached inflate keeps bind working on this layout's root. A
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.home_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
