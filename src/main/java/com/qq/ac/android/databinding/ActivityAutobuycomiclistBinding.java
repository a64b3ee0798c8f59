/*
 * Binds the activity_autobuycomiclist layout. inflate builds the layout and hands its root to
 * bind, which looks up actionbar, comic_list, placeholder_empty, placeholder_error and
 * placeholder_loading by id, in that order. actionbar and placeholder_error are included layouts,
 * so each is wrapped in its own binding before the next lookup. The first id not found ends
 * binding with a NullPointerException naming that resource.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ActivityAutobuycomiclistBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * A nested binding over the included action bar layout, not a raw view.
   */
  @NonNull
  public final ActionbarOnlyBtnBackBinding actionbar;

  @NonNull
  public final CustomListView comicList;

  @NonNull
  public final LinearLayout placeholderEmpty;

  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  /**
   * Private, so only bind creates instances, and only after every argument was found.
   */
  private ActivityAutobuycomiclistBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ActionbarOnlyBtnBackBinding actionbar, @NonNull CustomListView comicList,
      @NonNull LinearLayout placeholderEmpty, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.comicList = comicList;
    this.placeholderEmpty = placeholderEmpty;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutobuycomiclistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutobuycomiclistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so the inflater returns the layout root, not the parent, while the
    // parent still supplies layout params.
    View root = inflater.inflate(LayoutRes2.activity_autobuycomiclist, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutobuycomiclistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if actionbar and comic_list are found but placeholder_empty is not, id equals
    // ViewIds.placeholder_empty at the break, and the thrown message names that resource.
    missingId: {
      id = ViewIds.actionbar;
      View actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }
      // Built right after its view is found, so any exception from this nested bind comes before
      // the later lookups run.
      ActionbarOnlyBtnBackBinding bindingActionbar = ActionbarOnlyBtnBackBinding.bind(actionbar);

      id = ViewIds.comic_list;
      CustomListView comicList = ViewBindings.findChildViewById(rootView, id);
      if (comicList == null) {
        break missingId;
      }

      id = ViewIds.placeholder_empty;
      LinearLayout placeholderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (placeholderEmpty == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The error placeholder is likewise an included layout wrapped in its own binding.
      PageErrorIndicatorBinding bindingPlaceholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      // The root is cast to ThemeRelativeLayout only here, after all lookups. A root of another
      // type therefore shows up as ClassCastException only once every child was found.
      return new ActivityAutobuycomiclistBinding((ThemeRelativeLayout) rootView, bindingActionbar,
          comicList, placeholderEmpty, bindingPlaceholderError, placeholderLoading);
    }
    // Only a break reaches this line, and id then holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
