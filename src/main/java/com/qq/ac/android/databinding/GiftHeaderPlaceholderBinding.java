package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeButton2;

/**
 * View references for the gift_header_placeholder layout. Instances come only from bind, so every
 * field is non-null once built.
 */
public final class GiftHeaderPlaceholderBinding implements ViewBinding {

   /**
 * The root view
 */
@NonNull
  private final RelativeLayout rootView;

   /**
 * The config pos
 */
@NonNull
  public final ThemeButton2 configPos;

   /**
 * The header
 */
@NonNull
  public final LoadingCat header;

  /**
   * Constructor
   * @param rootView The root view
   * @param configPos The config pos
   * @param header The header
   */
  private GiftHeaderPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeButton2 configPos, @NonNull LoadingCat header) {
    this.rootView = rootView;
    this.configPos = configPos;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Bind
   * @param rootView The root view
   * @return GiftHeaderPlaceholderBinding
   */
  @NonNull
  public static GiftHeaderPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Each required child is looked up in turn. The first one missing ends the block with its ID
    // still in id, so later IDs are never checked.
    missingId: {
      id = ViewIds.config_pos;
      ThemeButton2 configPos = ViewBindings.findChildViewById(rootView, id);
      if (configPos == null) {
        break missingId;
      }

      id = ViewIds.header;
      LoadingCat header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new GiftHeaderPlaceholderBinding((RelativeLayout) rootView, configPos, header);
    }
    // Reached only when a lookup failed. The resource name makes the message readable instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @return GiftHeaderPlaceholderBinding
   */
  @NonNull
  public static GiftHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attach to parent
   * @return GiftHeaderPlaceholderBinding
   */
  @NonNull
  public static GiftHeaderPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root, not parent, while parent still
    // supplies layout params. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutRes2.gift_header_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
