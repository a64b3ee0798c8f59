/*
 * Binds the layout_level_num resource into a caller-supplied parent and exposes bgPic and levelTv.
 * inflate attaches the layout's children to the parent and then binds the parent itself, so
 * getRoot returns that parent rather than a view created by this class.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.TScanTextView;

import app.resources4.IdResources;
import resources.LayoutResources;

import java.util.Objects;

public final class LayoutLevelNumBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bgPic;

  @NonNull
  public final TScanTextView levelTv;

  private LayoutLevelNumBinding(@NonNull View rootView, @NonNull ImageView bgPic,
      @NonNull TScanTextView levelTv) {
    this.rootView = rootView;
    this.bgPic = bgPic;
    this.levelTv = levelTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLevelNumBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException named "parent" before inflation,
    // because the layout can only be attached to, and searched under, an existing container.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutResources.layout_level_num, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLevelNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.bg_pic;
      ImageView bgPic = ViewBindings.findChildViewById(rootView, id);
      if (bgPic == null) {
        break missingId;
      }

      id = IdResources.level_tv;
      TScanTextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      // Reached only once both lookups return non-null. The root is kept as a plain View, so any
      // container type works here.
      return new LayoutLevelNumBinding(rootView, bgPic, levelTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
