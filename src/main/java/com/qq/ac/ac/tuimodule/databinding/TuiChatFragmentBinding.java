/*
 * Binds the three required children of a fragment layout rooted in a ConstraintLayout: a
 * PageStateView, a PAGView and an AIChatVerticalViewPager. The inflate overloads create the tree
 * detached and pass it to bind. bind resolves the children in declaration order and is the only
 * path to the private constructor, so every public field is non-null once an instance exists.
 */
package com.qq.ac.ac.tuimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;
import com.qq.ac.tuiacmodule.widget.AIChatVerticalViewPager;

import app.resources2.LayoutRes2;
import chatres.ViewIds;

import org.libpag.PAGView;

public final class TuiChatFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageStateView pageState;

  /**
   * A PAGView from the libpag library; bind requires the view under tui_chat_gift_pag to be of
   * that class, or the assignment there throws ClassCastException.
   */
  @NonNull
  public final PAGView tuiChatGiftPag;

  @NonNull
  public final AIChatVerticalViewPager viewPager;

  private TuiChatFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStateView pageState, @NonNull PAGView tuiChatGiftPag,
      @NonNull AIChatVerticalViewPager viewPager) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.tuiChatGiftPag = tuiChatGiftPag;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; with attachToRoot false, inflate
    // returns the layout root that bind expects.
    View root = inflater.inflate(LayoutRes2.tui_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order page_state, tui_chat_gift_pag, view_pager decides which id is reported. If
    // the PAGView and the pager are both absent, the message names tui_chat_gift_pag.
    missingId: {
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_gift_pag;
      PAGView tuiChatGiftPag = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatGiftPag == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      AIChatVerticalViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TuiChatFragmentBinding((ConstraintLayout) rootView, pageState, tuiChatGiftPag,
          viewPager);
    }
    // Reached only through a break, so id holds the first absent view's id; its resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
