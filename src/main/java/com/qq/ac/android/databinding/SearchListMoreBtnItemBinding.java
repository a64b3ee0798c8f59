/*
 * Binds the more-button item of the search list: a ThemeRelativeLayout root with one required
 * TextView, moreText, which bind locates after inflate reads LayoutRes2.search_list_more_btn_item.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class SearchListMoreBtnItemBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final TextView moreText;

  private SearchListMoreBtnItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull TextView moreText) {
    this.rootView = rootView;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListMoreBtnItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the root and supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListMoreBtnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the item root that bind needs. The parent, if
    // any, only shapes layout params until addView attaches the root.
    View root = inflater.inflate(LayoutRes2.search_list_more_btn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListMoreBtnItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ThemeRelativeLayout.
      return new SearchListMoreBtnItemBinding((ThemeRelativeLayout) rootView, moreText);
    }
    // The only failure path is a missing more_text, so the message ends in id/more_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
