/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.qq.ac.android.model;

public final class MTAReportModel {
}
