package com.qq.ac.android.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qq.ac.android.R;

/**
 * ReportActivity's binder in the served ButterKnife's form (ReportActivity$$ViewBinder is the same
 * binder for ButterKnife 7): both fields and both buttons are required, and both buttons go to
 * OnClickBind, which tells them apart by view id.
 */
public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.selectRadio = Utils.findRequiredViewAsType(source, R.id.radio_report_type, "field 'selectRadio'", RadioGroup.class);
    target.reportText = Utils.findRequiredViewAsType(source, R.id.edittext_report_text, "field 'reportText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_report_submit, "method 'OnClickBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBind(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_actionbar_back, "method 'OnClickBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickBind(p0);
      }
    });
  }

  /** Only the fields are cleared; the click listeners stay on the views. */
  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectRadio = null;
    target.reportText = null;
  }
}
