/*
 * Binds the layout_history_item resource: a FrameLayout root with four required descendants, found
 * by id in the order delete_select_icon, item, obtained, tag. inflate builds the tree, using the
 * optional parent only for layout params, adds it when attachToParent is true and then delegates
 * to bind. bind can also wrap a tree that was created elsewhere.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTagIcon;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

import app.resources4.IdResources;
import resources.LayoutResources;

public final class LayoutHistoryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeImageView deleteSelectIcon;

  @NonNull
  public final VerticalList item;

  @NonNull
  public final ThemeImageView obtained;

  @NonNull
  public final ThemeTagIcon tag;

  private LayoutHistoryItemBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeImageView deleteSelectIcon, @NonNull VerticalList item,
      @NonNull ThemeImageView obtained, @NonNull ThemeTagIcon tag) {
    this.rootView = rootView;
    this.deleteSelectIcon = deleteSelectIcon;
    this.item = item;
    this.obtained = obtained;
    this.tag = tag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. With false, the inflater returns the layout's own
    // root rather than parent, and that root is what bind wraps.
    View root = inflater.inflate(LayoutResources.layout_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup jumps past the constructor call to the throw below, with
    // id left at the failing lookup. For example, a missing obtained view is reported as obtained,
    // and tag is never checked.
    missingId: {
      id = IdResources.delete_select_icon;
      ThemeImageView deleteSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelectIcon == null) {
        break missingId;
      }

      id = IdResources.item;
      VerticalList item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = IdResources.obtained;
      ThemeImageView obtained = ViewBindings.findChildViewById(rootView, id);
      if (obtained == null) {
        break missingId;
      }

      id = IdResources.tag;
      ThemeTagIcon tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The FrameLayout cast limits bind to roots of that type.
      return new LayoutHistoryItemBinding((FrameLayout) rootView, deleteSelectIcon, item, obtained,
          tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
