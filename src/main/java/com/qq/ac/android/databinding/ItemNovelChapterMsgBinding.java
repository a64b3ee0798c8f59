/*
 * Binds the item_novel_chapter_msg layout, which has ten required child views under a
 * ThemeRelativeLayout root. inflate builds the layout and can add it to a parent, then hands the
 * inflated root to bind. bind looks up each child by id in field order and, only if all are found,
 * builds an instance through the private constructor, so every public field is non-null. The first
 * missing id aborts bind with a NullPointerException carrying that id's resource name.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ItemNovelChapterMsgBinding implements ViewBinding {
  /**
   * The root as a ThemeRelativeLayout, returned by getRoot; bind casts the supplied view to this
   * type.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T11TextView allChapterCount;

  @NonNull
  public final ThemeImageView buyIcon;

  @NonNull
  public final RelativeLayout freeContainer;

  @NonNull
  public final ThemeImageView freeState;

  @NonNull
  public final ThemeLine line1;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final T13TextView payPrice;

  @NonNull
  public final T13TextView payTips;

  @NonNull
  public final T13TextView readTips;

  @NonNull
  public final RelativeLayout rl;

  /**
   * Stores the references only. bind is the sole caller and has already checked each one for null.
   */
  private ItemNovelChapterMsgBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T11TextView allChapterCount, @NonNull ThemeImageView buyIcon,
      @NonNull RelativeLayout freeContainer, @NonNull ThemeImageView freeState,
      @NonNull ThemeLine line1, @NonNull LinearLayout ll, @NonNull T13TextView payPrice,
      @NonNull T13TextView payTips, @NonNull T13TextView readTips, @NonNull RelativeLayout rl) {
    this.rootView = rootView;
    this.allChapterCount = allChapterCount;
    this.buyIcon = buyIcon;
    this.freeContainer = freeContainer;
    this.freeState = freeState;
    this.line1 = line1;
    this.ll = ll;
    this.payPrice = payPrice;
    this.payTips = payTips;
    this.readTips = readTips;
    this.rl = rl;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelChapterMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attach step, so no container supplies layout params
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelChapterMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the root, not the parent, is returned. A given
    // parent still supplies layout params, and the attach is done by addView below, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_novel_chapter_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelChapterMsgBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the exception path below can read which lookup failed.
    int id;
    // Each step sets id before calling findViewById on the root and its descendants. The first
    // null breaks out and skips the rest. For example, if free_state is missing, id is
    // R.id.free_state after the break, and line1 through rl are never looked up.
    missingId: {
      id = R.id.all_chapter_count;
      T11TextView allChapterCount = rootView.findViewById(id);
      if (allChapterCount == null) {
        break missingId;
      }

      id = R.id.buy_icon;
      ThemeImageView buyIcon = rootView.findViewById(id);
      if (buyIcon == null) {
        break missingId;
      }

      id = R.id.free_container;
      RelativeLayout freeContainer = rootView.findViewById(id);
      if (freeContainer == null) {
        break missingId;
      }

      id = R.id.free_state;
      ThemeImageView freeState = rootView.findViewById(id);
      if (freeState == null) {
        break missingId;
      }

      id = R.id.line1;
      ThemeLine line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      // This id only has to be unique within this layout's tree, because the search starts at this
      // binding's root.
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.pay_price;
      T13TextView payPrice = rootView.findViewById(id);
      if (payPrice == null) {
        break missingId;
      }

      id = R.id.pay_tips;
      T13TextView payTips = rootView.findViewById(id);
      if (payTips == null) {
        break missingId;
      }

      id = R.id.read_tips;
      T13TextView readTips = rootView.findViewById(id);
      if (readTips == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ThemeRelativeLayout, even when all
      // ten children were found.
      return new ItemNovelChapterMsgBinding((ThemeRelativeLayout) rootView, allChapterCount,
          buyIcon, freeContainer, freeState, line1, ll, payPrice, payTips, readTips, rl);
    }
    // Reached only through a break; getResourceName gives the full package:id/entry form of the
    // failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
