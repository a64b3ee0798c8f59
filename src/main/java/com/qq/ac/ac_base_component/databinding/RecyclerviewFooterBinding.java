/*
 * Binds the recyclerview_footer layout: a RelativeLayout root with an icon, a text view and a
 * loading sub-layout wrapped in its own LayoutUniversalLoadingBinding. inflate optionally attaches
 * the root and then calls bind, which looks up footer_icon, footer_loading and footer_text in that
 * order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeImageView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class RecyclerviewFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView footerIcon;

  @NonNull
  public final LayoutUniversalLoadingBinding footerLoading;

  @NonNull
  public final TextView footerText;

  /**
   * Same object as the one getRoot returns; bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private RecyclerviewFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView footerIcon, @NonNull LayoutUniversalLoadingBinding footerLoading,
      @NonNull TextView footerText, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.footerIcon = footerIcon;
    this.footerLoading = footerLoading;
    this.footerText = footerText;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.recyclerview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.footer_icon;
      ThemeImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = IdResources.footer_loading;
      // Only presence is checked here; what the sub-layout must contain is left to the nested
      // bind.
      View footerLoading = ViewBindings.findChildViewById(rootView, id);
      if (footerLoading == null) {
        break missingId;
      }
      // The nested bind runs before footer_text is looked up, so an exception it raises surfaces
      // even when footer_text is also missing.
      LayoutUniversalLoadingBinding binding_footerLoading = LayoutUniversalLoadingBinding.bind(footerLoading);

      id = IdResources.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // No lookup is needed for layoutRoot because it is the root itself; the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new RecyclerviewFooterBinding((RelativeLayout) rootView, footerIcon,
          binding_footerLoading, footerText, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
