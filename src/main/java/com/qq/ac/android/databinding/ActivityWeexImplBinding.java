/*
 * Wraps one inflated screen layout and holds typed references to its action bar container, back
 * icon and button, title text, loading state view and a frame. Both inflate overloads build the
 * view tree from R.layout.activity_weex_impl and hand it to bind, which looks up the six child
 * views by id under the given root. bind either returns a binding with every reference filled or
 * throws naming the first id it could not find. The fields are final and set once in the private
 * constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityWeexImplBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBarFrame;

  @NonNull
  public final ThemeIcon backIcon;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final PageStateView loading;

  @NonNull
  public final T17TextView tvActionbarTitle;

  @NonNull
  public final FrameLayout weexFrame;

  private ActivityWeexImplBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBarFrame, @NonNull ThemeIcon backIcon,
      @NonNull LinearLayout btnActionbarBack, @NonNull PageStateView loading,
      @NonNull T17TextView tvActionbarTitle, @NonNull FrameLayout weexFrame) {
    this.rootView = rootView;
    this.actionBarFrame = actionBarFrame;
    this.backIcon = backIcon;
    this.btnActionbarBack = btnActionbarBack;
    this.loading = loading;
    this.tvActionbarTitle = tvActionbarTitle;
    this.weexFrame = weexFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same view passed to bind, cast there to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityWeexImplBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root is inflated without a container, so its own layout
    // parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeexImplBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by addView below. The parent must be
    // non-null whenever attachToParent is true, or that call throws.
    View root = inflater.inflate(R.layout.activity_weex_impl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeexImplBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Each lookup stores its id in id first, so a break leaves id holding the id that was not
      // found.
      id = R.id.action_bar_frame;
      RelativeLayout actionBarFrame = rootView.findViewById(id);
      if (actionBarFrame == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ThemeIcon backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btn_actionbar_back;
      LinearLayout btnActionbarBack = rootView.findViewById(id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = R.id.loading;
      PageStateView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_actionbar_title;
      T17TextView tvActionbarTitle = rootView.findViewById(id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = R.id.weex_frame;
      FrameLayout weexFrame = rootView.findViewById(id);
      if (weexFrame == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout, otherwise a ClassCastException is
      // thrown.
      return new ActivityWeexImplBinding((RelativeLayout) rootView, actionBarFrame, backIcon,
          btnActionbarBack, loading, tvActionbarTitle, weexFrame);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
