/*
 * Binds the fragment_teen_pwd_forget layout, whose root is a ScrollView, to typed fields for its
 * seven required child views. inflate inflates the layout and hands the root to bind. bind looks
 * up each id in turn and throws on the first one that is missing, so a returned instance has every
 * field non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class FragmentTeenPwdForgetBinding implements ViewBinding {
  /**
   * Typed as ScrollView so getRoot can return the concrete type without a cast at the call site.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView imgTip;

  @NonNull
  public final TextView sketch;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, once all seven lookups have succeeded.
   */
  private FragmentTeenPwdForgetBinding(@NonNull ScrollView rootView, @NonNull TextView actionTitle,
      @NonNull ImageView back, @NonNull ImageView imgTip, @NonNull TextView sketch,
      @NonNull TextView tip1, @NonNull TextView tip2, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.back = back;
    this.imgTip = imgTip;
    this.sketch = sketch;
    this.tip1 = tip1;
    this.tip2 = tip2;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenPwdForgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are taken from a container and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenPwdForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching.
    // When attachToParent is true the parent must be non-null, since addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_teen_pwd_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenPwdForgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so whichever lookup fails leaves its own id behind for
      // the error message.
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

      id = R.id.img_tip;
      ImageView imgTip = rootView.findViewById(id);
      if (imgTip == null) {
        break missingId;
      }

      id = R.id.sketch;
      TextView sketch = rootView.findViewById(id);
      if (sketch == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = rootView.findViewById(id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = rootView.findViewById(id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast ties this binding to a layout whose top element is a ScrollView; passing bind a
      // root of any other type throws ClassCastException.
      return new FragmentTeenPwdForgetBinding((ScrollView) rootView, actionTitle, back, imgTip,
          sketch, tip1, tip2, title);
    }
    // For instance, if only tip2 is absent, every earlier lookup has passed, id holds tip2's id,
    // and title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
