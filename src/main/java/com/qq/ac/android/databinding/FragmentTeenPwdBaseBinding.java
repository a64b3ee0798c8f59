/*
 * Wraps the view tree of the fragment_teen_pwd_base layout so callers get typed references to its
 * eleven required child views instead of looking each one up by id. Both inflate overloads end in
 * bind. bind searches under the root for each view in a fixed order, stops at the first one that
 * is absent and throws with that id's resource name. Otherwise it builds the holder through the
 * private constructor. getRoot returns the root as a ConstraintLayout, so callers need no cast.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.teen.customview.PWDInputView;

public final class FragmentTeenPwdBaseBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which exposes it with its concrete
   * ConstraintLayout type rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView pwdDes;

  @NonNull
  public final TextView pwdForget;

  /**
   * bind requires a view of this custom type at the pwd_input id; a view of another type there
   * fails with a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final PWDInputView pwdInput;

  @NonNull
  public final TextView pwdModify;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references as one unit; it
   * is not itself the parent of those views.
   */
  @NonNull
  public final Group pwdOpGroup;

  /**
   * A second ConstraintLayout nested inside the root, separate from rootView; bind finds it by id
   * rather than reusing the root.
   */
  @NonNull
  public final ConstraintLayout teenTitleBar;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentTeenPwdBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTitle, @NonNull ImageView back, @NonNull TextView btn,
      @NonNull TextView pwdDes, @NonNull TextView pwdForget, @NonNull PWDInputView pwdInput,
      @NonNull TextView pwdModify, @NonNull Group pwdOpGroup,
      @NonNull ConstraintLayout teenTitleBar, @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.back = back;
    this.btn = btn;
    this.pwdDes = pwdDes;
    this.pwdForget = pwdForget;
    this.pwdInput = pwdInput;
    this.pwdModify = pwdModify;
    this.pwdOpGroup = pwdOpGroup;
    this.teenTitleBar = teenTitleBar;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenPwdBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not derived from any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenPwdBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so layout params come from it while attaching
    // stays under this method's control. If attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_teen_pwd_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the same root whether or not it was just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentTeenPwdBaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_title;
      TextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.pwd_des;
      TextView pwdDes = rootView.findViewById(id);
      if (pwdDes == null) {
        break missingId;
      }

      id = R.id.pwd_forget;
      TextView pwdForget = rootView.findViewById(id);
      if (pwdForget == null) {
        break missingId;
      }

      id = R.id.pwd_input;
      PWDInputView pwdInput = rootView.findViewById(id);
      if (pwdInput == null) {
        break missingId;
      }

      id = R.id.pwd_modify;
      TextView pwdModify = rootView.findViewById(id);
      if (pwdModify == null) {
        break missingId;
      }

      id = R.id.pwd_op_group;
      Group pwdOpGroup = rootView.findViewById(id);
      if (pwdOpGroup == null) {
        break missingId;
      }

      id = R.id.teen_title_bar;
      ConstraintLayout teenTitleBar = rootView.findViewById(id);
      if (teenTitleBar == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast assumes the layout's top element
      // is a ConstraintLayout, and any other root type throws ClassCastException here.
      return new FragmentTeenPwdBaseBinding((ConstraintLayout) rootView, actionTitle, back, btn,
          pwdDes, pwdForget, pwdInput, pwdModify, pwdOpGroup, teenTitleBar, title1, title2);
    }
    // Reached only by a break, with id holding the view that was missing. For example, if
    // action_title and back resolve but btn does not, the message names btn's resource in
    // package:type/entry form. The views after btn are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
