/*
 * Wraps an inflated vote result layout whose root is a ThemeLinearLayout. It holds the progress
 * container plus the participant count text, status button and time text. The inflate overloads
 * create the root and defer to bind. bind checks all four children in order and builds the binding
 * only when every one is present. A missing child stops the checks and raises a
 * NullPointerException with that child's resource name.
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
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class VoteResultLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  /**
   * The only field absent from the multiple-choice vote binding; a layout without progress_layout
   * fails bind before any other child is checked, because it is looked up first.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final T15TextView votePeopleNum;

  @NonNull
  public final ThemeButton2 voteStatus;

  @NonNull
  public final T15TextView voteTime;

  /**
   * Private, so every instance comes from bind with all four children already confirmed non-null.
   */
  private VoteResultLayoutBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull LinearLayout progressLayout, @NonNull T15TextView votePeopleNum,
      @NonNull ThemeButton2 voteStatus, @NonNull T15TextView voteTime) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.votePeopleNum = votePeopleNum;
    this.voteStatus = voteStatus;
    this.voteTime = voteTime;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout parameters; the false flag defers attaching
    // until the addView check below.
    View root = inflater.inflate(LayoutRes2.vote_result_layout, parent, false);
    // A true flag with a null parent throws NullPointerException on addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the throw at the end, with id still set to the
    // failing lookup.
    missingId: {
      // progress_layout is checked first, so if it and vote_status are both missing, only
      // progress_layout is reported.
      id = ViewIds.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = ViewIds.vote_people_num;
      T15TextView votePeopleNum = ViewBindings.findChildViewById(rootView, id);
      if (votePeopleNum == null) {
        break missingId;
      }

      id = ViewIds.vote_status;
      ThemeButton2 voteStatus = ViewBindings.findChildViewById(rootView, id);
      if (voteStatus == null) {
        break missingId;
      }

      id = ViewIds.vote_time;
      T15TextView voteTime = ViewBindings.findChildViewById(rootView, id);
      if (voteTime == null) {
        break missingId;
      }

      // The cast requires a ThemeLinearLayout root; any other type fails here with
      // ClassCastException.
      return new VoteResultLayoutBinding((ThemeLinearLayout) rootView, progressLayout,
          votePeopleNum, voteStatus, voteTime);
    }
    // getResourceName gives the readable resource name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
