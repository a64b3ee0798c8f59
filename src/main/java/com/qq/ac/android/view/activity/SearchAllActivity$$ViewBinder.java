/*
 * Connects the search screen's views to its activity through ButterKnife. bind looks up each view
 * by resource id in source and stores it in a field of target. It then attaches listeners that
 * pass editor actions, text changes, clicks and list item clicks on to target's handler methods.
 * unbind later clears the same ten fields.
 */
package com.qq.ac.android.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qq.ac.android.R;

public class SearchAllActivity$$ViewBinder<T extends com.qq.ac.android.view.activity.SearchAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // every handler that depends on this view, so the error says what could not be bound.
    view = finder.findRequiredView(source, R.id.actionbar_edit, "field 'mEt_Actionbar_Edit', method 'onActionBarEditorAction', method 'onActionBarEditorTextChange', and method 'onActionBarEditorAfterTextChange'");
    // castView checks the view against the field's type before assigning it; the raw view is still
    // used below, cast to TextView, to attach the listeners.
    target.mEt_Actionbar_Edit = finder.castView(view, R.id.actionbar_edit, "field 'mEt_Actionbar_Edit'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The handler's boolean is returned unchanged, so the handler decides whether the editor
        // action is consumed.
        return target.onActionBarEditorAction(p0, p1, p2);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onActionBarEditorTextChange(p0, p1, p2, p3);
      }
      // No handler is bound to beforeTextChanged, so it is left empty; only onTextChanged and
      // afterTextChanged are forwarded.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override
      public void afterTextChanged(Editable p0) {
        target.onActionBarEditorAfterTextChange(p0);
      }
    });
    // The local view is reused for every lookup, so each view's listeners must be attached before
    // the next findRequiredView overwrites it.
    view = finder.findRequiredView(source, R.id.actionbar_clear, "field 'mActionbar_clear_container' and method 'OnBindClick'");
    target.mActionbar_clear_container = view;
    // Four views share OnBindClick: clear, search button, rank refresh and empty-history text. The
    // handler must tell them apart by the clicked view passed as p0. ButterKnife's debouncing
    // wrapper ignores further clicks until it re-enables itself after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_actionbar_search, "field 'mBtn_Actionbar_Search' and method 'OnBindClick'");
    target.mBtn_Actionbar_Search = finder.castView(view, R.id.btn_actionbar_search, "field 'mBtn_Actionbar_Search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_listview, "field 'mHistoryListView' and method 'onHistoryListItemClick'");
    target.mHistoryListView = finder.castView(view, R.id.history_listview, "field 'mHistoryListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the item position is forwarded for the history and hint lists; the result list
        // below receives all four arguments.
        target.onHistoryListItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.history_layout, "field 'mHistoryLayout'");
    target.mHistoryLayout = view;
    // The rank list is only stored; no listener is attached to it.
    view = finder.findRequiredView(source, R.id.rank_listview, "field 'mRankRecyclerView'");
    target.mRankRecyclerView = finder.castView(view, R.id.rank_listview, "field 'mRankRecyclerView'");
    view = finder.findRequiredView(source, R.id.hint_keyword_list, "field 'mHintListView' and method 'onHintListViewItemClick'");
    target.mHintListView = finder.castView(view, R.id.hint_keyword_list, "field 'mHintListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onHintListViewItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.search_history_fragment, "field 'mSearchHistoryFragment'");
    target.mSearchHistoryFragment = view;
    view = finder.findRequiredView(source, R.id.hint_container_fragment, "field 'mSearchHintFragment'");
    target.mSearchHintFragment = view;
    view = finder.findRequiredView(source, R.id.search_result_list_fragment, "field 'mSearchResultView' and method 'onResultListItemClick'");
    target.mSearchResultView = finder.castView(view, R.id.search_result_list_fragment, "field 'mSearchResultView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onResultListItemClick(p0, p1, p2, p3);
      }
    });
    // rank_refresh and empty_history_text are looked up only to attach click handlers; no field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rank_refresh, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.empty_history_text, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
  }
  /**
   * Sets each of the ten fields assigned in bind back to null, so target no longer references
   * those views.
   */
  @Override public void unbind(T target) {
    target.mEt_Actionbar_Edit = null;
    target.mActionbar_clear_container = null;
    target.mBtn_Actionbar_Search = null;
    target.mHistoryListView = null;
    target.mHistoryLayout = null;
    target.mRankRecyclerView = null;
    target.mHintListView = null;
    target.mSearchHistoryFragment = null;
    target.mSearchHintFragment = null;
    target.mSearchResultView = null;
  }
}
