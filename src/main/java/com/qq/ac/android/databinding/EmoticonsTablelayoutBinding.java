/*
 * Binds the emoticons_tablelayout layout: a ScrollView root wrapping a TableLayout with id
 * emoticons_tl. inflate builds the tree and calls bind, which finds that table and keeps it in
 * emoticonsTl. If the table is absent, bind throws a NullPointerException naming the id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class EmoticonsTablelayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found as a descendant of the ScrollView root, so the rows of this table scroll inside it.
   */
  @NonNull
  public final TableLayout emoticonsTl;

  private EmoticonsTablelayoutBinding(@NonNull ScrollView rootView,
      @NonNull TableLayout emoticonsTl) {
    this.rootView = rootView;
    this.emoticonsTl = emoticonsTl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmoticonsTablelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmoticonsTablelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.emoticons_tablelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmoticonsTablelayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.emoticons_tl;
      TableLayout emoticonsTl = ViewBindings.findChildViewById(rootView, id);
      if (emoticonsTl == null) {
        break missingId;
      }

      // Casting to ScrollView ties the binding to that root type; a layout with a different root
      // fails here with ClassCastException.
      return new EmoticonsTablelayoutBinding((ScrollView) rootView, emoticonsTl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
