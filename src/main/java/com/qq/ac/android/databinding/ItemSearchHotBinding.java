/*
 * Binds a hot-search row: a ThemeRelativeLayoutClick root with a T15TextView and a plain TextView,
 * both required. inflate hands the new root to bind, which looks up comic_name and then seq_txt.
 * bind throws a NullPointerException naming the first one absent, so a returned binding always has
 * both fields set.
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
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemSearchHotBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  @NonNull
  public final T15TextView comicName;

  @NonNull
  public final TextView seqTxt;

  private ItemSearchHotBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull T15TextView comicName, @NonNull TextView seqTxt) {
    this.rootView = rootView;
    this.comicName = comicName;
    this.seqTxt = seqTxt;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from any container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotBinding bind(@NonNull View rootView) {
    // If comic_name is absent, the block is left while id still equals ViewIds.comic_name, so
    // seq_txt is never looked up and the message names comic_name.
    int id;
    missingId: {
      id = ViewIds.comic_name;
      T15TextView comicName = ViewBindings.findChildViewById(rootView, id);
      if (comicName == null) {
        break missingId;
      }

      id = ViewIds.seq_txt;
      TextView seqTxt = ViewBindings.findChildViewById(rootView, id);
      if (seqTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ThemeRelativeLayoutClick.
      return new ItemSearchHotBinding((ThemeRelativeLayoutClick) rootView, comicName, seqTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
