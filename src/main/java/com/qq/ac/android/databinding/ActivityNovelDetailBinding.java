/*
 * Binds the novel detail screen's layout to typed references: the action bar's back, comic and
 * share controls and title, a comic icon, an included tips layout, a stub for score details, a
 * page state view, a list and a share button view. inflate builds the tree and calls bind. bind
 * checks each id in order, wraps the included tips layout in its own binding, and passes all
 * results to the private constructor. The first absent id ends the search with an exception naming
 * it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class ActivityNovelDetailBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final FrameLayout actionbarBack;

  @NonNull
  public final FrameLayout actionbarComic;

  @NonNull
  public final RelativeLayout actionbarFrame;

  @NonNull
  public final FrameLayout actionbarShare;

  @NonNull
  public final ThemeTextView actionbarTitle;

  @NonNull
  public final ThemeImageView novelComicIcon;

  @NonNull
  public final ActionbarNovelComicTipsBinding novelComicTips;

  /**
   * Holds the ViewStub itself, not the layout it inflates. After ViewStub.inflate the stub leaves
   * the hierarchy, so the inflated view must be taken from the value that inflate returns.
   */
  @NonNull
  public final ViewStub novelScoreDetailStub;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ShareBtnView viewShare;

  private ActivityNovelDetailBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull FrameLayout actionbarBack, @NonNull FrameLayout actionbarComic,
      @NonNull RelativeLayout actionbarFrame, @NonNull FrameLayout actionbarShare,
      @NonNull ThemeTextView actionbarTitle, @NonNull ThemeImageView novelComicIcon,
      @NonNull ActionbarNovelComicTipsBinding novelComicTips,
      @NonNull ViewStub novelScoreDetailStub, @NonNull PageStateView pageState,
      @NonNull RecyclerView recycler, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.actionbarComic = actionbarComic;
    this.actionbarFrame = actionbarFrame;
    this.actionbarShare = actionbarShare;
    this.actionbarTitle = actionbarTitle;
    this.novelComicIcon = novelComicIcon;
    this.novelComicTips = novelComicTips;
    this.novelScoreDetailStub = novelScoreDetailStub;
    this.pageState = pageState;
    this.recycler = recycler;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false makes the inflater return the layout's root, which bind
   * needs. addView then attaches it, and that requires a non-null parent.
   */
  @NonNull
  public static ActivityNovelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_novel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Must run before the score detail stub is inflated, because an inflated ViewStub is removed
   * from the tree and its lookup would then hit the missing-view exception.
   */
  @NonNull
  public static ActivityNovelDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionbar_back;
      FrameLayout actionbarBack = (FrameLayout) rootView.findViewById(id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.actionbar_comic;
      FrameLayout actionbarComic = (FrameLayout) rootView.findViewById(id);
      if (actionbarComic == null) {
        break missingId;
      }

      id = R.id.actionbar_frame;
      RelativeLayout actionbarFrame = (RelativeLayout) rootView.findViewById(id);
      if (actionbarFrame == null) {
        break missingId;
      }

      id = R.id.actionbar_share;
      FrameLayout actionbarShare = (FrameLayout) rootView.findViewById(id);
      if (actionbarShare == null) {
        break missingId;
      }

      id = R.id.actionbar_title;
      ThemeTextView actionbarTitle = (ThemeTextView) rootView.findViewById(id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.novel_comic_icon;
      ThemeImageView novelComicIcon = (ThemeImageView) rootView.findViewById(id);
      if (novelComicIcon == null) {
        break missingId;
      }

      id = R.id.novel_comic_tips;
      // Looked up as a plain View because it is the root of an included layout; the nested binding
      // resolves its children.
      View novelComicTips = rootView.findViewById(id);
      if (novelComicTips == null) {
        break missingId;
      }
      ActionbarNovelComicTipsBinding binding_novelComicTips = ActionbarNovelComicTipsBinding.bind(novelComicTips);

      id = R.id.novel_score_detail_stub;
      ViewStub novelScoreDetailStub = (ViewStub) rootView.findViewById(id);
      if (novelScoreDetailStub == null) {
        break missingId;
      }

      id = R.id.page_state;
      PageStateView pageState = (PageStateView) rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Cast to the base RecyclerView type, so any subclass carrying this id passes.
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.view_share;
      ShareBtnView viewShare = (ShareBtnView) rootView.findViewById(id);
      if (viewShare == null) {
        break missingId;
      }

      // Runs only after all child lookups succeed. The root must still be a ThemeRelativeLayout,
      // or this cast throws ClassCastException.
      return new ActivityNovelDetailBinding((ThemeRelativeLayout) rootView, actionbarBack,
          actionbarComic, actionbarFrame, actionbarShare, actionbarTitle, novelComicIcon,
          binding_novelComicTips, novelScoreDetailStub, pageState, recycler, viewShare);
    }
    // Example: with no view_share in the tree, id still holds R.id.view_share and the message ends
    // with ":id/view_share" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
