/*
 * Binds the item_wait_activity layout to typed fields: a title, a description, one rounded cover,
 * a button container with its text, and a second container with a smaller text view. The inflate
 * overloads build the layout and hand its root to bind. bind resolves the seven children in
 * declaration order and constructs the binding only after every lookup succeeds. The first absent
 * view stops the search and is reported by resource name through a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemWaitActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeRelativeLayout btnContainer;

  @NonNull
  public final T13TextView btnText;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final T13TextView desc;

  @NonNull
  public final ThemeRelativeLayout nobilityContainer;

  @NonNull
  public final T11TextView nobilityText;

  @NonNull
  public final T15TextView title;

  private ItemWaitActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ThemeRelativeLayout btnContainer, @NonNull T13TextView btnText,
      @NonNull RoundImageView cover, @NonNull T13TextView desc,
      @NonNull ThemeRelativeLayout nobilityContainer, @NonNull T11TextView nobilityText,
      @NonNull T15TextView title) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.btnText = btnText;
    this.cover = cover;
    this.desc = desc;
    this.nobilityContainer = nobilityContainer;
    this.nobilityText = nobilityText;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout params and is left unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflation never adds the view itself. The explicit addView
    // below is the only attach, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.item_wait_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break leaves this block early and skips the constructor call, so a partially found set of
    // views is never turned into a binding.
    missingId: {
      id = ViewIds.btn_container;
      ThemeRelativeLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = ViewIds.btn_text;
      T13TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      T13TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The nobility container and its text are looked up as two separate ids, so the layout must
      // define both for bind to succeed.
      id = ViewIds.nobility_container;
      ThemeRelativeLayout nobilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (nobilityContainer == null) {
        break missingId;
      }

      id = ViewIds.nobility_text;
      T11TextView nobilityText = ViewBindings.findChildViewById(rootView, id);
      if (nobilityText == null) {
        break missingId;
      }

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass, so a wrong root type surfaces
      // as ClassCastException rather than the missing-view message.
      return new ItemWaitActivityBinding((FrameLayout) rootView, btnContainer, btnText, cover, desc,
          nobilityContainer, nobilityText, title);
    }
    // If nobility_container is found but nobility_text is not, id was last set to
    // ViewIds.nobility_text, and that name is what the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
