/*
 * Holds typed references to a layout whose root is a RelativeLayout, so callers reach its child
 * views without repeated lookups. Both inflate overloads inflate the layout detached, optionally
 * add it to the parent, and pass the root to bind. bind resolves each child by id and either
 * builds the holder or throws with the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T16TextView;

public final class LayoutComicChapterMsgBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T11TextView headOrderAlreadlyBuy;

  @NonNull
  public final View headOrderAlreadlyBuyLine;

  @NonNull
  public final T11TextView headOrderPositive;

  @NonNull
  public final T11TextView headOrderReverse;

  @NonNull
  public final T16TextView headerChapterCountMsg;

  /**
   * Same object as rootView: bind takes it from the cast root rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout relChapterMsg;

  private LayoutComicChapterMsgBarBinding(@NonNull RelativeLayout rootView,
      @NonNull T11TextView headOrderAlreadlyBuy, @NonNull View headOrderAlreadlyBuyLine,
      @NonNull T11TextView headOrderPositive, @NonNull T11TextView headOrderReverse,
      @NonNull T16TextView headerChapterCountMsg, @NonNull RelativeLayout relChapterMsg) {
    this.rootView = rootView;
    this.headOrderAlreadlyBuy = headOrderAlreadlyBuy;
    this.headOrderAlreadlyBuyLine = headOrderAlreadlyBuyLine;
    this.headOrderPositive = headOrderPositive;
    this.headOrderReverse = headOrderReverse;
    this.headerChapterCountMsg = headerChapterCountMsg;
    this.relChapterMsg = relChapterMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicChapterMsgBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicChapterMsgBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent supplies only layout params and bind always gets the
    // layout's own root; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(LayoutRes2.layout_comic_chapter_msg_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicChapterMsgBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this labeled block leaves id naming the
    // view not found. If head_order_positive is absent, the two earlier lookups pass and the
    // message names head_order_positive. Later views are not checked.
    missingId: {
      id = ViewIds.head_order_alreadly_buy;
      T11TextView headOrderAlreadlyBuy = ViewBindings.findChildViewById(rootView, id);
      if (headOrderAlreadlyBuy == null) {
        break missingId;
      }

      id = ViewIds.head_order_alreadly_buy_line;
      View headOrderAlreadlyBuyLine = ViewBindings.findChildViewById(rootView, id);
      if (headOrderAlreadlyBuyLine == null) {
        break missingId;
      }

      id = ViewIds.head_order_positive;
      T11TextView headOrderPositive = ViewBindings.findChildViewById(rootView, id);
      if (headOrderPositive == null) {
        break missingId;
      }

      id = ViewIds.head_order_reverse;
      T11TextView headOrderReverse = ViewBindings.findChildViewById(rootView, id);
      if (headOrderReverse == null) {
        break missingId;
      }

      id = ViewIds.header_chapter_count_msg;
      T16TextView headerChapterCountMsg = ViewBindings.findChildViewById(rootView, id);
      if (headerChapterCountMsg == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, not with the
      // missing-view message.
      RelativeLayout relChapterMsg = (RelativeLayout) rootView;

      return new LayoutComicChapterMsgBarBinding((RelativeLayout) rootView, headOrderAlreadlyBuy,
          headOrderAlreadlyBuyLine, headOrderPositive, headOrderReverse, headerChapterCountMsg,
          relChapterMsg);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
