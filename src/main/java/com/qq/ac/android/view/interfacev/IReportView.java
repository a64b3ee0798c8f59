/*
 * Single callback passing the outcome of a report as one boolean to the implementing view.
 */
package com.qq.ac.android.view.interfacev;

public interface IReportView {
    void onShowReportResult(boolean bool);
}
