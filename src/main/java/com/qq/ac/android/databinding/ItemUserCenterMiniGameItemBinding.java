/*
 * Binds one mini-game item layout: a game icon, a recently-played tag and a title under a
 * ConstraintLayout root. inflate creates the layout and bind resolves the three children in that
 * order. bind returns a full binding or throws a NullPointerException naming the first missing id.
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

public final class ItemUserCenterMiniGameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView tagRecentlyPlayed;

  @NonNull
  public final TextView title;

  private ItemUserCenterMiniGameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gameIcon, @NonNull TextView tagRecentlyPlayed, @NonNull TextView title) {
    this.rootView = rootView;
    this.gameIcon = gameIcon;
    this.tagRecentlyPlayed = tagRecentlyPlayed;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterMiniGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterMiniGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching by hand keeps inflate returning the item
    // root rather than the parent.
    View root = inflater.inflate(LayoutRes2.item_user_center_mini_game_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterMiniGameItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // A failed lookup breaks here and skips the return; e.g. if game_icon and tag_recently_played
    // resolve but title does not, id holds title's id and the message is built from it.
    missingId: {
      id = ViewIds.game_icon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = ViewIds.tag_recently_played;
      TextView tagRecentlyPlayed = ViewBindings.findChildViewById(rootView, id);
      if (tagRecentlyPlayed == null) {
        break missingId;
      }

      id = ViewIds.title;
      // ViewIds.title is also used by other bindings, but each lookup searches only under the
      // rootView passed in, so layouts that share the id do not mix.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root of another type throws
      // ClassCastException rather than the missing-id error.
      return new ItemUserCenterMiniGameItemBinding((ConstraintLayout) rootView, gameIcon,
          tagRecentlyPlayed, title);
    }
    // Reached only after a break; getResourceName gives the id's full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
