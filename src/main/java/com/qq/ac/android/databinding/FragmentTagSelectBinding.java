/*
 * Gives typed access to the views of the LayoutRes2.fragment_tag_select layout, whose root is a
 * LinearLayout. Both inflate overloads hand the inflated root to bind, and callers that already
 * have a view tree may call bind directly. bind looks up eleven child views by id and calls the
 * private constructor only once all of them are found. All fields are final and set in that
 * constructor, so a binding always refers to one complete tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.community.publish.tag.customview.PostSearchResultLayout;
import com.qq.ac.android.community.publish.tag.customview.PostTagSearchEditText;
import com.qq.ac.android.community.publish.tag.customview.TagLayout;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class FragmentTagSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView delSearch;

  @NonNull
  public final PostTagSearchEditText edtSearch;

  @NonNull
  public final TagLayout recentRecycler;

  @NonNull
  public final TextView recentTxt;

  @NonNull
  public final TagLayout recommendRecycler;

  @NonNull
  public final TextView recommendTxt;

  @NonNull
  public final PostSearchResultLayout searchResult;

  @NonNull
  public final TagLayout selectedRecycler;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private FragmentTagSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView delSearch, @NonNull PostTagSearchEditText edtSearch,
      @NonNull TagLayout recentRecycler, @NonNull TextView recentTxt,
      @NonNull TagLayout recommendRecycler, @NonNull TextView recommendTxt,
      @NonNull PostSearchResultLayout searchResult, @NonNull TagLayout selectedRecycler,
      @NonNull TextView send, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.delSearch = delSearch;
    this.edtSearch = edtSearch;
    this.recentRecycler = recentRecycler;
    this.recentTxt = recentTxt;
    this.recommendRecycler = recommendRecycler;
    this.recommendTxt = recommendTxt;
    this.searchResult = searchResult;
    this.selectedRecycler = selectedRecycler;
    this.send = send;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.fragment_tag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.back;
      // findChildViewById returns null when no descendant of the root has the id. The result is
      // assigned to the declared type, so a view of another type there throws ClassCastException.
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
      PostTagSearchEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = ViewIds.recent_recycler;
      TagLayout recentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recentRecycler == null) {
        break missingId;
      }

      id = ViewIds.recent_txt;
      TextView recentTxt = ViewBindings.findChildViewById(rootView, id);
      if (recentTxt == null) {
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

      id = ViewIds.search_result;
      PostSearchResultLayout searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = ViewIds.selected_recycler;
      TagLayout selectedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectedRecycler == null) {
        break missingId;
      }

      id = ViewIds.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new FragmentTagSelectBinding((LinearLayout) rootView, back, delSearch, edtSearch,
          recentRecycler, recentTxt, recommendRecycler, recommendTxt, searchResult,
          selectedRecycler, send, title);
    }
    // Reached only by a break; getResourceName turns the failed numeric id into its
    // package-qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
