/*
 * Wires a MyLeagueListActivity to its layout. bind looks up each view by id in source, stores it
 * in the target's fields, and attaches click handlers that call back into the target; it then
 * reads four strings from the context's resources. unbind clears only the view fields.
 */
package com.qq.ac.android.view.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qq.ac.android.R;

public class MyLeagueListActivity$$ViewBinder<T extends com.qq.ac.android.view.activity.MyLeagueListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needed this id, for the error reported
    // when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'mTvActionbarTitle'");
    target.mTvActionbarTitle = finder.castView(view, R.id.tv_actionbar_title, "field 'mTvActionbarTitle'");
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
          // Only the clicked position is forwarded; the parent, row view and row id are dropped.
          target.listItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.drag_tips, "field 'mDragTip'");
    target.mDragTip = finder.castView(view, R.id.drag_tips, "field 'mDragTip'");
    view = finder.findRequiredView(source, R.id.placeholder_error, "field 'mErrorPage'");
    // Stored as a plain View with no cast.
    target.mErrorPage = view;
    // The manage, back and retry views all call OnClickBind with the clicked view, so that method
    // must tell them apart by that view.
    view = finder.findRequiredView(source, R.id.tv_actionbar_download, "field 'mTvManage' and method 'OnClickBind'");
    target.mTvManage = finder.castView(view, R.id.tv_actionbar_download, "field 'mTvManage'");
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClickBind(p0);
        }
      });
    // Bound only for its listener; no field keeps this view.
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
    // The strings are read once, here at bind time.
    Resources res = finder.getContext(source).getResources();
    target.mStrMyTitle = res.getString(R.string.my_league_list_title);
    target.mStrListTitle = res.getString(R.string.league_list_title);
    target.mStrManageTitle = res.getString(R.string.league_manage);
    target.mStrManageFinish = res.getString(R.string.league_finish);
  }

  @Override public void unbind(T target) {
    // The string fields and the listeners are left as they are.
    target.mTvActionbarTitle = null;
    target.mListView = null;
    target.mDragTip = null;
    target.mErrorPage = null;
    target.mTvManage = null;
  }
}
