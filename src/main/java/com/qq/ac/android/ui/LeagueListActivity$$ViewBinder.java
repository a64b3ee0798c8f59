/*
 * Connects LeagueListActivity to its layout: each id is looked up, cast and stored in the matching
 * public field, and item clicks and button clicks are forwarded to listItemClick and OnClickBind.
 * It also fills the four title strings from resources. bind must run before the activity uses any
 * of these fields, and unbind clears only the view fields; the strings are kept.
 */
package com.qq.ac.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qq.ac.android.R;
import com.qq.ac.android.view.draglistview.DragSortListView;

public class LeagueListActivity$$ViewBinder<T extends com.qq.ac.android.ui.LeagueListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field or method that needs the view, and it is used in the
        // error raised when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'mTvActionbarTitle'");
        target.mTvActionbarTitle = finder.castView(view, R.id.tv_actionbar_title, "field 'mTvActionbarTitle'");
        // The list view is both stored and given an item listener, so a single lookup serves the
        // field and the method.
        view = finder.findRequiredView(source, R.id.league_list, "field 'mListView' and method 'listItemClick'");
        target.mListView = finder.castView(view, R.id.league_list, "field 'mListView'");
        ((AdapterView<?>) view).setOnItemClickListener(
          new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(
              AdapterView<?> p0,
              View p1,
              int p2,
              long p3
            ) {
              // Only the position is passed on; the parent, view and row id are dropped.
              target.listItemClick(p2);
            }
          });
        view = finder.findRequiredView(source, R.id.drag_tips, "field 'mDragTip'");
        target.mDragTip = finder.castView(view, R.id.drag_tips, "field 'mDragTip'");
        view = finder.findRequiredView(source, R.id.placeholder_error, "field 'mErrorPage'");
        // Stored as a plain View with no cast, because the field is declared as View.
        target.mErrorPage = view;
        view = finder.findRequiredView(source, R.id.tv_actionbar_download, "field 'mTvManage' and method 'OnClickBind'");
        target.mTvManage = finder.castView(view, R.id.tv_actionbar_download, "field 'mTvManage'");
        // DebouncingOnClickListener ignores a fast repeat tap, so OnClickBind is not run twice for
        // one quick double tap.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.OnClickBind(p0);
            }
          });
        // The back and retry buttons have no field; they are looked up only to attach the click
        // forwarding.
        view = finder.findRequiredView(source, R.id.btn_actionbar_back, "method 'OnClickBind'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.OnClickBind(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.retry_button, "method 'OnClickBind'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View p0
            ) {
              target.OnClickBind(p0);
            }
          });
        // The strings are resolved through the context of the source, so they follow that
        // context's resources.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.mStrMyTitle = res.getString(R.string.my_league_list_title);
        target.mStrListTitle = res.getString(R.string.league_list_title);
        target.mStrManageTitle = res.getString(R.string.league_manage);
        target.mStrManageFinish = res.getString(R.string.league_finish);
    }

    /**
     * Only the view references are cleared; the string fields keep their values after unbinding.
     */
    @Override public void unbind(T target) {
        target.mTvActionbarTitle = null;
        target.mListView = null;
        target.mDragTip = null;
        target.mErrorPage = null;
        target.mTvManage = null;
    }
}
