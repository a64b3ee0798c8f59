/*
 * Holds typed references to the thirteen named children of the vertical list item layout, whose
 * root is a ThemeRelativeLayout. The children are a cover image, a title with an icon, three
 * message lines, a tag area, and a button made of text and two icons. Instances come only from
 * bind, which the inflate overloads call after inflating. bind checks all thirteen ids in
 * declaration order and either returns a fully populated holder or throws naming the first missing
 * id.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

/**
 * Immutable after construction: every field is final and set once by the private constructor, from
 * lookups under a single root.
 */
public final class LayoutVerticalListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ThemeRelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeIcon buttonIcon;

  @NonNull
  public final ThemeIcon buttonIconRight;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final LinearLayout linButton;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TextView msg3;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ThemeIcon titleIcon;

  /**
   * Stores the arguments in the same order that bind discovers them. The constructor does no
   * checks of its own and relies on bind to pass only non-null views.
   */
  private LayoutVerticalListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeIcon buttonIcon, @NonNull ThemeIcon buttonIconRight,
      @NonNull TextView buttonText, @NonNull RoundImageView coverImg,
      @NonNull LinearLayout linButton, @NonNull TextView msg1, @NonNull TextView msg2,
      @NonNull TextView msg3, @NonNull LinearLayout tagLayout, @NonNull TagView tagView,
      @NonNull RelativeLayout textLayout, @NonNull TextView title, @NonNull ThemeIcon titleIcon) {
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
    // With no parent, the inflater does not apply the root's layout_ attributes, and the caller
    // must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so root is always the inflated layout root.
    // The addView below attaches it when asked, which needs parent to be non-null.
    View root = inflater.inflate(LayoutRes2.layout_vertical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalListBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its id.
    int id;
    missingId: {
      // Each step stores the id first, so a break leaves the failing id behind for the error
      // message. Reordering these steps changes which id is reported when several children are
      // absent.
      id = IdResources.button_icon;
      ThemeIcon buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = IdResources.button_icon_right;
      ThemeIcon buttonIconRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonIconRight == null) {
        break missingId;
      }

      id = IdResources.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = IdResources.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = IdResources.lin_button;
      LinearLayout linButton = ViewBindings.findChildViewById(rootView, id);
      if (linButton == null) {
        break missingId;
      }

      id = IdResources.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = IdResources.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = IdResources.msg3;
      TextView msg3 = ViewBindings.findChildViewById(rootView, id);
      if (msg3 == null) {
        break missingId;
      }

      id = IdResources.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = IdResources.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = IdResources.text_layout;
      RelativeLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Because of this order, a root missing both msg2 and title reports msg2, since msg2 is
      // looked up first.
      id = IdResources.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdResources.title_icon;
      ThemeIcon titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast then fails with a
      // ClassCastException if the layout root is not a ThemeRelativeLayout.
      return new LayoutVerticalListBinding((ThemeRelativeLayout) rootView, buttonIcon,
          buttonIconRight, buttonText, coverImg, linButton, msg1, msg2, msg3, tagLayout, tagView,
          textLayout, title, titleIcon);
    }
    // Only reached via a break. getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
