/*
 * Binds the eight views of the short comic tag select layout, which has a LinearLayout root, to
 * public final fields. Instances come only from bind, either called directly or reached through
 * inflate after the layout is built. bind looks up each view below the root in a fixed order and
 * stops at the first one that is missing. In that case it throws and names that resource, so it
 * never returns a binding with some fields unset. The constructor sets each field once and nothing
 * reassigns them.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.publish.tag.customview.TagLayout;

public final class FragmentShortComicTagSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView tagCategoryTitle;

  @NonNull
  public final TextView tagTypeTitle;

  @NonNull
  public final ImageView tagTypeTitleIcon;

  @NonNull
  public final TextView title;

  /**
   * Typed as TagLayout. The generic lookup result is cast to this type when assigned, so a view of
   * another class under type_recycler throws ClassCastException instead of breaking out.
   */
  @NonNull
  public final TagLayout typeRecycler;

  private FragmentShortComicTagSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull RecyclerView categoryRecycler, @NonNull TextView send,
      @NonNull TextView tagCategoryTitle, @NonNull TextView tagTypeTitle,
      @NonNull ImageView tagTypeTitleIcon, @NonNull TextView title,
      @NonNull TagLayout typeRecycler) {
    this.rootView = rootView;
    this.back = back;
    this.categoryRecycler = categoryRecycler;
    this.send = send;
    this.tagCategoryTitle = tagCategoryTitle;
    this.tagTypeTitle = tagTypeTitle;
    this.tagTypeTitleIcon = tagTypeTitleIcon;
    this.title = title;
    this.typeRecycler = typeRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortComicTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortComicTagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and addView below does the attaching. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.fragment_short_comic_tag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortComicTagSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in field order, so if back is absent it is reported before any other missing
      // view.
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.category_recycler;
      RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecycler == null) {
        break missingId;
      }

      id = ViewIds.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = ViewIds.tag_category_title;
      TextView tagCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagCategoryTitle == null) {
        break missingId;
      }

      id = ViewIds.tag_type_title;
      TextView tagTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTypeTitle == null) {
        break missingId;
      }

      id = ViewIds.tag_type_title_icon;
      ImageView tagTypeTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagTypeTitleIcon == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.type_recycler;
      TagLayout typeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (typeRecycler == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, and a root of another type throws
      // ClassCastException.
      return new FragmentShortComicTagSelectBinding((LinearLayout) rootView, back, categoryRecycler,
          send, tagCategoryTitle, tagTypeTitle, tagTypeTitleIcon, title, typeRecycler);
    }
    // Turns the numeric id of the failed lookup into its full resource name for the message. For
    // example, if title is the first absent view, that name is reported even when type_recycler is
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
