/*
 * Binds the emoji_panel_layout content. It exposes a delete icon, a plain View called masked, two
 * tab layouts and a ViewPager2. Unlike a binding that creates its own root, inflate adds the
 * layout's content straight into a required parent and then binds that parent. The parent becomes
 * the binding's root and the scope for every child lookup. bind checks five children in a fixed
 * order and throws a NullPointerException naming the first one that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.qq.ac.android.R;
import com.qq.ac.android.community.emotion.widget.EmojiCoverTabLayout;
import com.qq.ac.android.community.emotion.widget.IndicatorTabLayout;
import com.qq.ac.android.view.themeview.ThemeIcon;

import java.util.Objects;

public final class EmojiPanelLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View, not a layout subclass, because inflate passes the caller's parent here,
   * and bind needs no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemeIcon emotionDelete;

  @NonNull
  public final View masked;

  @NonNull
  public final EmojiCoverTabLayout tlEmojiCover;

  @NonNull
  public final IndicatorTabLayout tlIndicator;

  @NonNull
  public final ViewPager2 vpEmojiPage;

  private EmojiPanelLayoutBinding(@NonNull View rootView, @NonNull ThemeIcon emotionDelete,
      @NonNull View masked, @NonNull EmojiCoverTabLayout tlEmojiCover,
      @NonNull IndicatorTabLayout tlIndicator, @NonNull ViewPager2 vpEmojiPage) {
    this.rootView = rootView;
    this.emotionDelete = emotionDelete;
    this.masked = masked;
    this.tlEmojiCover = tlEmojiCover;
    this.tlIndicator = tlIndicator;
    this.vpEmojiPage = vpEmojiPage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation is attempted.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to parent. bind
    // then searches from parent, so its lookups cover anything else already inside parent as well.
    inflater.inflate(R.layout.emoji_panel_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EmojiPanelLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found is reported by its resource name.
    int id;
    // Any missing view records its id and breaks out of this labeled block. The return is skipped
    // and the error code after the block runs with id assigned.
    missingId: {
      ThemeIcon emotionDelete = rootView.findViewById(R.id.emotion_delete);
      if (emotionDelete == null) {
        id = R.id.emotion_delete;
        break missingId;
      }

      // masked is bound as a plain View, so any view type with this id satisfies the lookup.
      View masked = rootView.findViewById(R.id.masked);
      if (masked == null) {
        id = R.id.masked;
        break missingId;
      }

      EmojiCoverTabLayout tlEmojiCover = rootView.findViewById(R.id.tl_emoji_cover);
      if (tlEmojiCover == null) {
        id = R.id.tl_emoji_cover;
        break missingId;
      }

      IndicatorTabLayout tlIndicator = rootView.findViewById(R.id.tl_indicator);
      if (tlIndicator == null) {
        id = R.id.tl_indicator;
        break missingId;
      }

      ViewPager2 vpEmojiPage = rootView.findViewById(R.id.vp_emoji_page);
      if (vpEmojiPage == null) {
        id = R.id.vp_emoji_page;
        break missingId;
      }

      // rootView is stored as given, so after inflate, getRoot returns the caller's parent rather
      // than a view that the inflater created.
      return new EmojiPanelLayoutBinding(rootView, emotionDelete, masked, tlEmojiCover, tlIndicator,
          vpEmojiPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
