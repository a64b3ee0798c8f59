/*
 * Binds the dq_pay_challenge layout, whose ConstraintLayout root must contain one ChallengeItem
 * with id challenge. inflate creates the tree, and bind resolves that child into the public
 * challenge field. If the child is absent, bind throws a NullPointerException naming the id and
 * returns no binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.challenge.view.ChallengeItem;

public final class DqPayChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChallengeItem challenge;

  private DqPayChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChallengeItem challenge) {
    this.rootView = rootView;
    this.challenge = challenge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DqPayChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DqPayChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from the
    // parent, while addView below decides attachment. attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(LayoutRes2.dq_pay_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DqPayChallengeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.challenge;
      ChallengeItem challenge = ViewBindings.findChildViewById(rootView, id);
      if (challenge == null) {
        break missingId;
      }

      return new DqPayChallengeBinding((ConstraintLayout) rootView, challenge);
    }
    // Only the challenge lookup can reach here, so the message always names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
