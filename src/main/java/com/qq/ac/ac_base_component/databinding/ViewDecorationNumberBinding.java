/*
 * Gives typed access to the decoration number row's views: a right arrow, a dot and a decoration
 * icon, two text views, a TScanTextView and a vertical line view. inflate builds the layout, adds
 * it to parent only when asked, and hands the new root to bind. bind finds the seven children by
 * id in order and throws naming the first missing one. Otherwise it casts the root to
 * ConstraintLayout.
 */
package com.qq.ac.ac_base_component.databinding;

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

import com.qq.ac.android.view.themeview.TScanTextView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class ViewDecorationNumberBinding implements ViewBinding {
  /**
   * ConstraintLayout because bind casts the root it is given; a root of another type fails only at
   * that cast, after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView comic;

  @NonNull
  public final ImageView decorationIcon;

  @NonNull
  public final TScanTextView decorationNumber;

  @NonNull
  public final TextView decorationTitle;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final View verticalLine;

  private ViewDecorationNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull TextView comic, @NonNull ImageView decorationIcon,
      @NonNull TScanTextView decorationNumber, @NonNull TextView decorationTitle,
      @NonNull ImageView dot, @NonNull View verticalLine) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.comic = comic;
    this.decorationIcon = decorationIcon;
    this.decorationNumber = decorationNumber;
    this.decorationTitle = decorationTitle;
    this.dot = dot;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDecorationNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing, so the caller must add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDecorationNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so it can supply layout params while root stays the
    // inflated layout rather than parent.
    View root = inflater.inflate(LayoutRes2.view_decoration_number, parent, false);
    // attachToParent true needs a non-null parent, because addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDecorationNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the first missing view: if
    // arrow_right, comic and decoration_icon resolve but decoration_number does not, the message
    // names decoration_number.
    missingId: {
      id = IdResources.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = IdResources.comic;
      TextView comic = ViewBindings.findChildViewById(rootView, id);
      if (comic == null) {
        break missingId;
      }

      id = IdResources.decoration_icon;
      ImageView decorationIcon = ViewBindings.findChildViewById(rootView, id);
      if (decorationIcon == null) {
        break missingId;
      }

      id = IdResources.decoration_number;
      TScanTextView decorationNumber = ViewBindings.findChildViewById(rootView, id);
      if (decorationNumber == null) {
        break missingId;
      }

      id = IdResources.decoration_title;
      TextView decorationTitle = ViewBindings.findChildViewById(rootView, id);
      if (decorationTitle == null) {
        break missingId;
      }

      id = IdResources.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = IdResources.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // All seven lookups have succeeded here, so the cast is the last check before the holder is
      // built.
      return new ViewDecorationNumberBinding((ConstraintLayout) rootView, arrowRight, comic,
          decorationIcon, decorationNumber, decorationTitle, dot, verticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
