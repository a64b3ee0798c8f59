/*
 * Binds the tag search result views onto a caller-supplied parent rather than onto a standalone
 * root. inflate adds the layout's content into parent and then binds using parent itself as the
 * root, so getRoot returns that parent. bind requires six children: the create tag text and its
 * ConstraintLayout Group, the divider, the new tag selector, the RecyclerView and the create-click
 * area. It throws NullPointerException naming the first one that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.community.publish.tag.customview.PostTagSelectView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutTagSearchResultBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts any root; after inflate it is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView createTag;

  @NonNull
  public final Group createTagGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final PostTagSelectView newTag;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final View tagCreateClick;

  private LayoutTagSearchResultBinding(@NonNull View rootView, @NonNull TextView createTag,
      @NonNull Group createTagGroup, @NonNull View divider, @NonNull PostTagSelectView newTag,
      @NonNull RecyclerView recycle, @NonNull View tagCreateClick) {
    this.rootView = rootView;
    this.createTag = createTag;
    this.createTagGroup = createTagGroup;
    this.divider = divider;
    this.newTag = newTag;
    this.recycle = recycle;
    this.tagCreateClick = tagCreateClick;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null argument at run time, so this check fails early
    // with the parameter name as message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. bind then runs on parent, so
    // lookups search the parent's whole subtree, including any views it already held.
    inflater.inflate(LayoutRes2.layout_tag_search_result, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTagSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.create_tag;
      TextView createTag = ViewBindings.findChildViewById(rootView, id);
      if (createTag == null) {
        break missingId;
      }

      id = ViewIds.create_tag_group;
      // A Group is found like any child; it toggles visibility of the views it references rather
      // than containing them.
      Group createTagGroup = ViewBindings.findChildViewById(rootView, id);
      if (createTagGroup == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.new_tag;
      PostTagSelectView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = ViewIds.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = ViewIds.tag_create_click;
      View tagCreateClick = ViewBindings.findChildViewById(rootView, id);
      if (tagCreateClick == null) {
        break missingId;
      }

      // No cast is needed because the root type is View, so any parent type is accepted.
      return new LayoutTagSearchResultBinding(rootView, createTag, createTagGroup, divider, newTag,
          recycle, tagCreateClick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
