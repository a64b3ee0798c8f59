/*
 * Wraps the view tree of the novel reading screen so callers get typed references to its widgets
 * instead of repeated findViewById calls. Callers either inflate the activity_novel_read layout
 * through one of the inflate overloads, or hand an already inflated tree to bind. Both paths end
 * in bind, which looks up each required id under the root and only then runs the private
 * constructor. The object holds nothing beyond these final references, so one instance stays tied
 * to the single tree it was built from. A missing id, or a root that is not a DrawerLayout, makes
 * bind throw rather than return a partial binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.readengine.ui.view.NovelReadMenu;
import com.qq.ac.android.readengine.widget.page.PageBottom;
import com.qq.ac.android.readengine.widget.page.PageTop;
import com.qq.ac.android.readengine.widget.page.PageView;
import com.qq.ac.android.view.FastScrollRecyclerView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityNovelReadBinding implements ViewBinding {
  /**
   * The top of the bound tree. bind casts the view it receives to DrawerLayout, so this is the
   * same object as drawerContainer.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public field is filled by bind from a lookup that it checks for null, so none of them is
   * null once an instance exists.
   */
  @NonNull
  public final T13TextView bookState;

  @NonNull
  public final RelativeLayout bookmarkContentLayout;

  @NonNull
  public final RelativeLayout bookmarkLayout;

  @NonNull
  public final ThemeIcon bookmarkRead;

  @NonNull
  public final T17TextView bookmarkTxt;

  @NonNull
  public final RelativeLayout chapterBottomContainer;

  @NonNull
  public final RelativeLayout chapterCurrentContainer;

  @NonNull
  public final View chapterMenuNight;

  @NonNull
  public final T13TextView chapterNum;

  @NonNull
  public final FastScrollRecyclerView container;

  @NonNull
  public final ThemeLine divider;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot() return one
   * DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerContainer;

  @NonNull
  public final ThemeRelativeLayout drawerSideContainer;

  @NonNull
  public final NovelReadMenu menuView;

  @NonNull
  public final RelativeLayout muluContentLayout;

  @NonNull
  public final RelativeLayout muluLayout;

  @NonNull
  public final T17TextView muluTxt;

  @NonNull
  public final PageBottom pageBottom;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final View pageStateNight;

  @NonNull
  public final PageTop pageTitle;

  @NonNull
  public final View progressTipMenuNight;

  @NonNull
  public final ThemeRelativeLayout progressTipsContainer;

  @NonNull
  public final ThemeTextView progressTipsPercent;

  @NonNull
  public final ThemeTextView progressTipsTitle;

  @NonNull
  public final PageView readPage;

  @NonNull
  public final FastScrollRecyclerView rvBookmark;

  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final View tabLine1;

  @NonNull
  public final View tabLine2;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Private so that instances come only from bind, which has already checked every argument. The
   * constructor just stores the references and makes no checks of its own.
   */
  private ActivityNovelReadBinding(@NonNull DrawerLayout rootView, @NonNull T13TextView bookState,
      @NonNull RelativeLayout bookmarkContentLayout, @NonNull RelativeLayout bookmarkLayout,
      @NonNull ThemeIcon bookmarkRead, @NonNull T17TextView bookmarkTxt,
      @NonNull RelativeLayout chapterBottomContainer,
      @NonNull RelativeLayout chapterCurrentContainer, @NonNull View chapterMenuNight,
      @NonNull T13TextView chapterNum, @NonNull FastScrollRecyclerView container,
      @NonNull ThemeLine divider, @NonNull DrawerLayout drawerContainer,
      @NonNull ThemeRelativeLayout drawerSideContainer, @NonNull NovelReadMenu menuView,
      @NonNull RelativeLayout muluContentLayout, @NonNull RelativeLayout muluLayout,
      @NonNull T17TextView muluTxt, @NonNull PageBottom pageBottom,
      @NonNull PageStateView pageState, @NonNull View pageStateNight, @NonNull PageTop pageTitle,
      @NonNull View progressTipMenuNight, @NonNull ThemeRelativeLayout progressTipsContainer,
      @NonNull ThemeTextView progressTipsPercent, @NonNull ThemeTextView progressTipsTitle,
      @NonNull PageView readPage, @NonNull FastScrollRecyclerView rvBookmark,
      @NonNull LinearLayout subtitleLayout, @NonNull View tabLine1, @NonNull View tabLine2,
      @NonNull LinearLayout titleLayout, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.bookState = bookState;
    this.bookmarkContentLayout = bookmarkContentLayout;
    this.bookmarkLayout = bookmarkLayout;
    this.bookmarkRead = bookmarkRead;
    this.bookmarkTxt = bookmarkTxt;
    this.chapterBottomContainer = chapterBottomContainer;
    this.chapterCurrentContainer = chapterCurrentContainer;
    this.chapterMenuNight = chapterMenuNight;
    this.chapterNum = chapterNum;
    this.container = container;
    this.divider = divider;
    this.drawerContainer = drawerContainer;
    this.drawerSideContainer = drawerSideContainer;
    this.menuView = menuView;
    this.muluContentLayout = muluContentLayout;
    this.muluLayout = muluLayout;
    this.muluTxt = muluTxt;
    this.pageBottom = pageBottom;
    this.pageState = pageState;
    this.pageStateNight = pageStateNight;
    this.pageTitle = pageTitle;
    this.progressTipMenuNight = progressTipMenuNight;
    this.progressTipsContainer = progressTipsContainer;
    this.progressTipsPercent = progressTipsPercent;
    this.progressTipsTitle = progressTipsTitle;
    this.readPage = readPage;
    this.rvBookmark = rvBookmark;
    this.subtitleLayout = subtitleLayout;
    this.tabLine1 = tabLine1;
    this.tabLine2 = tabLine2;
    this.titleLayout = titleLayout;
    this.viewShare = viewShare;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares, so callers get the
   * DrawerLayout without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Builds an unattached tree with no parent, so the inflater has no container to derive layout
   * params for the root from.
   */
  @NonNull
  public static ActivityNovelReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing the parent still lets the inflater build layout
    // params for the root. The attach is done separately, so inflate returns the layout's own root
    // rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_novel_read, parent, false);
    // A true attachToParent requires a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown while
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Looks up the 31 required ids in a fixed order, from book_state to view_share, and builds the
   * binding only when all are found. The exception therefore names just the earliest missing id:
   * if both page_state and rv_bookmark are absent, it names page_state.
   */
  @NonNull
  public static ActivityNovelReadBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // break jumps from any failed lookup to the error path after the block. The block ends in a
    // return, so that path is reached only through a break.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found.
      id = R.id.book_state;
      // findViewById is generic, so the assignment casts its result. A view of another class under
      // this id throws ClassCastException here instead of reaching the null check.
      T13TextView bookState = rootView.findViewById(id);
      if (bookState == null) {
        break missingId;
      }

      id = R.id.bookmark_content_layout;
      RelativeLayout bookmarkContentLayout = rootView.findViewById(id);
      if (bookmarkContentLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_layout;
      RelativeLayout bookmarkLayout = rootView.findViewById(id);
      if (bookmarkLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_read;
      ThemeIcon bookmarkRead = rootView.findViewById(id);
      if (bookmarkRead == null) {
        break missingId;
      }

      id = R.id.bookmark_txt;
      T17TextView bookmarkTxt = rootView.findViewById(id);
      if (bookmarkTxt == null) {
        break missingId;
      }

      id = R.id.chapter_bottom_container;
      RelativeLayout chapterBottomContainer = rootView.findViewById(id);
      if (chapterBottomContainer == null) {
        break missingId;
      }

      id = R.id.chapter_current_container;
      RelativeLayout chapterCurrentContainer = rootView.findViewById(id);
      if (chapterCurrentContainer == null) {
        break missingId;
      }

      id = R.id.chapter_menu_night;
      View chapterMenuNight = rootView.findViewById(id);
      if (chapterMenuNight == null) {
        break missingId;
      }

      id = R.id.chapter_num;
      T13TextView chapterNum = rootView.findViewById(id);
      if (chapterNum == null) {
        break missingId;
      }

      id = R.id.container;
      FastScrollRecyclerView container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      ThemeLine divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root doubles as the drawer container without a lookup. If the root is not a
      // DrawerLayout, this cast throws ClassCastException before the remaining lookups run, even
      // when later ids are also missing.
      DrawerLayout drawerContainer = (DrawerLayout) rootView;

      id = R.id.drawer_side_container;
      ThemeRelativeLayout drawerSideContainer = rootView.findViewById(id);
      if (drawerSideContainer == null) {
        break missingId;
      }

      id = R.id.menu_view;
      NovelReadMenu menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.mulu_content_layout;
      RelativeLayout muluContentLayout = rootView.findViewById(id);
      if (muluContentLayout == null) {
        break missingId;
      }

      id = R.id.mulu_layout;
      RelativeLayout muluLayout = rootView.findViewById(id);
      if (muluLayout == null) {
        break missingId;
      }

      id = R.id.mulu_txt;
      T17TextView muluTxt = rootView.findViewById(id);
      if (muluTxt == null) {
        break missingId;
      }

      id = R.id.page_bottom;
      PageBottom pageBottom = rootView.findViewById(id);
      if (pageBottom == null) {
        break missingId;
      }

      id = R.id.page_state;
      PageStateView pageState = rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.page_state_night;
      View pageStateNight = rootView.findViewById(id);
      if (pageStateNight == null) {
        break missingId;
      }

      id = R.id.page_title;
      PageTop pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.progress_tip_menu_night;
      View progressTipMenuNight = rootView.findViewById(id);
      if (progressTipMenuNight == null) {
        break missingId;
      }

      id = R.id.progress_tips_container;
      ThemeRelativeLayout progressTipsContainer = rootView.findViewById(id);
      if (progressTipsContainer == null) {
        break missingId;
      }

      id = R.id.progress_tips_percent;
      ThemeTextView progressTipsPercent = rootView.findViewById(id);
      if (progressTipsPercent == null) {
        break missingId;
      }

      id = R.id.progress_tips_title;
      ThemeTextView progressTipsTitle = rootView.findViewById(id);
      if (progressTipsTitle == null) {
        break missingId;
      }

      id = R.id.read_page;
      PageView readPage = rootView.findViewById(id);
      if (readPage == null) {
        break missingId;
      }

      id = R.id.rv_bookmark;
      FastScrollRecyclerView rvBookmark = rootView.findViewById(id);
      if (rvBookmark == null) {
        break missingId;
      }

      id = R.id.subtitle_layout;
      LinearLayout subtitleLayout = rootView.findViewById(id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.tab_line1;
      View tabLine1 = rootView.findViewById(id);
      if (tabLine1 == null) {
        break missingId;
      }

      id = R.id.tab_line2;
      View tabLine2 = rootView.findViewById(id);
      if (tabLine2 == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.view_share;
      ShareBtnView viewShare = rootView.findViewById(id);
      if (viewShare == null) {
        break missingId;
      }

      // The root is cast again and passed both as rootView and as drawerContainer.
      return new ActivityNovelReadBinding((DrawerLayout) rootView, bookState, bookmarkContentLayout,
          bookmarkLayout, bookmarkRead, bookmarkTxt, chapterBottomContainer,
          chapterCurrentContainer, chapterMenuNight, chapterNum, container, divider, drawerContainer,
          drawerSideContainer, menuView, muluContentLayout, muluLayout, muluTxt, pageBottom,
          pageState, pageStateNight, pageTitle, progressTipMenuNight, progressTipsContainer,
          progressTipsPercent, progressTipsTitle, readPage, rvBookmark, subtitleLayout, tabLine1,
          tabLine2, titleLayout, viewShare);
    }
    // Turns the numeric id held at the break into its resource name, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a layout that lacks any required view; no binding is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
