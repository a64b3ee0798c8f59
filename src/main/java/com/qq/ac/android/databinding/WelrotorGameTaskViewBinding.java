/*
 * Binds the game-task layout. inflate loads it and passes the root to bind, which resolves ten
 * child views by id in a fixed order and stores them with the root. Callers then read the public
 * fields directly, and no view is looked up again after bind. The two ConstraintLayout containers,
 * challengeLayout and welrotorChallengeLayout, are children found by id and are not the root. A
 * missing view stops binding with a NullPointerException that names its resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.challenge.view.ChallengeView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.covergrid.BgCommonHeaderView;
import com.qq.ac.android.view.uistandard.covergrid.OperationBtnView;

/**
 * Typed handles to every view of the welrotor_game_task_view layout, each found once in bind and
 * required to be present. The root is always a ConstraintLayout.
 */
public final class WelrotorGameTaskViewBinding implements ViewBinding {
  /**
   * rootView stays private and is reached through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView bgImage;

  @NonNull
  public final ChallengeView challenge;

  @NonNull
  public final ConstraintLayout challengeLayout;

  @NonNull
  public final OperationBtnView operationView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final BgCommonHeaderView titleLayout;

  @NonNull
  public final TextView welrotorChallengeButton;

  @NonNull
  public final TextView welrotorChallengeDesc;

  @NonNull
  public final ConstraintLayout welrotorChallengeLayout;

  @NonNull
  public final TextView welrotorChallengeTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field ends up null.
   */
  private WelrotorGameTaskViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView bgImage, @NonNull ChallengeView challenge,
      @NonNull ConstraintLayout challengeLayout, @NonNull OperationBtnView operationView,
      @NonNull RecyclerView recycler, @NonNull BgCommonHeaderView titleLayout,
      @NonNull TextView welrotorChallengeButton, @NonNull TextView welrotorChallengeDesc,
      @NonNull ConstraintLayout welrotorChallengeLayout, @NonNull TextView welrotorChallengeTitle) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.challenge = challenge;
    this.challengeLayout = challengeLayout;
    this.operationView = operationView;
    this.recycler = recycler;
    this.titleLayout = titleLayout;
    this.welrotorChallengeButton = welrotorChallengeButton;
    this.welrotorChallengeDesc = welrotorChallengeDesc;
    this.welrotorChallengeLayout = welrotorChallengeLayout;
    this.welrotorChallengeTitle = welrotorChallengeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelrotorGameTaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelrotorGameTaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means the inflater never attaches the root, while a non-null parent still
    // gives it layout params. Attaching happens separately below, so attachToParent true requires
    // a parent.
    View root = inflater.inflate(LayoutRes2.welrotor_game_task_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelrotorGameTaskViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // The block ends in a return, so the code after it runs only when a lookup broke out, and id
    // then holds the failing id. For example, if bg_image and challenge are found but
    // challenge_layout is not, the message names challenge_layout and the later views are never
    // searched.
    missingId: {
      id = ViewIds.bg_image;
      RoundImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      // Each later lookup runs only when all earlier ones succeeded, so reordering them changes
      // which id is reported when several views are missing.
      id = ViewIds.challenge;
      ChallengeView challenge = ViewBindings.findChildViewById(rootView, id);
      if (challenge == null) {
        break missingId;
      }

      id = ViewIds.challenge_layout;
      ConstraintLayout challengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeLayout == null) {
        break missingId;
      }

      id = ViewIds.operation_view;
      OperationBtnView operationView = ViewBindings.findChildViewById(rootView, id);
      if (operationView == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      BgCommonHeaderView titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.welrotor_challenge_button;
      TextView welrotorChallengeButton = ViewBindings.findChildViewById(rootView, id);
      if (welrotorChallengeButton == null) {
        break missingId;
      }

      id = ViewIds.welrotor_challenge_desc;
      TextView welrotorChallengeDesc = ViewBindings.findChildViewById(rootView, id);
      if (welrotorChallengeDesc == null) {
        break missingId;
      }

      id = ViewIds.welrotor_challenge_layout;
      ConstraintLayout welrotorChallengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (welrotorChallengeLayout == null) {
        break missingId;
      }

      id = ViewIds.welrotor_challenge_title;
      TextView welrotorChallengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welrotorChallengeTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all ten lookups succeed, and it throws
      // ClassCastException if the layout root is some other type.
      return new WelrotorGameTaskViewBinding((ConstraintLayout) rootView, bgImage, challenge,
          challengeLayout, operationView, recycler, titleLayout, welrotorChallengeButton,
          welrotorChallengeDesc, welrotorChallengeLayout, welrotorChallengeTitle);
    }
    // getResourceName gives the full package, type and entry name for the id, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
