/*
 * Wraps the layout_comic_tool_bar resource in a typed holder of three required child views.
 * inflate adds the layout's contents directly into a caller-supplied parent and then calls bind on
 * that parent, so the parent itself becomes the root that getRoot returns. bind looks up each
 * child by id in a fixed order and either builds the holder or throws when one is absent.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeIcon;

import app.resources4.IdResources;
import resources.LayoutResources;

import java.util.Objects;

public final class LayoutComicToolBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final TextView tvTitle;

  private LayoutComicToolBarBinding(@NonNull View rootView, @NonNull LinearLayout btnBack,
      @NonNull ThemeIcon ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent. That is why
    // parent may not be null and why the binding is built over parent rather than over the
    // returned view.
    inflater.inflate(LayoutResources.layout_comic_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutComicToolBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break the variable holds the first
    // missing id. For example, with btn_back found but iv_back absent, the message names iv_back
    // and tv_title is never searched.
    missingId: {
      id = IdResources.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = IdResources.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdResources.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutComicToolBarBinding(rootView, btnBack, ivBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
