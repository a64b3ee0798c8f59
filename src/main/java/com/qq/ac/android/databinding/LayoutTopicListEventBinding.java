/*
 * Binds the topic-list event layout. inflate builds the tree from
 * LayoutRes2.layout_topic_list_event and hands the root to bind. bind requires four children on a
 * LinearLayout root and stores them in final fields. The first missing child stops binding with a
 * NullPointerException naming its id, so a returned binding never holds a null view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutTopicListEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView adPic;

  @NonNull
  public final ThemeIcon cancel;

  @NonNull
  public final ThemeLine divider;

  @NonNull
  public final T15TextView title;

  private LayoutTopicListEventBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView adPic, @NonNull ThemeIcon cancel, @NonNull ThemeLine divider,
      @NonNull T15TextView title) {
    this.rootView = rootView;
    this.adPic = adPic;
    this.cancel = cancel;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopicListEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicListEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attach here, so bind sees the layout's root, not the parent; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_topic_list_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopicListEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if cancel is missing, adPic is found, id becomes ViewIds.cancel, the block exits,
    // and divider and title are never looked up.
    missingId: {
      id = ViewIds.ad_pic;
      RoundImageView adPic = ViewBindings.findChildViewById(rootView, id);
      if (adPic == null) {
        break missingId;
      }

      id = ViewIds.cancel;
      ThemeIcon cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The same id is used by the header binding, but lookups search only this root's
      // descendants, so the two layouts are not mixed.
      id = ViewIds.divider;
      ThemeLine divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the four lookups succeed; a root of another
      // type gives ClassCastException.
      return new LayoutTopicListEventBinding((LinearLayout) rootView, adPic, cancel, divider,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
