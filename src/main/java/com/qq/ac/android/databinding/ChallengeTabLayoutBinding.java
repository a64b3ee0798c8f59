/*
 * Gives typed access to the challenge_tab_layout resource: a LinearLayout root holding four
 * ChallengeTabItem children found by id. Both inflate overloads end in bind, which finds every
 * child and only then calls the private constructor, so no instance ever holds a missing view. If
 * a lookup fails, bind throws a NullPointerException that names the missing resource id.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.challenge.view.ChallengeTabItem;

public final class ChallengeTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChallengeTabItem tabDay;

  @NonNull
  public final ChallengeTabItem tabLimit;

  @NonNull
  public final ChallengeTabItem tabMonth;

  @NonNull
  public final ChallengeTabItem tabWeek;

  private ChallengeTabLayoutBinding(@NonNull LinearLayout rootView, @NonNull ChallengeTabItem tabDay,
      @NonNull ChallengeTabItem tabLimit, @NonNull ChallengeTabItem tabMonth,
      @NonNull ChallengeTabItem tabWeek) {
    this.rootView = rootView;
    this.tabDay = tabDay;
    this.tabLimit = tabLimit;
    this.tabMonth = tabMonth;
    this.tabWeek = tabWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams, so the caller must
    // attach the returned root and size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false builds LayoutParams for the parent's type, yet returns the
    // root itself; attaching with true here would return the parent. The addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.challenge_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeTabLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // A break skips the return and falls to the throw, so the first absent id in the order
    // tab_day, tab_limit, tab_month, tab_week is reported. For example, with tab_day present and
    // tab_limit absent, the message names tab_limit.
    missingId: {
      id = ViewIds.tab_day;
      ChallengeTabItem tabDay = ViewBindings.findChildViewById(rootView, id);
      if (tabDay == null) {
        break missingId;
      }

      id = ViewIds.tab_limit;
      ChallengeTabItem tabLimit = ViewBindings.findChildViewById(rootView, id);
      if (tabLimit == null) {
        break missingId;
      }

      id = ViewIds.tab_month;
      ChallengeTabItem tabMonth = ViewBindings.findChildViewById(rootView, id);
      if (tabMonth == null) {
        break missingId;
      }

      id = ViewIds.tab_week;
      ChallengeTabItem tabWeek = ViewBindings.findChildViewById(rootView, id);
      if (tabWeek == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ChallengeTabLayoutBinding((LinearLayout) rootView, tabDay, tabLimit, tabMonth,
          tabWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
