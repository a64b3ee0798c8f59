/*
 * Binds the video cut screen layout to typed final fields. Its FrameLayout root holds a
 * GLSurfaceView preview, left and right handler images, a scroll view, a recycler, five text views
 * named fast, normal, slow, superFast and superSlow, and an included loading layout wrapped in its
 * own binding. inflate builds the tree and passes its root to bind, which checks twenty-two
 * children in a fixed order before calling the private constructor. placeLoading is exposed as a
 * LayoutUniversalLoadingBinding rather than a View, so the included layout's inner views are
 * reached through that nested object.
 */
package com.qq.ac.android.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.thirdlibs.qiniu.ui.ObservableScrollView;
import com.qq.ac.android.view.BaseRecycleView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ActivityVideoCutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionBack;

  @NonNull
  public final T15TextView actionNext;

  @NonNull
  public final T13TextView fast;

  @NonNull
  public final ImageView handlerLeft;

  @NonNull
  public final ImageView handlerRight;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final RelativeLayout loadingMask;

  @NonNull
  public final T13TextView normal;

  /**
   * Holds a nested binding, not a View; its root is the view found under the placeLoading id.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding placeLoading;

  @NonNull
  public final GLSurfaceView preview;

  @NonNull
  public final T11TextView range;

  @NonNull
  public final BaseRecycleView recyclerView;

  @NonNull
  public final ImageView scrollLine;

  @NonNull
  public final ObservableScrollView scrollView;

  @NonNull
  public final T13TextView slow;

  @NonNull
  public final ImageView speedBtn;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final LinearLayout speedPanel;

  @NonNull
  public final T11TextView speedText;

  @NonNull
  public final T13TextView superFast;

  @NonNull
  public final T13TextView superSlow;

  /**
   * Private, so instances come only from bind, which passes views it has checked for null and the
   * binding it built for the include.
   */
  private ActivityVideoCutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionBack,
      @NonNull T15TextView actionNext, @NonNull T13TextView fast, @NonNull ImageView handlerLeft,
      @NonNull ImageView handlerRight, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull RelativeLayout loadingMask, @NonNull T13TextView normal,
      @NonNull LayoutUniversalLoadingBinding placeLoading, @NonNull GLSurfaceView preview,
      @NonNull T11TextView range, @NonNull BaseRecycleView recyclerView,
      @NonNull ImageView scrollLine, @NonNull ObservableScrollView scrollView,
      @NonNull T13TextView slow, @NonNull ImageView speedBtn, @NonNull LinearLayout speedLayout,
      @NonNull LinearLayout speedPanel, @NonNull T11TextView speedText,
      @NonNull T13TextView superFast, @NonNull T13TextView superSlow) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionNext = actionNext;
    this.fast = fast;
    this.handlerLeft = handlerLeft;
    this.handlerRight = handlerRight;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.loadingMask = loadingMask;
    this.normal = normal;
    this.placeLoading = placeLoading;
    this.preview = preview;
    this.range = range;
    this.recyclerView = recyclerView;
    this.scrollLine = scrollLine;
    this.scrollView = scrollView;
    this.slow = slow;
    this.speedBtn = speedBtn;
    this.speedLayout = speedLayout;
    this.speedPanel = speedPanel;
    this.speedText = speedText;
    this.superFast = superFast;
    this.superSlow = superSlow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: the parent, if any, only supplies layout params, and the
    // returned root is the inflated view, attached below when requested.
    View root = inflater.inflate(AppResources.LayoutIds.activity_video_cut, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each null lookup breaks straight to the throw after it, skipping every later
    // lookup, with id holding the failing id. If lineTop and speedPanel are both absent, only
    // lineTop is named in the exception.
    missingId: {
      id = AppResources.id.actionBack;
      LinearLayout actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = AppResources.id.actionNext;
      T15TextView actionNext = rootView.findViewById(id);
      if (actionNext == null) {
        break missingId;
      }

      id = AppResources.id.fast;
      T13TextView fast = rootView.findViewById(id);
      if (fast == null) {
        break missingId;
      }

      id = AppResources.id.handlerLeft;
      ImageView handlerLeft = rootView.findViewById(id);
      if (handlerLeft == null) {
        break missingId;
      }

      id = AppResources.id.handlerRight;
      ImageView handlerRight = rootView.findViewById(id);
      if (handlerRight == null) {
        break missingId;
      }

      id = AppResources.id.lineBottom;
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      id = AppResources.id.lineTop;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = AppResources.id.loadingMask;
      RelativeLayout loadingMask = rootView.findViewById(id);
      if (loadingMask == null) {
        break missingId;
      }

      id = AppResources.id.normal;
      T13TextView normal = rootView.findViewById(id);
      if (normal == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then bound as a whole; this null check
      // covers only the include's own root, not its children.
      id = AppResources.id.placeLoading;
      View placeLoading = rootView.findViewById(id);
      if (placeLoading == null) {
        break missingId;
      }
      // The include is bound in the middle of the sequence, so anything this call throws surfaces
      // before preview and every later view is checked.
      LayoutUniversalLoadingBinding binding_placeLoading = LayoutUniversalLoadingBinding.bind(placeLoading);

      id = AppResources.id.preview;
      GLSurfaceView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = AppResources.id.range;
      T11TextView range = rootView.findViewById(id);
      if (range == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      BaseRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.scrollLine;
      ImageView scrollLine = rootView.findViewById(id);
      if (scrollLine == null) {
        break missingId;
      }

      id = AppResources.id.scrollView;
      ObservableScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.id.slow;
      T13TextView slow = rootView.findViewById(id);
      if (slow == null) {
        break missingId;
      }

      id = AppResources.id.speedBtn;
      ImageView speedBtn = rootView.findViewById(id);
      if (speedBtn == null) {
        break missingId;
      }

      id = AppResources.id.speed_layout;
      LinearLayout speedLayout = rootView.findViewById(id);
      if (speedLayout == null) {
        break missingId;
      }

      id = AppResources.id.speedPanel;
      LinearLayout speedPanel = rootView.findViewById(id);
      if (speedPanel == null) {
        break missingId;
      }

      id = AppResources.id.speedText;
      T11TextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = AppResources.id.superFast;
      T13TextView superFast = rootView.findViewById(id);
      if (superFast == null) {
        break missingId;
      }

      id = AppResources.id.superSlow;
      T13TextView superSlow = rootView.findViewById(id);
      if (superSlow == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException here, only after all lookups have passed. binding_placeLoading goes in
      // where the raw included view would otherwise appear.
      return new ActivityVideoCutBinding((FrameLayout) rootView, actionBack, actionNext, fast,
          handlerLeft, handlerRight, lineBottom, lineTop, loadingMask, normal,
          binding_placeLoading, preview, range, recyclerView, scrollLine, scrollView, slow,
          speedBtn, speedLayout, speedPanel, speedText, superFast, superSlow);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
