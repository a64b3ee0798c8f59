/*
 * Binds the album card layout. inflate loads it and hands the root to bind, which must find an
 * icon and two text views under a ConstraintLayout root before it returns a holder exposing them
 * as fields.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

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

import com.tencent.qcloud.tuikit.tuichat.R;

public final class TuichatChatAlbumLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardAlbumIcon;

  @NonNull
  public final TextView cardAlbumNewMsg;

  @NonNull
  public final TextView cardAlbumText;

  private TuichatChatAlbumLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardAlbumIcon, @NonNull TextView cardAlbumNewMsg,
      @NonNull TextView cardAlbumText) {
    this.rootView = rootView;
    this.cardAlbumIcon = cardAlbumIcon;
    this.cardAlbumNewMsg = cardAlbumNewMsg;
    this.cardAlbumText = cardAlbumText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuichatChatAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuichatChatAlbumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root. With attachToParent true the parent
    // must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.tuichat_chat_album_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuichatChatAlbumLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order and stop at the first null, so only one missing ID is reported
    // even if several are absent.
    missingId: {
      id = R.id.card_album_icon;
      ImageView cardAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardAlbumIcon == null) {
        break missingId;
      }

      id = R.id.card_album_new_msg;
      // Assigning the generic result to TextView means a view with this ID but of another class
      // throws ClassCastException instead of being treated as missing.
      TextView cardAlbumNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (cardAlbumNewMsg == null) {
        break missingId;
      }

      id = R.id.card_album_text;
      TextView cardAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (cardAlbumText == null) {
        break missingId;
      }

      return new TuichatChatAlbumLayoutBinding((ConstraintLayout) rootView, cardAlbumIcon,
          cardAlbumNewMsg, cardAlbumText);
    }
    // id holds the last ID tried, which is the missing one. If card_album_text alone is absent,
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
