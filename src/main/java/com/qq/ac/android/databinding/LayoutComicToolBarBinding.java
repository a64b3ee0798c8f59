/*
 * Gives typed access to the back button, its icon and the title text of the comic toolbar layout.
 * inflate adds the layout's views directly into a required parent and then calls bind on that
 * parent, so the binding's root is the parent rather than a new view. bind looks up each child by
 * id in a fixed order and fails with the resource name of the first id it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class LayoutComicToolBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final T17TextView tvTitle;

  private LayoutComicToolBarBinding(@NonNull View rootView, @NonNull LinearLayout btnBack,
      @NonNull ThemeIcon ivBack, @NonNull T17TextView tvTitle) {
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
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so no view is kept from this call
    // and bind searches parent instead.
    inflater.inflate(AppResources.LayoutIds.layout_comic_tool_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutComicToolBarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.btn_back;
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.iv_back;
      ThemeIcon ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      T17TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutComicToolBarBinding(rootView, btnBack, ivBack, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
