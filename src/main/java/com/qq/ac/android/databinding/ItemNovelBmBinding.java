/*
 * Binds the item_novel_bm layout, keeping its ThemeRelativeLayout root and five named children:
 * two ThemeTextViews, a ThemeLine, a T15TextView and a RelativeLayout. inflate builds the view
 * hierarchy and hands its root to bind. bind resolves each child by ID once, so callers reach them
 * through fields instead of repeated lookups. A missing child stops binding with an exception that
 * names it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemNovelBmBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeTextView bmContent;

  @NonNull
  public final ThemeLine bmDivider;

  @NonNull
  public final ThemeTextView bmTime;

  @NonNull
  public final T15TextView bmTitle;

  @NonNull
  public final RelativeLayout ll;

  private ItemNovelBmBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeTextView bmContent, @NonNull ThemeLine bmDivider,
      @NonNull ThemeTextView bmTime, @NonNull T15TextView bmTitle, @NonNull RelativeLayout ll) {
    this.rootView = rootView;
    this.bmContent = bmContent;
    this.bmDivider = bmDivider;
    this.bmTime = bmTime;
    this.bmTitle = bmTitle;
    this.ll = ll;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelBmBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with a null parent and no attaching, so the root is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelBmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the item root that bind casts. Adding it afterwards,
    // only when asked, has the same result as letting the inflater attach it. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_novel_bm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelBmBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the first one that is missing.
    int id;
    // Lookups run in the order the fields are declared, and the first one that returns null breaks
    // out with id still set to its ID.
    missingId: {
      id = R.id.bm_content;
      ThemeTextView bmContent = rootView.findViewById(id);
      if (bmContent == null) {
        break missingId;
      }

      id = R.id.bm_divider;
      ThemeLine bmDivider = rootView.findViewById(id);
      if (bmDivider == null) {
        break missingId;
      }

      id = R.id.bm_time;
      ThemeTextView bmTime = rootView.findViewById(id);
      if (bmTime == null) {
        break missingId;
      }

      id = R.id.bm_title;
      T15TextView bmTitle = rootView.findViewById(id);
      if (bmTitle == null) {
        break missingId;
      }

      id = R.id.ll;
      RelativeLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      // This is reached only once all five lookups have found a view, and the cast throws
      // ClassCastException if rootView is not a ThemeRelativeLayout.
      return new ItemNovelBmBinding((ThemeRelativeLayout) rootView, bmContent, bmDivider, bmTime,
          bmTitle, ll);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
