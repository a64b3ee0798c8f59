/*
 * Binds the task item layout, a ConstraintLayout with a round background image, a LinearLayout
 * content container, two ChallengeViews, a more TextView and a title. Both inflate overloads end
 * in bind. bind looks up the six children by id in a fixed order and either builds a binding with
 * all of them or throws, naming the first id not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.challenge.view.ChallengeView;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutTaskItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bgView is a RoundImageView, so callers get that class's API, not just ImageView's.
   */
  @NonNull
  public final RoundImageView bgView;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * firstChallenge and secondChallenge share the ChallengeView type, so the compiler cannot catch
   * the two being swapped in the constructor call.
   */
  @NonNull
  public final ChallengeView firstChallenge;

  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final ChallengeView secondChallenge;

  @NonNull
  public final TextView title;

  /**
   * The parameter order must match the argument order in bind's final call, because several
   * parameters share a type.
   */
  private LayoutTaskItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView bgView, @NonNull LinearLayout contentContainer,
      @NonNull ChallengeView firstChallenge, @NonNull TextView moreBtn,
      @NonNull ChallengeView secondChallenge, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.contentContainer = contentContainer;
    this.firstChallenge = firstChallenge;
    this.moreBtn = moreBtn;
    this.secondChallenge = secondChallenge;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaskItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params here; attaching is done below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_task_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskItemViewBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so the exception after a break names that
    // view.
    int id;
    missingId: {
      // The lookup order bg_view, content_container, first_challenge, more_btn, second_challenge,
      // title decides which id is reported when several views are absent. For example, with both
      // more_btn and title absent, the exception names more_btn.
      id = ViewIds.bg_view;
      RoundImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.first_challenge;
      // findChildViewById is generic, so a child with this id but a different class fails here
      // with ClassCastException, not with the missing-id message.
      ChallengeView firstChallenge = ViewBindings.findChildViewById(rootView, id);
      if (firstChallenge == null) {
        break missingId;
      }

      id = ViewIds.more_btn;
      TextView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = ViewIds.second_challenge;
      ChallengeView secondChallenge = ViewBindings.findChildViewById(rootView, id);
      if (secondChallenge == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new LayoutTaskItemViewBinding((ConstraintLayout) rootView, bgView, contentContainer,
          firstChallenge, moreBtn, secondChallenge, title);
    }
    // getResourceName turns the numeric id back into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
