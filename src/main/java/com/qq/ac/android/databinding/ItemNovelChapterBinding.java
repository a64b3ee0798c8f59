/*
 * Binds the item_novel_chapter layout. inflate builds it, and bind finds four child views by id
 * and wraps them, together with the root, in an instance whose fields are all non-null. A missing
 * id ends bind with a NullPointerException naming that id, and the root must be a
 * ThemeRelativeLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemNovelChapterBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T15TextView chapterTitle;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ThemeIcon payState;

  @NonNull
  public final ThemeImageView updateState;

  private ItemNovelChapterBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T15TextView chapterTitle, @NonNull LinearLayout ll, @NonNull ThemeIcon payState,
      @NonNull ThemeImageView updateState) {
    this.rootView = rootView;
    this.chapterTitle = chapterTitle;
    this.ll = ll;
    this.payState = payState;
    this.updateState = updateState;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach step, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflated root, not the parent, is what gets bound.
    // Calling with attachToParent true and a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_novel_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelChapterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order chapter_title, ll, pay_state, update_state. id keeps the last
    // id tried, so a break reports the first absent view and leaves the rest unchecked.
    missingId: {
      id = R.id.chapter_title;
      T15TextView chapterTitle = rootView.findViewById(id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.pay_state;
      ThemeIcon payState = rootView.findViewById(id);
      if (payState == null) {
        break missingId;
      }

      id = R.id.update_state;
      ThemeImageView updateState = rootView.findViewById(id);
      if (updateState == null) {
        break missingId;
      }

      // Casts the root to ThemeRelativeLayout; a root of another type throws ClassCastException
      // after all four lookups have succeeded.
      return new ItemNovelChapterBinding((ThemeRelativeLayout) rootView, chapterTitle, ll,
          payState, updateState);
    }
    // Reached only through a break; the id left from the failed step is turned into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
