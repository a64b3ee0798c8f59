/*
 * Wraps an inflated multiple-choice vote layout whose root is a ThemeLinearLayout, and exposes its
 * participant count text, status button and time text. Either inflate overload creates the root
 * and calls bind. bind finds the three children in a fixed order and builds the binding only if
 * all three exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class VoteMultichooseLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final T15TextView votePeopleNum;

  @NonNull
  public final ThemeButton2 voteStatus;

  @NonNull
  public final T15TextView voteTime;

  /**
   * Private; instances are created only by bind once every child view is known to be non-null.
   */
  private VoteMultichooseLayoutBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull T15TextView votePeopleNum, @NonNull ThemeButton2 voteStatus,
      @NonNull T15TextView voteTime) {
    this.rootView = rootView;
    this.votePeopleNum = votePeopleNum;
    this.voteStatus = voteStatus;
    this.voteTime = voteTime;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static VoteMultichooseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteMultichooseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for building layout parameters here; attachment happens below, and
    // only when requested.
    View root = inflater.inflate(LayoutRes2.vote_multichoose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteMultichooseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break always leaves id naming the view that failed.
    missingId: {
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

      // For example, if vote_people_num and vote_status are both found but vote_time is not, the
      // block exits with id equal to ViewIds.vote_time.
      id = ViewIds.vote_time;
      T15TextView voteTime = ViewBindings.findChildViewById(rootView, id);
      if (voteTime == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ThemeLinearLayout, even if all children
      // were found.
      return new VoteMultichooseLayoutBinding((ThemeLinearLayout) rootView, votePeopleNum,
          voteStatus, voteTime);
    }
    // Converts the failing id into its resource name so the error message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
