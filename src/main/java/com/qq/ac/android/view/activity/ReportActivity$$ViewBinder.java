/*
 * Wires ReportActivity's two bound fields to their views and routes taps on the submit and back
 * buttons to OnClickBind through debouncing listeners. unbind clears only the two fields, while
 * the click listeners stay on the views.
 */
package com.qq.ac.android.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qq.ac.android.R;

public class ReportActivity$$ViewBinder<T extends com.qq.ac.android.view.activity.ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field or method in its message, when the layout lacks
    // the id.
    view = finder.findRequiredView(source, R.id.radio_report_type, "field 'selectRadio'");
    target.selectRadio = finder.castView(view, R.id.radio_report_type, "field 'selectRadio'");
    view = finder.findRequiredView(source, R.id.edittext_report_text, "field 'reportText'");
    target.reportText = finder.castView(view, R.id.edittext_report_text, "field 'reportText'");
    view = finder.findRequiredView(source, R.id.btn_report_submit, "method 'OnClickBind'");
    // The debouncing listener ignores rapid repeat taps, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBind(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_actionbar_back, "method 'OnClickBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBind(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.selectRadio = null;
    target.reportText = null;
  }
}
