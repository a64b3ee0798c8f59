/*
 * Gives typed access to the views of the dialog_teen_exit layout. Either inflate overload inflates
 * the layout without attaching it, adds it to the parent only when asked, and hands the root to
 * bind. bind finds each required child by ID and builds a holder of final fields. If any child is
 * absent, bind stops at the first one and throws a NullPointerException naming that ID's resource.
 * The root is also exposed as the public field main, so getRoot() and main refer to one object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class DialogTeenExitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutUs;

  @NonNull
  public final View backGround;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView helpFeedback;

  @NonNull
  public final ImageView img;

  /**
   * Not looked up by ID: bind fills it with the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ConstraintLayout mainDialog;

  private DialogTeenExitBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutUs,
      @NonNull View backGround, @NonNull ImageView close, @NonNull TextView exit,
      @NonNull TextView helpFeedback, @NonNull ImageView img, @NonNull RelativeLayout main,
      @NonNull ConstraintLayout mainDialog) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.backGround = backGround;
    this.close = close;
    this.exit = exit;
    this.helpFeedback = helpFeedback;
    this.img = img;
    this.main = main;
    this.mainDialog = mainDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeenExitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not applied, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeenExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the returned View is the layout root, not the parent;
    // attaching here would make bind search from the parent instead.
    View root = inflater.inflate(R.layout.dialog_teen_exit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeenExitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.about_us;
      TextView aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.back_ground;
      View backGround = rootView.findViewById(id);
      if (backGround == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.help_feedback;
      TextView helpFeedback = rootView.findViewById(id);
      if (helpFeedback == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // The root itself, so it cannot be missing; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.main_dialog;
      ConstraintLayout mainDialog = rootView.findViewById(id);
      if (mainDialog == null) {
        break missingId;
      }

      return new DialogTeenExitBinding((RelativeLayout) rootView, aboutUs, backGround, close, exit,
          helpFeedback, img, main, mainDialog);
    }
    // id still holds the last ID tried, which is the one that failed; for example, it is R.id.exit
    // if about_us, back_ground and close were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
