/*
 * Presenter whose constructor creates an MTAReportModel; it declares nothing else.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.model.MTAReportModel;

public final class MTAReportPresenter extends BasePresenter {
    public MTAReportPresenter() {
        new MTAReportModel();
    }
}
