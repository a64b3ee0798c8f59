/*
 * Wraps the history item layout: inside a FrameLayout root it exposes a VerticalList, a
 * ThemeTagIcon and two ThemeImageView children. bind checks four ids in a fixed order and, if one
 * is absent, throws with its name before any binding exists, so a returned binding always has
 * every field set. Inflation first produces a view that is not attached, optionally attaches it
 * afterwards, then binds it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTagIcon;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;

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

  @NonNull
  public static LayoutHistoryItemBinding bind(@NonNull View view) {
    // Holds the id being resolved; for example, with delete_select_icon and item present but
    // obtained absent, the break leaves id equal to R.id.obtained.
    int id;
    missingId:
    {
      id = R.id.delete_select_icon;
      ThemeImageView deleteSelectIcon = view.findViewById(id);
      if (deleteSelectIcon == null) {
        break missingId;
      }

      id = R.id.item;
      // findViewById's generic return type is inferred from the declared local, so a view of
      // another class under this id fails with ClassCastException at this assignment.
      VerticalList item = view.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.obtained;
      ThemeImageView obtained = view.findViewById(id);
      if (obtained == null) {
        break missingId;
      }

      id = R.id.tag;
      ThemeTagIcon tag = view.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // Only reached after all four lookups return non-null; the cast requires the root to be a
      // FrameLayout.
      return new LayoutHistoryItemBinding((FrameLayout) view, deleteSelectIcon, item, obtained, tag);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false.
    View view = inflater.inflate(R.layout.layout_history_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
