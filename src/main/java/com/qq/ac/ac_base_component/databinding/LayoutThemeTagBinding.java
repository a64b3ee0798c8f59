/*
 * Binds a RelativeLayout holding a ProgressBar named bg, two ThemeIcon views on the left and
 * right, and a tag TextView. inflate turns the layout resource into a view tree and passes it to
 * bind. bind looks up the four children in the order bg, left_icon, right_icon, tag_text. The
 * first lookup that returns null stops the search and becomes a NullPointerException naming that
 * ID; otherwise one binding holding all five views is returned.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeIcon;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutThemeTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only checks that a view with this ID exists under the root. If that view is not a
   * ProgressBar, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar bg;

  @NonNull
  public final ThemeIcon leftIcon;

  @NonNull
  public final ThemeIcon rightIcon;

  @NonNull
  public final TextView tagText;

  private LayoutThemeTagBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar bg,
      @NonNull ThemeIcon leftIcon, @NonNull ThemeIcon rightIcon, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.bg = bg;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only informs the layout params here. Attaching waits for the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_theme_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeTagBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the throw after the block can name it. If right_icon is
    // missing, for example, bg and left_icon were found, the message reports right_icon, and
    // tag_text is never searched.
    missingId: {
      id = IdResources.bg;
      ProgressBar bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = IdResources.left_icon;
      ThemeIcon leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = IdResources.right_icon;
      ThemeIcon rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = IdResources.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new LayoutThemeTagBinding((RelativeLayout) rootView, bg, leftIcon, rightIcon, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
