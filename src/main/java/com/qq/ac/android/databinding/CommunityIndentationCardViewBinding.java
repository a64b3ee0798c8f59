/*
 * Binds the indented community card layout, a FrameLayout root with four named children: content,
 * decoration bar, praise widget and user info. Both inflate overloads inflate the layout and pass
 * the root to bind. bind resolves the four children in a fixed order and throws, naming the first
 * missing one. Only bind calls the private constructor, so a returned binding has no null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.CardContentView;
import com.qq.ac.android.community.CardUserInfoView;
import com.qq.ac.android.community.PraiseWidget;
import com.qq.ac.android.community.TopicDecorationBar;

public final class CommunityIndentationCardViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardContentView cardContentView;

  @NonNull
  public final TopicDecorationBar decorationBar;

  @NonNull
  public final PraiseWidget praiseView;

  @NonNull
  public final CardUserInfoView userInfoView;

  /**
   * Runs only after bind has found all four views, so each argument is non-null.
   */
  private CommunityIndentationCardViewBinding(@NonNull FrameLayout rootView,
      @NonNull CardContentView cardContentView, @NonNull TopicDecorationBar decorationBar,
      @NonNull PraiseWidget praiseView, @NonNull CardUserInfoView userInfoView) {
    this.rootView = rootView;
    this.cardContentView = cardContentView;
    this.decorationBar = decorationBar;
    this.praiseView = praiseView;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityIndentationCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so LayoutParams from the root's XML attributes are not applied until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityIndentationCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false and done by hand below, so bind always receives the inflated root.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutRes2.community_indentation_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityIndentationCardViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The return inside this block runs only if all four lookups succeed. A break jumps to the
    // error path with id holding the first missing view, for example ViewIds.praise_view when
    // praise_view and user_info_view are both absent.
    missingId: {
      id = ViewIds.card_content_view;
      CardContentView cardContentView = ViewBindings.findChildViewById(rootView, id);
      if (cardContentView == null) {
        break missingId;
      }

      id = ViewIds.decoration_bar;
      TopicDecorationBar decorationBar = ViewBindings.findChildViewById(rootView, id);
      if (decorationBar == null) {
        break missingId;
      }

      id = ViewIds.praise_view;
      PraiseWidget praiseView = ViewBindings.findChildViewById(rootView, id);
      if (praiseView == null) {
        break missingId;
      }

      id = ViewIds.user_info_view;
      CardUserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast fails after all lookups have passed.
      return new CommunityIndentationCardViewBinding((FrameLayout) rootView, cardContentView,
          decorationBar, praiseView, userInfoView);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
