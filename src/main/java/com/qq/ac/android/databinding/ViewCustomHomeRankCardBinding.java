/*
 * Holds typed references to the eight required child views of the home rank card layout, whose
 * root is a RelativeLayout. A binding is made in one of two ways: inflate builds the layout from
 * its resource and passes the new root to bind, or bind is called directly on a root that already
 * exists. bind looks up each child in a fixed order. It builds the binding only when every lookup
 * succeeds; otherwise it throws, naming the first ID it could not find. Every field is final and
 * is set once by the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T12TextView;

/**
 * 首页榜单卡片
 */
public final class ViewCustomHomeRankCardBinding implements ViewBinding {
  /**
   * This is the layout root, returned by getRoot. It is typed RelativeLayout because bind casts
   * the incoming root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView cardCover;

  @NonNull
  public final T12TextView msg;

  @NonNull
  public final T12TextView msg2;

  @NonNull
  public final ImageView rankChangeImg;

  @NonNull
  public final FrameLayout rankNumContainer;

  @NonNull
  public final ImageView rankNumImg;

  @NonNull
  public final T12TextView rankNumText;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so a binding can only be built through bind. bind reaches this
   * call only after every argument has been found non-null.
   */
  private ViewCustomHomeRankCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView cardCover, @NonNull T12TextView msg,
      @NonNull T12TextView msg2, @NonNull ImageView rankChangeImg,
      @NonNull FrameLayout rankNumContainer, @NonNull ImageView rankNumImg,
      @NonNull T12TextView rankNumText, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardCover = cardCover;
    this.msg = msg;
    this.msg2 = msg2;
    this.rankChangeImg = rankChangeImg;
    this.rankNumContainer = rankNumContainer;
    this.rankNumImg = rankNumImg;
    this.rankNumText = rankNumText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeRankCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root has no parent to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeRankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false. Here parent only supplies layout params,
    // and attaching is done by addView below. This way the value handed to bind is the layout's
    // own root, not the parent.
    View root = inflater.inflate(LayoutRes2.view_custom_home_rank_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeRankCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup breaks out of this labeled block. id is assigned before each lookup, so
    // after a break it still holds the ID that was missing.
    missingId: {
      id = ViewIds.card_cover;
      RoundImageView cardCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCover == null) {
        break missingId;
      }

      id = ViewIds.msg;
      T12TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.msg_2;
      T12TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.rank_change_img;
      ImageView rankChangeImg = ViewBindings.findChildViewById(rootView, id);
      if (rankChangeImg == null) {
        break missingId;
      }

      id = ViewIds.rank_num_container;
      FrameLayout rankNumContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankNumContainer == null) {
        break missingId;
      }

      id = ViewIds.rank_num_img;
      ImageView rankNumImg = ViewBindings.findChildViewById(rootView, id);
      if (rankNumImg == null) {
        break missingId;
      }

      id = ViewIds.rank_num_text;
      T12TextView rankNumText = ViewBindings.findChildViewById(rootView, id);
      if (rankNumText == null) {
        break missingId;
      }

      // Example: if only title is absent, the seven earlier lookups succeed and id is left at
      // ViewIds.title. The exception message then ends with the resource name of that ID.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // eight children were found.
      return new ViewCustomHomeRankCardBinding((RelativeLayout) rootView, cardCover, msg, msg2,
          rankChangeImg, rankNumContainer, rankNumImg, rankNumText, title);
    }
    // This line runs only after a break. getResourceName turns the numeric ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
