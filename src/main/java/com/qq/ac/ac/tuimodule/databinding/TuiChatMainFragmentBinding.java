/*
 * Binds the tui_chat_main_fragment layout into one object with typed fields for a root
 * ConstraintLayout and fifteen child views, among them ConstraintLayout groups, ImageViews,
 * TextViews, a LoadingCat and a ViewPager2. Either inflate creates the layout and passes its root
 * to bind, or bind is called on a root that is already inflated. bind looks up every id and builds
 * the object only when all of them are found. A missing child makes bind throw a
 * NullPointerException naming the first absent id, so callers get a binding with every field
 * non-null or none at all.
 */
package com.qq.ac.ac.tuimodule.databinding;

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
import androidx.viewpager2.widget.ViewPager2;

import com.qq.ac.android.view.LoadingCat;

import app.resources2.LayoutRes2;
import moduleres.ViewIds;

public final class TuiChatMainFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout characterIcon;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clChat;

  @NonNull
  public final ConstraintLayout clPartner;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivCharacter;

  /**
   * Holds a TextView, found under the iv_character_title id.
   */
  @NonNull
  public final TextView ivCharacterTitle;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPartner;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvPartnerText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is set once to a
   * non-null view and never reassigned.
   */
  private TuiChatMainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout characterIcon, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clChat, @NonNull ConstraintLayout clPartner,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivCharacter,
      @NonNull TextView ivCharacterTitle, @NonNull ImageView ivChat, @NonNull ImageView ivClose,
      @NonNull ImageView ivPartner, @NonNull LoadingCat placeholderLoading,
      @NonNull TextView tvChat, @NonNull TextView tvPartnerText, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.characterIcon = characterIcon;
    this.clBottom = clBottom;
    this.clChat = clChat;
    this.clPartner = clPartner;
    this.clTitle = clTitle;
    this.ivCharacter = ivCharacter;
    this.ivCharacterTitle = ivCharacterTitle;
    this.ivChat = ivChat;
    this.ivClose = ivClose;
    this.ivPartner = ivPartner;
    this.placeholderLoading = placeholderLoading;
    this.tvChat = tvChat;
    this.tvPartnerText = tvPartnerText;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  /**
   * Returns the view that was passed to bind, cast to ConstraintLayout; it is the top of the
   * layout, the one to attach or display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static TuiChatMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root's layout params are built against it; when
   * attachToParent is true the root is added to parent afterwards, so parent must then be
   * non-null.
   */
  @NonNull
  public static TuiChatMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the addView below does that, and it runs before bind.
    View root = inflater.inflate(LayoutRes2.tui_chat_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order, character_icon first and view_pager last; if both cl_bottom
   * and tv_chat are absent, the exception names cl_bottom, because the block is left at the first
   * failure.
   */
  @NonNull
  public static TuiChatMainFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.character_icon;
      ConstraintLayout characterIcon = ViewBindings.findChildViewById(rootView, id);
      if (characterIcon == null) {
        break missingId;
      }

      id = ViewIds.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = ViewIds.cl_chat;
      ConstraintLayout clChat = ViewBindings.findChildViewById(rootView, id);
      if (clChat == null) {
        break missingId;
      }

      id = ViewIds.cl_partner;
      ConstraintLayout clPartner = ViewBindings.findChildViewById(rootView, id);
      if (clPartner == null) {
        break missingId;
      }

      id = ViewIds.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = ViewIds.iv_character;
      ImageView ivCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacter == null) {
        break missingId;
      }

      id = ViewIds.iv_character_title;
      TextView ivCharacterTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacterTitle == null) {
        break missingId;
      }

      id = ViewIds.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_partner;
      ImageView ivPartner = ViewBindings.findChildViewById(rootView, id);
      if (ivPartner == null) {
        break missingId;
      }

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = ViewIds.tv_partner_text;
      TextView tvPartnerText = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerText == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new TuiChatMainFragmentBinding((ConstraintLayout) rootView, characterIcon, clBottom,
          clChat, clPartner, clTitle, ivCharacter, ivCharacterTitle, ivChat, ivClose, ivPartner,
          placeholderLoading, tvChat, tvPartnerText, tvTitle, viewPager);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
