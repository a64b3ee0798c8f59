/*
 * Gives typed access to the search hint comic row: its root ConstraintLayout and eight required
 * children. inflate builds the tree from LayoutRes2.search_hint_comic_item and hands its root to
 * bind, and callers with an already inflated root may call bind directly. Both paths reach the
 * private constructor, so an instance either holds all eight views or is never created.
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
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;

public final class SearchHintComicItemBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final ImageView darenTagImg;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final TextView pgvCount;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final TextView title;

  private SearchHintComicItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull RoundImageView coverImg, @NonNull ImageView darenTagImg, @NonNull TextView desc,
      @NonNull ImageView hintIcon, @NonNull TextView pgvCount, @NonNull TagView tagView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.coverImg = coverImg;
    this.darenTagImg = darenTagImg;
    this.desc = desc;
    this.hintIcon = hintIcon;
    this.pgvCount = pgvCount;
    this.tagView = tagView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHintComicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so whoever adds it
    // later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHintComicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and bind always
    // receives the layout root rather than the parent. Attaching happens through the explicit
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.search_hint_comic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHintComicItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves the id of the first missing view
    // in declaration order for the message below, and the remaining views are not looked up.
    missingId: {
      id = ViewIds.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.daren_tag_img;
      ImageView darenTagImg = ViewBindings.findChildViewById(rootView, id);
      if (darenTagImg == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.hint_icon;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      id = ViewIds.pgv_count;
      TextView pgvCount = ViewBindings.findChildViewById(rootView, id);
      if (pgvCount == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new SearchHintComicItemBinding((ConstraintLayout) rootView, author, coverImg,
          darenTagImg, desc, hintIcon, pgvCount, tagView, title);
    }
    // getResourceName gives the package:type/name form, so a missing author view is reported with
    // a name ending in id/author.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
