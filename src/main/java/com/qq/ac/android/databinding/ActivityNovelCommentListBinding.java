/*
 * Binds the novel comment list screen's layout to typed references: an included action bar, a page
 * state view, a refreshable list and a send button. inflate builds the view tree and calls bind.
 * bind resolves each child by id, wraps the included action bar in its own binding, and passes
 * everything to the private constructor, or throws naming the first missing id.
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
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ActivityNovelCommentListBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Holds a nested binding for the included action bar layout, not a view; the action bar's own
   * views are reached through it.
   */
  @NonNull
  public final ActionbarCommentListBinding actionBar;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RefreshRecyclerview recyclerContainer;

  @NonNull
  public final LinearLayout sendBtn;

  private ActivityNovelCommentListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ActionbarCommentListBinding actionBar, @NonNull PageStateView pageState,
      @NonNull RefreshRecyclerview recyclerContainer, @NonNull LinearLayout sendBtn) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pageState = pageState;
    this.recyclerContainer = recyclerContainer;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the layout itself; parent must be non-null when attachToParent is
   * true, since addView is called on it.
   */
  @NonNull
  public static ActivityNovelCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_novel_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelCommentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      // The include is found by its id as a plain View and then handed to the nested binding's
      // bind. A missing include breaks out before that call.
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarCommentListBinding binding_actionBar = ActionbarCommentListBinding.bind(actionBar);

      id = R.id.page_state;
      PageStateView pageState = (PageStateView) rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.recycler_container;
      RefreshRecyclerview recyclerContainer = (RefreshRecyclerview) rootView.findViewById(id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.send_btn;
      LinearLayout sendBtn = (LinearLayout) rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      return new ActivityNovelCommentListBinding((ThemeRelativeLayout) rootView, binding_actionBar,
          pageState, recyclerContainer, sendBtn);
    }
    // Builds the message from the last id tried, for example one ending in ":id/send_btn" when the
    // send button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
