/*
 * Gives typed access to a ConstraintLayout-rooted layout with seven children: a RoundImageView, a
 * LevelNumView, a TScanTextView, an ImageView and three TextViews. Both inflate methods produce
 * the root and pass it to bind, which resolves every child by id and constructs the holder only
 * when all of them are present. The fields are final and public, so callers use the child views
 * directly but cannot replace which views the holder points to.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LevelNumView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class ViewTopicBackerItemBinding implements ViewBinding {
  /**
   * The bound root, narrowed to ConstraintLayout by bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView head;

  @NonNull
  public final LevelNumView levelView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TScanTextView numText;

  @NonNull
  public final TextView rewardCount;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final ImageView welrotorIcon;

  /**
   * Private; bind is the only caller, so each argument has passed its null check.
   */
  private ViewTopicBackerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView head, @NonNull LevelNumView levelView, @NonNull TextView name,
      @NonNull TScanTextView numText, @NonNull TextView rewardCount, @NonNull TextView sendBtn,
      @NonNull ImageView welrotorIcon) {
    this.rootView = rootView;
    this.head = head;
    this.levelView = levelView;
    this.name = name;
    this.numText = numText;
    this.rewardCount = rewardCount;
    this.sendBtn = sendBtn;
    this.welrotorIcon = welrotorIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless form: the result is detached, and its root gets no layout params from a parent.
   */
  @NonNull
  public static ViewTopicBackerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. Inflating with attachToRoot false
   * returns the layout root itself, which is what bind needs; with true the inflater would return
   * parent instead.
   */
  @NonNull
  public static ViewTopicBackerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_topic_backer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicBackerItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = ViewIds.head;
      // findChildViewById walks the root's children and their subtrees and returns the first match
      // it meets, so a duplicated id resolves to the one under the earliest child.
      RoundImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.level_view;
      LevelNumView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.num_text;
      TScanTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = ViewIds.reward_count;
      TextView rewardCount = ViewBindings.findChildViewById(rootView, id);
      if (rewardCount == null) {
        break missingId;
      }

      id = ViewIds.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = ViewIds.welrotor_icon;
      ImageView welrotorIcon = ViewBindings.findChildViewById(rootView, id);
      if (welrotorIcon == null) {
        break missingId;
      }

      // Every lookup succeeded; a root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      return new ViewTopicBackerItemBinding((ConstraintLayout) rootView, head, levelView, name,
          numText, rewardCount, sendBtn, welrotorIcon);
    }
    // The order of lookups decides the reported id: head first, welrotor_icon last. Only the earliest
    // missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with head and level_view present and name absent, id is ViewIds.name at the break,
    // and the thrown message ends with that resource's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
