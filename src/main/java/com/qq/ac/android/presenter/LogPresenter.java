package com.qq.ac.android.presenter;

import com.qq.ac.android.model.DebugReportModel;

/**
 * Hands the debug log windows' report records to the server through DebugReportModel; the answer
 * is not used, and a failure is only logged.
 */
public final class LogPresenter extends BasePresenter {
    private final DebugReportModel model = new DebugReportModel();

    public void report(String content) {
        addSubscribes(model.sendMta(content)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(response -> { }, defaultErrorAction()));
    }
}
