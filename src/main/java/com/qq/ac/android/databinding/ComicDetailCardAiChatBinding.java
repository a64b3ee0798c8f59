/*
 * Holds typed references to the views of the AI-chat comic detail card layout. inflate builds the
 * layout from its resource and hands the root to bind, which looks up go_web, go_web_shadow and
 * recycler in that order and keeps them in final fields. A missing view makes bind throw, so a
 * returned binding always has all three views set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ResourceIds;
import com.qq.ac.android.ResourceLayouts;

public final class ComicDetailCardAiChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goWeb;

  @NonNull
  public final View goWebShadow;

  @NonNull
  public final RecyclerView recycler;

  private ComicDetailCardAiChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView goWeb, @NonNull View goWebShadow, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.goWeb = goWeb;
    this.goWebShadow = goWebShadow;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailCardAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailCardAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind sees the same root either way; parent
    // still supplies layout params, and addView attaches it afterwards only when asked.
    View root = inflater.inflate(ResourceLayouts.comic_detail_card_ai_chat, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailCardAiChatBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block and is reported by its id.
    int id;
    missingId: {
      id = ResourceIds.go_web;
      ImageView goWeb = ViewBindings.findChildViewById(rootView, id);
      if (goWeb == null) {
        break missingId;
      }

      id = ResourceIds.go_web_shadow;
      View goWebShadow = ViewBindings.findChildViewById(rootView, id);
      if (goWebShadow == null) {
        break missingId;
      }

      id = ResourceIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root view itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ComicDetailCardAiChatBinding((ConstraintLayout) rootView, goWeb, goWebShadow,
          recycler);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
