/*
 * Binds the cursor and tab header of an anchor rank screen, with a LinearLayout root holding typed
 * references to its action bar, tab texts, back icon and plain marker views. A layout inflated by
 * inflate, or a tree supplied by the caller, goes through bind. bind checks each required ID in
 * declaration order and either returns an immutable binding or throws a NullPointerException
 * naming the first missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class LayoutAnchorRankCursorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionbar;

  @NonNull
  public final View actionbarView;

  @NonNull
  public final ThemeIcon back;

  @NonNull
  public final View cursorCenterPoint;

  @NonNull
  public final RelativeLayout cursorLayout;

  @NonNull
  public final View rankCursor;

  @NonNull
  public final TextView tabCoin;

  @NonNull
  public final TextView tabStone;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance is built by bind after it has checked each view for null.
   */
  private LayoutAnchorRankCursorBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionbar, @NonNull View actionbarView, @NonNull ThemeIcon back,
      @NonNull View cursorCenterPoint, @NonNull RelativeLayout cursorLayout,
      @NonNull View rankCursor, @NonNull TextView tabCoin, @NonNull TextView tabStone,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarView = actionbarView;
    this.back = back;
    this.cursorCenterPoint = cursorCenterPoint;
    this.cursorLayout = cursorLayout;
    this.rankCursor = rankCursor;
    this.tabCoin = tabCoin;
    this.tabStone = tabStone;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnchorRankCursorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnchorRankCursorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps attachment under this method's control: the root is added to the
    // parent only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.layout_anchor_rank_cursor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnchorRankCursorBinding bind(@NonNull View rootView) {
    // id holds the ID of the first required view that is missing.
    int id;
    // Leaving the labeled block with break skips the return and falls through to the throw below,
    // with id still holding the ID that failed.
    missingId: {
      id = R.id.actionbar;
      RelativeLayout actionbar = (RelativeLayout) rootView.findViewById(id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.actionbar_view;
      // This result is a plain View with no cast, so only a missing ID can fail here, not a type
      // mismatch. The same holds for cursor_center_point and rank_cursor.
      View actionbarView = rootView.findViewById(id);
      if (actionbarView == null) {
        break missingId;
      }

      id = R.id.back;
      ThemeIcon back = (ThemeIcon) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cursor_center_point;
      View cursorCenterPoint = rootView.findViewById(id);
      if (cursorCenterPoint == null) {
        break missingId;
      }

      id = R.id.cursor_layout;
      RelativeLayout cursorLayout = (RelativeLayout) rootView.findViewById(id);
      if (cursorLayout == null) {
        break missingId;
      }

      id = R.id.rank_cursor;
      View rankCursor = rootView.findViewById(id);
      if (rankCursor == null) {
        break missingId;
      }

      id = R.id.tab_coin;
      TextView tabCoin = (TextView) rootView.findViewById(id);
      if (tabCoin == null) {
        break missingId;
      }

      id = R.id.tab_stone;
      TextView tabStone = (TextView) rootView.findViewById(id);
      if (tabStone == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine views were found. A root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new LayoutAnchorRankCursorBinding((LinearLayout) rootView, actionbar, actionbarView,
          back, cursorCenterPoint, cursorLayout, rankCursor, tabCoin, tabStone, title);
    }
    // The resource name makes the exception message readable, for example naming tab_stone when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
