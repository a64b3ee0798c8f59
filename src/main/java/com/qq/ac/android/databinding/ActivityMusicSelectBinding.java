/*
 * Binds the music-select layout to typed fields for its action bar, tab indicator, pager, list
 * container, music panel, selected-item panel, title and an included error placeholder. inflate
 * inflates the layout and passes the root to bind. bind looks up eleven ids in declaration order,
 * wraps the placeholder root in PageErrorIndicatorBinding, and then either builds the binding or
 * throws. The binding holds only references, so it shares no other state with the views it wraps.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.thirdlibs.qiniu.ui.MusicPanelSimple;
import com.qq.ac.android.view.MyTabIndicator;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Every public field is non-null in a built instance, because the private constructor is reached
 * only from bind once every lookup has succeeded.
 */
public final class ActivityMusicSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * actionBack and actionBar are both LinearLayouts found under different ids, so swapping them
   * would still compile.
   */
  @NonNull
  public final LinearLayout actionBack;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final T11TextView deleteBtn;

  @NonNull
  public final MyTabIndicator indicator;

  @NonNull
  public final CoordinatorLayout listContainer;

  @NonNull
  public final MusicPanelSimple musicPanel;

  /**
   * Holds a nested binding rather than a view. Its children are reached through
   * PageErrorIndicatorBinding's own fields.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final T11TextView selectedMusic;

  @NonNull
  public final RelativeLayout selectedPanel;

  @NonNull
  public final T17TextView title;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores each reference as given. The nested placeholder binding has already been built by bind.
   */
  private ActivityMusicSelectBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout actionBack, @NonNull LinearLayout actionBar,
      @NonNull T11TextView deleteBtn, @NonNull MyTabIndicator indicator,
      @NonNull CoordinatorLayout listContainer, @NonNull MusicPanelSimple musicPanel,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull T11TextView selectedMusic,
      @NonNull RelativeLayout selectedPanel, @NonNull T17TextView title,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBar = actionBar;
    this.deleteBtn = deleteBtn;
    this.indicator = indicator;
    this.listContainer = listContainer;
    this.musicPanel = musicPanel;
    this.placeholderError = placeholderError;
    this.selectedMusic = selectedMusic;
    this.selectedPanel = selectedPanel;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(AppResources.LayoutIds.activity_music_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicSelectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block at the first missing view, whose id is then reported.
    int id;
    // Ids are checked in this order: actionBack, actionBar, deleteBtn, indicator, listContainer,
    // musicPanel, placeholder_error, selectedMusic, selectedPanel, title, viewPager. Only the
    // first one missing is reported.
    missingId: {
      id = com.qq.ac.android.AppResources.id.actionBack;
      LinearLayout actionBack = rootView.findViewById(id);
      if (actionBack == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.actionBar;
      LinearLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.deleteBtn;
      T11TextView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.indicator;
      MyTabIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.listContainer;
      CoordinatorLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.musicPanel;
      MusicPanelSimple musicPanel = rootView.findViewById(id);
      if (musicPanel == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.placeholder_error;
      View placeholderError = rootView.findViewById(id);
      if (placeholderError == null) {
        break missingId;
      }
      // Runs before selectedMusic and the later ids are checked, so any exception from the nested
      // bind surfaces before those lookups.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = com.qq.ac.android.AppResources.id.selectedMusic;
      T11TextView selectedMusic = rootView.findViewById(id);
      if (selectedMusic == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.selectedPanel;
      RelativeLayout selectedPanel = rootView.findViewById(id);
      if (selectedPanel == null) {
        break missingId;
      }

      id = com.qq.ac.android.AppResources.id.title;
      T17TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // viewPager is the last lookup, so reaching the constructor means all eleven views were
      // found.
      id = AppResources.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. That can happen only after all
      // lookups have succeeded.
      return new ActivityMusicSelectBinding((FrameLayout) rootView, actionBack, actionBar, deleteBtn,
          indicator, listContainer, musicPanel, binding_placeholderError, selectedMusic,
          selectedPanel, title, viewPager);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
