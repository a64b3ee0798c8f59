/*
 * Binds the locked hot user tag layout, which holds a single required TextView for the talent
 * ranking entrance. inflate builds the tree and bind resolves that one child. Since it is the only
 * lookup, a failure always reports talent_ranking_entrance_text.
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

public final class LayoutTagHotUserLockViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView talentRankingEntranceText;

  private LayoutTagHotUserLockViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView talentRankingEntranceText) {
    this.rootView = rootView;
    this.talentRankingEntranceText = talentRankingEntranceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagHotUserLockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagHotUserLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand when asked, which requires parent to be non-null
    // in that case.
    View root = inflater.inflate(LayoutRes2.layout_tag_hot_user_lock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagHotUserLockViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.talent_ranking_entrance_text;
      TextView talentRankingEntranceText = ViewBindings.findChildViewById(rootView, id);
      if (talentRankingEntranceText == null) {
        break missingId;
      }

      // Uses the same talent_ranking_entrance_text id as LayoutTagHotUserViewBinding, but binds no
      // talent_users list. The cast requires a LinearLayout root.
      return new LayoutTagHotUserLockViewBinding((LinearLayout) rootView, talentRankingEntranceText);
    }
    // The resource name of the missing id is put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
