/*
 * Inflates layout_item_fragment_indicate directly into a caller-supplied parent and then binds
 * that parent as the root. The root is therefore typed as plain View and is the parent itself.
 * bind finds an ImageView and a TextView by id beneath that root, or throws for the first id it
 * cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutItemFragmentIndicateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView txt;

  private LayoutItemFragmentIndicateBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView txt) {
    this.rootView = rootView;
    this.icon = icon;
    this.txt = txt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFragmentIndicateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime as well as annotated, since the layout can only be built inside a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent as
    // it builds them.
    inflater.inflate(LayoutRes2.layout_item_fragment_indicate, parent);
    // Binds parent rather than a new view, so icon and txt are searched among all of parent's
    // descendants, including any views it already held.
    return bind(parent);
  }

  @NonNull
  public static LayoutItemFragmentIndicateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Stores rootView without a cast, so any View passed to bind is accepted as the root.
      return new LayoutItemFragmentIndicateBinding(rootView, icon, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
