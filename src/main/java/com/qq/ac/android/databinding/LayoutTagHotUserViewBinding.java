/*
 * Binds the hot user tag layout: a LinearLayout with the talent ranking entrance text and a
 * UserRankLayout of ranked users. Both inflate overloads end in bind. bind requires
 * talent_ranking_entrance_text and then talent_users under the root. It throws
 * NullPointerException naming whichever of the two is missing first.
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
import com.qq.ac.android.tag.view.UserRankLayout;

public final class LayoutTagHotUserViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView talentRankingEntranceText;

  @NonNull
  public final UserRankLayout talentUsers;

  private LayoutTagHotUserViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView talentRankingEntranceText, @NonNull UserRankLayout talentUsers) {
    this.rootView = rootView;
    this.talentRankingEntranceText = talentRankingEntranceText;
    this.talentUsers = talentUsers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagHotUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagHotUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root itself only when attachToParent is true; parent
    // must then be non-null.
    View root = inflater.inflate(LayoutRes2.layout_tag_hot_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagHotUserViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.talent_ranking_entrance_text;
      TextView talentRankingEntranceText = ViewBindings.findChildViewById(rootView, id);
      if (talentRankingEntranceText == null) {
        break missingId;
      }

      // Checked after the entrance text, so a layout lacking both views reports
      // talent_ranking_entrance_text, not this id.
      id = ViewIds.talent_users;
      UserRankLayout talentUsers = ViewBindings.findChildViewById(rootView, id);
      if (talentUsers == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, else ClassCastException.
      return new LayoutTagHotUserViewBinding((LinearLayout) rootView, talentRankingEntranceText,
          talentUsers);
    }
    // Only reached via a break, so id names the one view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
