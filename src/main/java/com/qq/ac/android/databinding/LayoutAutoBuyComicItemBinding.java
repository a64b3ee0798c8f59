/*
 * Builds a typed holder for a list item whose root is a clickable themed relative layout with five
 * children: a button, an image and three text views. Both inflate overloads turn the layout into
 * views and pass the root to bind, which resolves each child by id and creates the holder only
 * when all five are found. Fields are set once in the private constructor, so a binding keeps the
 * same views for its whole life.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Interact with views contained in R.layout.layout_auto_buy_comic_item.
 */
public final class LayoutAutoBuyComicItemBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot, which returns it as the layout subtype
   * instead of a plain View.
   */
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  @NonNull
  public final ThemeButton2 cancel;

  @NonNull
  public final ThemeImageView cover;

  @NonNull
  public final T13TextView ticketType;

  @NonNull
  public final T13TextView time;

  @NonNull
  public final T17TextView title;

  private LayoutAutoBuyComicItemBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull ThemeButton2 cancel, @NonNull ThemeImageView cover,
      @NonNull T13TextView ticketType, @NonNull T13TextView time,
      @NonNull T17TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cover = cover;
    this.ticketType = ticketType;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoBuyComicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root with no layout parameters from any
    // container, which suits callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoBuyComicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the parent shape the root's layout parameters
    // without attaching it; attaching happens below only on request, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_auto_buy_comic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoBuyComicItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first view not
    // found; if cancel is found but cover is not, the exception reports the cover id.
    missingId: {
      id = ViewIds.cancel;
      ThemeButton2 cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ThemeImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.ticket_type;
      T13TextView ticketType = ViewBindings.findChildViewById(rootView, id);
      if (ticketType == null) {
        break missingId;
      }

      id = ViewIds.time;
      T13TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.title;
      T17TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ThemeRelativeLayoutClick; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new LayoutAutoBuyComicItemBinding((ThemeRelativeLayoutClick) rootView, cancel, cover,
          ticketType, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
