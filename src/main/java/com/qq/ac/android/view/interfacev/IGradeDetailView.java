/*
 * IView callbacks for a grade detail screen: refreshed, or empty.
 */
package com.qq.ac.android.view.interfacev;

public interface IGradeDetailView extends IView {
    void onGradeDetailRefresh();

    void onGradeDetailEmpty();
}
