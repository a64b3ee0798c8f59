/*
 * Binds the tag search fragment layout, a ConstraintLayout root with ten child views, to public
 * final fields. inflate builds the layout, attaches it to a parent if asked, and passes the root
 * to bind. bind looks up each child below the root in field order, casting each result to its
 * field type. It constructs the binding only after all ten are found, and otherwise throws naming
 * the first id that was missing. The constructor sets each field once, so a binding's references
 * stay fixed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.publish.tag.customview.PostTagSearchEditText;
import com.qq.ac.android.community.publish.tag.customview.TagLayout;

public final class FragmentTagSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView delSearch;

  @NonNull
  public final PostTagSearchEditText edtSearch;

  /**
   * Typed as TagLayout, as recommendRecycler is, while searchResult is a RecyclerView.
   */
  @NonNull
  public final TagLayout historyRecycler;

  @NonNull
  public final TextView historyTxt;

  @NonNull
  public final TagLayout recommendRecycler;

  @NonNull
  public final TextView recommendTxt;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final TextView searchEmpty;

  @NonNull
  public final RecyclerView searchResult;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private FragmentTagSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView delSearch, @NonNull PostTagSearchEditText edtSearch,
      @NonNull TagLayout historyRecycler, @NonNull TextView historyTxt,
      @NonNull TagLayout recommendRecycler, @NonNull TextView recommendTxt,
      @NonNull LinearLayout searchContainer, @NonNull TextView searchEmpty,
      @NonNull RecyclerView searchResult) {
    this.rootView = rootView;
    this.back = back;
    this.delSearch = delSearch;
    this.edtSearch = edtSearch;
    this.historyRecycler = historyRecycler;
    this.historyTxt = historyTxt;
    this.recommendRecycler = recommendRecycler;
    this.recommendTxt = recommendTxt;
    this.searchContainer = searchContainer;
    this.searchEmpty = searchEmpty;
    this.searchResult = searchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's XML layout params are not applied during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView below can do it. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.fragment_tag_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagSearchBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Lookups run in field order, so if several views are absent, the earliest one in this
      // sequence is reported.
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.del_search;
      ImageView delSearch = ViewBindings.findChildViewById(rootView, id);
      if (delSearch == null) {
        break missingId;
      }

      id = ViewIds.edt_search;
      // The generic result is cast to PostTagSearchEditText at assignment. A view of another class
      // with this id throws ClassCastException instead of breaking out.
      PostTagSearchEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = ViewIds.history_recycler;
      TagLayout historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = ViewIds.history_txt;
      TextView historyTxt = ViewBindings.findChildViewById(rootView, id);
      if (historyTxt == null) {
        break missingId;
      }

      id = ViewIds.recommend_recycler;
      TagLayout recommendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecycler == null) {
        break missingId;
      }

      id = ViewIds.recommend_txt;
      TextView recommendTxt = ViewBindings.findChildViewById(rootView, id);
      if (recommendTxt == null) {
        break missingId;
      }

      id = ViewIds.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = ViewIds.search_empty;
      TextView searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = ViewIds.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentTagSearchBinding((ConstraintLayout) rootView, back, delSearch, edtSearch,
          historyRecycler, historyTxt, recommendRecycler, recommendTxt, searchContainer,
          searchEmpty, searchResult);
    }
    // id still holds the last id tried. For example, if search_empty and search_result are both
    // absent, search_empty is reported because its check breaks out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
