/*
 * Collects typed references to the twenty-four child views of the bookshelf_comic_layout layout
 * under a ConstraintLayout root, including a ViewStub, plain Views, platform widgets and several
 * app-specific view classes. inflate creates the tree and always hands it to bind; bind looks each
 * child up by id in a fixed order and returns a holder only when every one is found, otherwise it
 * throws with the first missing id's resource name. Fields are final and assigned once in the
 * private constructor, so a holder stays tied to the tree it was bound from.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.bookshelf.comic.view.BookShelfComicSortView;
import com.qq.ac.android.bookshelf.comic.view.SortRecycleView;
import com.qq.ac.android.bookshelf.view.BookshelfEditView;
import com.qq.ac.android.setting.view.PrivacySwitchButton;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.cardview.CardView;

public final class BookshelfComicLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ViewStub itself; once a stub is inflated the platform removes it from the hierarchy,
   * so this field keeps pointing at the detached stub, not at the view that replaced it.
   */
  @NonNull
  public final ViewStub addGroupViewStub;

  /**
   * Typed as the app's PrivacySwitchButton; as with every typed field, the view found under
   * btn_push_switch must be that class or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final PrivacySwitchButton btnPushSwitch;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout clPushSwitch;

  @NonNull
  public final SwipRefreshRecyclerView comicList;

  @NonNull
  public final BookshelfEditView editView;

  @NonNull
  public final TextView filterAll;

  @NonNull
  public final TextView filterFav;

  @NonNull
  public final RelativeLayout filterLayout;

  @NonNull
  public final ConstraintLayout filterLayoutV2;

  /**
   * filterRecycle and leakOption share the SortRecycleView type but come from different ids,
   * filter_recycle and leak_option.
   */
  @NonNull
  public final SortRecycleView filterRecycle;

  @NonNull
  public final TextView filterTxtV2;

  @NonNull
  public final TextView filterUpdate;

  @NonNull
  public final ConstraintLayout filterV2;

  @NonNull
  public final TextView goLogin;

  /**
   * leakMask1, leakMask2 and triangle are bound as plain View, so the layout may use any view
   * class for them without tripping the type check that typed fields impose.
   */
  @NonNull
  public final View leakMask1;

  @NonNull
  public final View leakMask2;

  @NonNull
  public final SortRecycleView leakOption;

  @NonNull
  public final ImageView noLoginHead;

  @NonNull
  public final ConstraintLayout noLoginLayout;

  @NonNull
  public final BookShelfComicSortView sortView;

  @NonNull
  public final PageStateView stateView;

  @NonNull
  public final View triangle;

  @NonNull
  public final TextView tvPushMsg;

  /**
   * All twenty-four views arrive from bind already null-checked; the parameter order must match
   * the call in bind, since neighbouring parameters often share a type (TextView,
   * ConstraintLayout, View) and a swap would still compile.
   */
  private BookshelfComicLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub addGroupViewStub, @NonNull PrivacySwitchButton btnPushSwitch,
      @NonNull CardView card, @NonNull ConstraintLayout clPushSwitch,
      @NonNull SwipRefreshRecyclerView comicList, @NonNull BookshelfEditView editView,
      @NonNull TextView filterAll, @NonNull TextView filterFav,
      @NonNull RelativeLayout filterLayout, @NonNull ConstraintLayout filterLayoutV2,
      @NonNull SortRecycleView filterRecycle, @NonNull TextView filterTxtV2,
      @NonNull TextView filterUpdate, @NonNull ConstraintLayout filterV2,
      @NonNull TextView goLogin, @NonNull View leakMask1, @NonNull View leakMask2,
      @NonNull SortRecycleView leakOption, @NonNull ImageView noLoginHead,
      @NonNull ConstraintLayout noLoginLayout, @NonNull BookShelfComicSortView sortView,
      @NonNull PageStateView stateView, @NonNull View triangle, @NonNull TextView tvPushMsg) {
    this.rootView = rootView;
    this.addGroupViewStub = addGroupViewStub;
    this.btnPushSwitch = btnPushSwitch;
    this.card = card;
    this.clPushSwitch = clPushSwitch;
    this.comicList = comicList;
    this.editView = editView;
    this.filterAll = filterAll;
    this.filterFav = filterFav;
    this.filterLayout = filterLayout;
    this.filterLayoutV2 = filterLayoutV2;
    this.filterRecycle = filterRecycle;
    this.filterTxtV2 = filterTxtV2;
    this.filterUpdate = filterUpdate;
    this.filterV2 = filterV2;
    this.goLogin = goLogin;
    this.leakMask1 = leakMask1;
    this.leakMask2 = leakMask2;
    this.leakOption = leakOption;
    this.noLoginHead = noLoginHead;
    this.noLoginLayout = noLoginLayout;
    this.sortView = sortView;
    this.stateView = stateView;
    this.triangle = triangle;
    this.tvPushMsg = tvPushMsg;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, the view to add to a window or
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookshelfComicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookshelfComicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, not parent; a given parent
    // only supplies layout params until addView attaches the root below.
    View root = inflater.inflate(LayoutRes2.bookshelf_comic_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookshelfComicLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups go in alphabetical order from add_group_view_stub to tv_push_msg, and each
      // reassigns id before searching, so the break always leaves the id of the failing lookup;
      // e.g. if every id through filter_all resolves and filter_fav does not, id is
      // ViewIds.filter_fav and the remaining sixteen lookups are skipped.
      id = ViewIds.add_group_view_stub;
      ViewStub addGroupViewStub = ViewBindings.findChildViewById(rootView, id);
      if (addGroupViewStub == null) {
        break missingId;
      }

      id = ViewIds.btn_push_switch;
      PrivacySwitchButton btnPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnPushSwitch == null) {
        break missingId;
      }

      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.cl_push_switch;
      ConstraintLayout clPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clPushSwitch == null) {
        break missingId;
      }

      id = ViewIds.comic_list;
      SwipRefreshRecyclerView comicList = ViewBindings.findChildViewById(rootView, id);
      if (comicList == null) {
        break missingId;
      }

      id = ViewIds.edit_view;
      BookshelfEditView editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = ViewIds.filter_all;
      TextView filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = ViewIds.filter_fav;
      TextView filterFav = ViewBindings.findChildViewById(rootView, id);
      if (filterFav == null) {
        break missingId;
      }

      id = ViewIds.filter_layout;
      RelativeLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ViewIds.filter_layout_v2;
      ConstraintLayout filterLayoutV2 = ViewBindings.findChildViewById(rootView, id);
      if (filterLayoutV2 == null) {
        break missingId;
      }

      id = ViewIds.filter_recycle;
      SortRecycleView filterRecycle = ViewBindings.findChildViewById(rootView, id);
      if (filterRecycle == null) {
        break missingId;
      }

      id = ViewIds.filter_txt_v2;
      TextView filterTxtV2 = ViewBindings.findChildViewById(rootView, id);
      if (filterTxtV2 == null) {
        break missingId;
      }

      id = ViewIds.filter_update;
      TextView filterUpdate = ViewBindings.findChildViewById(rootView, id);
      if (filterUpdate == null) {
        break missingId;
      }

      id = ViewIds.filter_v2;
      ConstraintLayout filterV2 = ViewBindings.findChildViewById(rootView, id);
      if (filterV2 == null) {
        break missingId;
      }

      id = ViewIds.go_login;
      TextView goLogin = ViewBindings.findChildViewById(rootView, id);
      if (goLogin == null) {
        break missingId;
      }

      id = ViewIds.leak_mask1;
      View leakMask1 = ViewBindings.findChildViewById(rootView, id);
      if (leakMask1 == null) {
        break missingId;
      }

      id = ViewIds.leak_mask2;
      View leakMask2 = ViewBindings.findChildViewById(rootView, id);
      if (leakMask2 == null) {
        break missingId;
      }

      id = ViewIds.leak_option;
      SortRecycleView leakOption = ViewBindings.findChildViewById(rootView, id);
      if (leakOption == null) {
        break missingId;
      }

      id = ViewIds.no_login_head;
      ImageView noLoginHead = ViewBindings.findChildViewById(rootView, id);
      if (noLoginHead == null) {
        break missingId;
      }

      id = ViewIds.no_login_layout;
      ConstraintLayout noLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLoginLayout == null) {
        break missingId;
      }

      id = ViewIds.sort_view;
      BookShelfComicSortView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = ViewIds.state_view;
      PageStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.triangle;
      View triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = ViewIds.tv_push_msg;
      TextView tvPushMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPushMsg == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; a different root
      // class throws ClassCastException here.
      return new BookshelfComicLayoutBinding((ConstraintLayout) rootView, addGroupViewStub,
          btnPushSwitch, card, clPushSwitch, comicList, editView, filterAll, filterFav,
          filterLayout, filterLayoutV2, filterRecycle, filterTxtV2, filterUpdate, filterV2, goLogin,
          leakMask1, leakMask2, leakOption, noLoginHead, noLoginLayout, sortView, stateView, triangle,
          tvPushMsg);
    }
    // getResourceName maps the int id back to its resource name for the message, so the exception
    // says which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
