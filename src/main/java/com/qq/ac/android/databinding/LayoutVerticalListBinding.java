/*
 * Binds the views of the layout_vertical_list layout to typed final fields, so callers can reach
 * them without doing their own lookups. The inflate methods always inflate the layout detached and
 * then hand its root to bind. bind looks up each of the thirteen child views by ID and only then
 * builds the object through the private constructor. A missing view stops binding with a
 * NullPointerException that names the ID, so a returned binding never holds a null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class LayoutVerticalListBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast rather than looked up by ID, so the top element of the
   * layout must be a ThemeRelativeLayout.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeIcon buttonIcon;

  @NonNull
  public final ThemeIcon buttonIconRight;

  @NonNull
  public final T11TextView buttonText;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final LinearLayout linButton;

  @NonNull
  public final T11TextView msg1;

  @NonNull
  public final T11TextView msg2;

  @NonNull
  public final T11TextView msg3;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final T17TextView title;

  @NonNull
  public final ThemeIcon titleIcon;

  /**
   * Private, so every instance comes from bind after each argument has been checked as non-null.
   */
  private LayoutVerticalListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeIcon buttonIcon, @NonNull ThemeIcon buttonIconRight,
      @NonNull T11TextView buttonText, @NonNull RoundImageView coverImg,
      @NonNull LinearLayout linButton, @NonNull T11TextView msg1, @NonNull T11TextView msg2,
      @NonNull T11TextView msg3, @NonNull LinearLayout tagLayout, @NonNull TagView tagView,
      @NonNull RelativeLayout textLayout, @NonNull T17TextView title,
      @NonNull ThemeIcon titleIcon) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonIconRight = buttonIconRight;
    this.buttonText = buttonText;
    this.coverImg = coverImg;
    this.linButton = linButton;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.msg3 = msg3;
    this.tagLayout = tagLayout;
    this.tagView = tagView;
    this.textLayout = textLayout;
    this.title = title;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when the caller asked to attach, then adds the view by hand below;
    // with true, LayoutInflater.inflate returns the parent instead of the layout root, and bind
    // would then cast the wrong view.
    View root = inflater.inflate(R.layout.layout_vertical_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure reports the missing one.
    int id;
    // Each failed lookup breaks out of this block, which skips the return so control falls through
    // to the throw below; reaching the end of the block means all thirteen views were found.
    missingId: {
      id = R.id.button_icon;
      ThemeIcon buttonIcon = rootView.findViewById(id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_icon_right;
      ThemeIcon buttonIconRight = rootView.findViewById(id);
      if (buttonIconRight == null) {
        break missingId;
      }

      id = R.id.button_text;
      T11TextView buttonText = rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.cover_img;
      RoundImageView coverImg = rootView.findViewById(id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.lin_button;
      LinearLayout linButton = rootView.findViewById(id);
      if (linButton == null) {
        break missingId;
      }

      id = R.id.msg1;
      T11TextView msg1 = rootView.findViewById(id);
      if (msg1 == null) {
        break missingId;
      }

      id = R.id.msg2;
      T11TextView msg2 = rootView.findViewById(id);
      if (msg2 == null) {
        break missingId;
      }

      id = R.id.msg3;
      T11TextView msg3 = rootView.findViewById(id);
      if (msg3 == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_view;
      TagView tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.text_layout;
      RelativeLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title;
      T17TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ThemeIcon titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is given a view of another type, for example a child of
      // this layout rather than its root.
      return new LayoutVerticalListBinding((ThemeRelativeLayout) rootView, buttonIcon,
          buttonIconRight, buttonText, coverImg, linButton, msg1, msg2, msg3, tagLayout, tagView,
          textLayout, title, titleIcon);
    }
    // Turns the int ID left by the failed lookup into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
