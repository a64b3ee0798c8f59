/*
 * Binds the free speed-reading footer layout to typed fields so callers never look its views up
 * themselves. Either inflate overload builds the view tree from
 * LayoutRes2.item_foot_free_speed_reading and passes it to bind. bind finds the collect_frame and
 * go_next_chapter buttons and the navigation_bar view by id, and only then constructs the object.
 * If any of them is absent, it throws a NullPointerException naming that id instead of returning a
 * partly filled binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeButton2;

public final class ItemFootFreeSpeedReadingBinding implements ViewBinding {
  
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final ThemeButton2 collectFrame;
  
  @NonNull
  public final ThemeButton2 goNextChapter;
  
  @NonNull
  public final View navigationBar;
  
  /**
   * Private so that bind is the only way to get an instance, which means every field was checked
   * non-null first.
   */
  private ItemFootFreeSpeedReadingBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeButton2 collectFrame, @NonNull ThemeButton2 goNextChapter,
      @NonNull View navigationBar) {
    this.rootView = rootView;
    this.collectFrame = collectFrame;
    this.goNextChapter = goNextChapter;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootFreeSpeedReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootFreeSpeedReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies the root's layout
    // params, and attaching is done explicitly below. Passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(LayoutRes2.item_foot_free_speed_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootFreeSpeedReadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = ViewIds.collect_frame;
      ThemeButton2 collectFrame = ViewBindings.findChildViewById(rootView, id);
      if (collectFrame == null) {
        break missingId;
      }

      id = ViewIds.go_next_chapter;
      ThemeButton2 goNextChapter = ViewBindings.findChildViewById(rootView, id);
      if (goNextChapter == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      return new ItemFootFreeSpeedReadingBinding((LinearLayout) rootView, collectFrame,
          goNextChapter, navigationBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
