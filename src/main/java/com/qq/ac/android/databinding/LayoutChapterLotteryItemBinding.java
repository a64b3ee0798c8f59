/*
 * Binds the chapter lottery item layout to typed fields: three background images, two text views,
 * a user head view and a user nick view. inflate attaches the layout's content to a required
 * parent and passes that parent to bind, so the binding's root is the caller's container. bind
 * looks up all seven children in order and throws if any is absent, which keeps each public field
 * non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.UserNick;

public final class LayoutChapterLotteryItemBinding implements ViewBinding {
  /**
   * Holds whichever view was bound; after inflate it is the given parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bgBottom;

  @NonNull
  public final RoundImageView bgLottery;

  @NonNull
  public final ImageView bgTop;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView eventContent;

  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final UserNick userNick;

  /**
   * Only bind calls this, with all seven views already checked for null.
   */
  private LayoutChapterLotteryItemBinding(@NonNull View rootView, @NonNull ImageView bgBottom,
      @NonNull RoundImageView bgLottery, @NonNull ImageView bgTop, @NonNull TextView content,
      @NonNull TextView eventContent, @NonNull UserHeadView userHead,
      @NonNull UserNick userNick) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.bgLottery = bgLottery;
    this.bgTop = bgTop;
    this.content = content;
    this.eventContent = eventContent;
    this.userHead = userHead;
    this.userNick = userNick;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because inflate both attaches into it and binds against
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches the inflated children to parent, where the lookups in bind
    // then find them.
    inflater.inflate(LayoutRes2.layout_chapter_lottery_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChapterLotteryItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The search runs bg_bottom, bg_lottery, bg_top, content, event_content, user_head, user_nick;
    // with user_head and user_nick both missing, the error names user_head.
    missingId: {
      id = ViewIds.bg_bottom;
      ImageView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = ViewIds.bg_lottery;
      RoundImageView bgLottery = ViewBindings.findChildViewById(rootView, id);
      if (bgLottery == null) {
        break missingId;
      }

      id = ViewIds.bg_top;
      ImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = ViewIds.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.event_content;
      TextView eventContent = ViewBindings.findChildViewById(rootView, id);
      if (eventContent == null) {
        break missingId;
      }

      id = ViewIds.user_head;
      UserHeadView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = ViewIds.user_nick;
      UserNick userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      // rootView is kept as passed, with no cast, so any container holding all seven ids can be
      // bound.
      return new LayoutChapterLotteryItemBinding(rootView, bgBottom, bgLottery, bgTop, content,
          eventContent, userHead, userNick);
    }
    // The numeric id from the failed step becomes a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
