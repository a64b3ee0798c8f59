/*
 * Holds typed references to the views of the custom card layout so callers need no findViewById
 * calls of their own. Either inflate overload inflates LayoutRes2.layout_custom_card and passes
 * the root to bind. bind looks up every required child by its ViewIds entry and builds the
 * instance, or throws if any one is absent. Three children are item layouts in their own right,
 * and bind wraps them with LayoutCustomCardItemBinding and LayoutCustomCardItemTwoBinding, so
 * their inner views are checked during the same call. Every field is final and set once in the
 * private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutCustomCardBinding implements ViewBinding {
  /**
   * Private and typed as ThemeRelativeLayout; getRoot is the only way to reach it, and bind casts
   * the inflated root to this type.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView arrow;

  @NonNull
  public final View bottomLine;

  /**
   * A nested binding rather than a view, so its own view is reached through
   * buttonOneLine.getRoot(); buttonTwoLineOneItem uses the same binding type over a second copy of
   * that item layout.
   */
  @NonNull
  public final LayoutCustomCardItemBinding buttonOneLine;

  @NonNull
  public final FrameLayout buttonTwoLineLayout;

  @NonNull
  public final LayoutCustomCardItemBinding buttonTwoLineOneItem;

  @NonNull
  public final LayoutCustomCardItemTwoBinding buttonTwoLineTwoItem;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ThemeLine line;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final T15TextView titleTop;

  @NonNull
  public final T11TextView topTips;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LayoutCustomCardBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView arrow, @NonNull View bottomLine,
      @NonNull LayoutCustomCardItemBinding buttonOneLine, @NonNull FrameLayout buttonTwoLineLayout,
      @NonNull LayoutCustomCardItemBinding buttonTwoLineOneItem,
      @NonNull LayoutCustomCardItemTwoBinding buttonTwoLineTwoItem,
      @NonNull ConstraintLayout layoutBottom, @NonNull RelativeLayout layoutTop,
      @NonNull ThemeLine line, @NonNull RecyclerView recycler, @NonNull T15TextView titleTop,
      @NonNull T11TextView topTips) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.bottomLine = bottomLine;
    this.buttonOneLine = buttonOneLine;
    this.buttonTwoLineLayout = buttonTwoLineLayout;
    this.buttonTwoLineOneItem = buttonTwoLineOneItem;
    this.buttonTwoLineTwoItem = buttonTwoLineTwoItem;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.line = line;
    this.recycler = recycler;
    this.titleTop = titleTop;
    this.topTips = topTips;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static LayoutCustomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; here parent only supplies layout params.
    View root = inflater.inflate(LayoutRes2.layout_custom_card, parent, false);
    // The root is added by hand when asked, so parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCardBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the one that was
    // missing.
    int id;
    // Any break out of this labelled block skips the constructor and falls through to the
    // exception after it.
    missingId: {
      id = ViewIds.arrow;
      ThemeImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.button_one_line;
      // Looked up as a plain View and wrapped by LayoutCustomCardItemBinding.bind on the next
      // line. That call throws its own missing-view exception if the item's inner views are
      // absent, before the remaining ids here are checked.
      View buttonOneLine = ViewBindings.findChildViewById(rootView, id);
      if (buttonOneLine == null) {
        break missingId;
      }
      LayoutCustomCardItemBinding binding_buttonOneLine = LayoutCustomCardItemBinding.bind(buttonOneLine);

      id = ViewIds.button_two_line_layout;
      FrameLayout buttonTwoLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwoLineLayout == null) {
        break missingId;
      }

      id = ViewIds.button_two_line_one_item;
      View buttonTwoLineOneItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwoLineOneItem == null) {
        break missingId;
      }
      LayoutCustomCardItemBinding binding_buttonTwoLineOneItem = LayoutCustomCardItemBinding.bind(buttonTwoLineOneItem);

      id = ViewIds.button_two_line_two_item;
      View buttonTwoLineTwoItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwoLineTwoItem == null) {
        break missingId;
      }
      LayoutCustomCardItemTwoBinding binding_buttonTwoLineTwoItem = LayoutCustomCardItemTwoBinding.bind(buttonTwoLineTwoItem);

      id = ViewIds.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewIds.line;
      ThemeLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.title_top;
      T15TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = ViewIds.top_tips;
      T11TextView topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // the given root is not a ThemeRelativeLayout.
      return new LayoutCustomCardBinding((ThemeRelativeLayout) rootView, arrow, bottomLine,
          binding_buttonOneLine, buttonTwoLineLayout, binding_buttonTwoLineOneItem,
          binding_buttonTwoLineTwoItem, layoutBottom, layoutTop, line, recycler, titleTop,
          topTips);
    }
    // Example: if arrow and bottom_line are found but button_one_line is not, id still equals
    // ViewIds.button_one_line and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
