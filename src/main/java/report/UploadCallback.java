/*
 * Result handler for a batch sent by flush, carrying the batch ids and remaining budget. Both
 * outcomes hand work to the manager's executor: success runs DeleteUploadedTask, which also chains
 * the next flush, and failure runs ErrorRetryTask, which only resets the entries to state 0.
 */
package report;

import java.util.ArrayList;

import app.net3.RawCallback;

public final class UploadCallback extends RawCallback {
    public final ReportManager2 reporter;

    public final ArrayList entryIds;

    public final int retryCount;

    public UploadCallback(ReportManager2 mgr, ArrayList eid, int cnt) {
        this.reporter = mgr;
        this.entryIds = eid;
        this.retryCount = cnt;
    }

    @Override
    public final void onSuccess(Object response) {
        reporter.executor.execute(new DeleteUploadedTask(this));
    }

    @Override
    public final void onFailure(int code, String message) {
        reporter.executor.execute(new ErrorRetryTask(this));
    }

    @Override
    public final void onComplete() {

    }
}
