/*
 * Binds a ReportActivity to its views: it looks up the report-type radio group and the text field
 * and stores them in the activity's fields. It sends clicks on the submit and back buttons to the
 * activity's OnClickBind method through debouncing listeners.
 */
package com.qq.ac.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qq.ac.android.R;

public class ReportActivity$$ViewBinder<T extends com.qq.ac.android.ui.ReportActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string only
    // labels that error.
    view = finder.findRequiredView(source, R.id.radio_report_type, "field 'selectRadio'");
    target.selectRadio = finder.castView(view, R.id.radio_report_type, "field 'selectRadio'");
    view = finder.findRequiredView(source, R.id.edittext_report_text, "field 'reportText'");
    target.reportText = finder.castView(view, R.id.edittext_report_text, "field 'reportText'");
    view = finder.findRequiredView(source, R.id.btn_report_submit, "method 'OnClickBind'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap on submit reaches OnClickBind once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClickBind(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_actionbar_back, "method 'OnClickBind'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClickBind(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.selectRadio = null;
    target.reportText = null;
  }
}
