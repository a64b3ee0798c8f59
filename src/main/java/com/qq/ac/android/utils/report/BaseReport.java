/*
 * Report contract with one end hook, returned by ReportManager.getReport().
 */
package com.qq.ac.android.utils.report;

public interface BaseReport {
    void endReport();
}
