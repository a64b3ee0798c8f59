/*
 * Wires UploadLogActivity's layout to its fields and handlers. bind looks up each view by id,
 * stores five of them on the target, attaches debounced click listeners that all call OnBindClick,
 * hooks the password field's after-text callback, and copies three proxy labels from resources.
 * Every lookup goes through findRequiredView, so a layout missing any of these ids fails during
 * binding rather than later. unbind clears only the five view fields; the string fields and the
 * listeners already set on the views stay in place.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qq.ac.android.R;

public class UploadLogActivity$$ViewBinder<T extends UploadLogActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup, so each listener is attached right after its
   * own lookup. The anonymous listeners capture the final target, not the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error ButterKnife raises when the id is absent or the
    // view cannot be cast.
    view = finder.findRequiredView(source, R.id.view_text, "field 'view_text'");
    target.view_text = finder.castView(view, R.id.view_text, "field 'view_text'");
    // This view is both stored and clickable, so one lookup serves the field and the listener, and
    // the description names both uses.
    view = finder.findRequiredView(source, R.id.proxy_selector, "field 'mProxySelector' and method 'OnBindClick'");
    target.mProxySelector = finder.castView(view, R.id.proxy_selector, "field 'mProxySelector'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
    // dispatch has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_container, "field 'mPasswordContainer'");
    target.mPasswordContainer = finder.castView(view, R.id.password_container, "field 'mPasswordContainer'");
    view = finder.findRequiredView(source, R.id.grid_container, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.grid_container, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.h5_function_list, "field 'function_list' and method 'OnBindClick'");
    target.function_list = finder.castView(view, R.id.h5_function_list, "field 'function_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    // The remaining click targets are looked up only to attach listeners. No field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_actionbar_back, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cat_log, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_log, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webview_debug, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_net, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_patch, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.load_patch, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.multi_click, "method 'OnBindClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBindClick(p0);
      }
    });
    // The view is cast to TextView to register a watcher. Only afterTextChanged forwards the
    // Editable; the other two callbacks are empty.
    view = finder.findRequiredView(source, R.id.password_input_view, "method 'onActionBarEditorAfterTextChange'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) { }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) { }
      @Override public void afterTextChanged(Editable p0) {
        target.onActionBarEditorAfterTextChange(p0);
      }
    });
    // The strings come from the Context behind source, so they follow that context's locale and
    // configuration at bind time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mSysProxyStr = res.getString(R.string.system_proxy);
    target.mNoProxyStr = res.getString(R.string.no_proxy);
    target.mTestProxyStr = res.getString(R.string.mtest_proxy);
  }

  /**
   * Nulls only the view references; OnBindClick and the text watcher stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.view_text = null;
    target.mProxySelector = null;
    target.mPasswordContainer = null;
    target.mGridLayout = null;
    target.function_list = null;
  }
}
