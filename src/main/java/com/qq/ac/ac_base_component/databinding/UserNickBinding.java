/*
 * Binds the user_nick layout to six typed child views under a LinearLayout root. inflate inflates
 * the layout and passes its root to bind, which looks up each child by id and builds the binding
 * only if every one is found. If a child is missing, bind throws with the resource name of the
 * first absent id, so a returned binding never holds a null field.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.LordeRioLevelBadgeView;
import com.qq.ac.android.view.LevelNumView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class UserNickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authorFlag;

  @NonNull
  public final LevelNumView detailLevel;

  /**
   * Field name and id differ: this view is looked up under IdResources.fan_club_badge, so renaming
   * the field does not change the lookup.
   */
  @NonNull
  public final LordeRioLevelBadgeView lordeRioBadge;

  @NonNull
  public final ImageView fansMedalIv;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView privilegeIcon;

  private UserNickBinding(@NonNull LinearLayout rootView, @NonNull ImageView authorFlag,
      @NonNull LevelNumView detailLevel, @NonNull LordeRioLevelBadgeView lordeRioBadge,
      @NonNull ImageView fansMedalIv, @NonNull TextView nickname,
      @NonNull ImageView privilegeIcon) {
    this.rootView = rootView;
    this.authorFlag = authorFlag;
    this.detailLevel = detailLevel;
    this.lordeRioBadge = lordeRioBadge;
    this.fansMedalIv = fansMedalIv;
    this.nickname = nickname;
    this.privilegeIcon = privilegeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserNickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other binding, attaching is done after inflation rather than by the inflater, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.user_nick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserNickBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = IdResources.author_flag;
      ImageView authorFlag = ViewBindings.findChildViewById(rootView, id);
      if (authorFlag == null) {
        break missingId;
      }

      id = IdResources.detailLevel;
      LevelNumView detailLevel = ViewBindings.findChildViewById(rootView, id);
      if (detailLevel == null) {
        break missingId;
      }

      // If this view is absent, the exception message names fan_club_badge, not the field name.
      id = IdResources.fan_club_badge;
      LordeRioLevelBadgeView lordeRioBadge = ViewBindings.findChildViewById(rootView, id);
      if (lordeRioBadge == null) {
        break missingId;
      }

      id = IdResources.fans_medal_iv;
      ImageView fansMedalIv = ViewBindings.findChildViewById(rootView, id);
      if (fansMedalIv == null) {
        break missingId;
      }

      id = IdResources.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = IdResources.privilege_icon;
      ImageView privilegeIcon = ViewBindings.findChildViewById(rootView, id);
      if (privilegeIcon == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast runs only after all six lookups succeed.
      return new UserNickBinding((LinearLayout) rootView, authorFlag, detailLevel, lordeRioBadge,
          fansMedalIv, nickname, privilegeIcon);
    }
    // id holds the first id, in the lookup order above, whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
