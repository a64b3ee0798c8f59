/*
 * Gives typed access to the channel_end_refresh resource: a LinearLayout root with two TextView
 * children. The inflate overloads inflate the layout and pass the root to bind. bind finds both
 * children and builds the binding, or throws a NullPointerException that names the first id it
 * could not find.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ChannelEndRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelEndRefreshButton;

  @NonNull
  public final TextView channelEndRefreshTitle;

  private ChannelEndRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull TextView channelEndRefreshButton, @NonNull TextView channelEndRefreshTitle) {
    this.rootView = rootView;
    this.channelEndRefreshButton = channelEndRefreshButton;
    this.channelEndRefreshTitle = channelEndRefreshTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelEndRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelEndRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching lets the root get LayoutParams of the parent's type while
    // the root is returned; a true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(LayoutRes2.channel_end_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelEndRefreshBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // channel_end_refresh_button is checked before channel_end_refresh_title, so when both are
    // absent the button's id is the one reported.
    missingId: {
      id = ViewIds.channel_end_refresh_button;
      TextView channelEndRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (channelEndRefreshButton == null) {
        break missingId;
      }

      id = ViewIds.channel_end_refresh_title;
      TextView channelEndRefreshTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelEndRefreshTitle == null) {
        break missingId;
      }

      // Both fields are non-null here; the cast needs the root to be a LinearLayout.
      return new ChannelEndRefreshBinding((LinearLayout) rootView, channelEndRefreshButton,
          channelEndRefreshTitle);
    }
    // Runs only after a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
