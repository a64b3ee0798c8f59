/*
 * Binds a dialog layout with a RelativeLayout root that holds a title bar, a phone bar, two
 * EditText inputs (phoneNumber and verifyCode), several TextViews, two ImageViews, a ThemeLine,
 * and a loading container with a LottieAnimationView. inflate creates the tree and passes it to
 * bind, which checks fourteen ids one after another. It builds the holder only when every lookup
 * finds a view, and otherwise it throws a NullPointerException naming the first id not found.
 * References are final and set once, so a holder always points at the same tree.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLine;

public final class DialogIdentityVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView errorText;

  /**
   * getVerifyCode is a TextView field, not a method, and it is read like every other field here.
   */
  @NonNull
  public final TextView getVerifyCode;

  @NonNull
  public final ThemeLine line;

  @NonNull
  public final RelativeLayout loadContainer;

  /**
   * This is the animation view from the Lottie library. It is found by id like the rest, and a
   * view with this id but another class makes the assignment throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final TextView numberPre;

  @NonNull
  public final RelativeLayout phoneBar;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titlePre;

  @NonNull
  public final EditText verifyCode;

  private DialogIdentityVerifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delete,
      @NonNull TextView errorText, @NonNull TextView getVerifyCode, @NonNull ThemeLine line,
      @NonNull RelativeLayout loadContainer, @NonNull LottieAnimationView lottieLoading,
      @NonNull TextView numberPre, @NonNull RelativeLayout phoneBar,
      @NonNull EditText phoneNumber, @NonNull ImageView rightIcon, @NonNull TextView title,
      @NonNull RelativeLayout titleBar, @NonNull TextView titlePre,
      @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.delete = delete;
    this.errorText = errorText;
    this.getVerifyCode = getVerifyCode;
    this.line = line;
    this.loadContainer = loadContainer;
    this.lottieLoading = lottieLoading;
    this.numberPre = numberPre;
    this.phoneBar = phoneBar;
    this.phoneNumber = phoneNumber;
    this.rightIcon = rightIcon;
    this.title = title;
    this.titleBar = titleBar;
    this.titlePre = titlePre;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdentityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdentityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the parent only shapes layout params. The manual addView
    // below runs only on request and then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_identity_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdentityVerifyBinding bind(@NonNull View rootView) {
    int id;
    // These ids use camelCase resource names, unlike the other bindings, but the flow is the same.
    // Each id is stored before its search so a break reports the right one. For example, with
    // phoneBar and verifyCode both missing, the message names phoneBar, because verifyCode is
    // searched later and never reached.
    missingId: {
      id = ViewIds.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.getVerifyCode;
      TextView getVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyCode == null) {
        break missingId;
      }

      // The generic lookup casts to ThemeLine at this assignment, so the id must belong to that
      // class or one of its subclasses.
      id = ViewIds.line;
      ThemeLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.loadContainer;
      RelativeLayout loadContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadContainer == null) {
        break missingId;
      }

      id = ViewIds.lottieLoading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = ViewIds.numberPre;
      TextView numberPre = ViewBindings.findChildViewById(rootView, id);
      if (numberPre == null) {
        break missingId;
      }

      id = ViewIds.phoneBar;
      RelativeLayout phoneBar = ViewBindings.findChildViewById(rootView, id);
      if (phoneBar == null) {
        break missingId;
      }

      id = ViewIds.phoneNumber;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = ViewIds.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.titlePre;
      TextView titlePre = ViewBindings.findChildViewById(rootView, id);
      if (titlePre == null) {
        break missingId;
      }

      id = ViewIds.verifyCode;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all fourteen lookups have passed, so a
      // wrong root type fails last, with ClassCastException.
      return new DialogIdentityVerifyBinding((RelativeLayout) rootView, delete, errorText,
          getVerifyCode, line, loadContainer, lottieLoading, numberPre, phoneBar, phoneNumber,
          rightIcon, title, titleBar, titlePre, verifyCode);
    }
    // This point is reached only by a break. The message appends the full resource name for id,
    // which getResourceName resolves through the root's resources and which throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
