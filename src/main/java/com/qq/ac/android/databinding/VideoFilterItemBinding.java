/*
 * Binds the video_filter_item layout: a LinearLayout root holding one required TextView,
 * filterTitle. Both inflate overloads create the layout and pass it to bind. bind finds the title
 * by id and either builds the binding or throws naming the missing id. The one-argument inflate
 * uses no parent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class VideoFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterTitle;

  private VideoFilterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView filterTitle) {
    this.rootView = rootView;
    this.filterTitle = filterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilterItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id.
    int id;
    missingId: {
      TextView filterTitle = ViewBindings.findChildViewById(rootView, ViewIds.filter_title);
      if (filterTitle == null) {
        id = ViewIds.filter_title;
        break missingId;
      }

      return new VideoFilterItemBinding((LinearLayout) rootView, filterTitle);
    }
    // This line is reached only through the break, so id always holds the failed id. For example,
    // a missing filter_title yields the message prefix followed by its full resource name, ending
    // in id/filter_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets the parent supply only layout params. The view is attached by addView
    // below, so a true flag with a null parent throws at that call.
    View root = inflater.inflate(LayoutRes2.video_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
