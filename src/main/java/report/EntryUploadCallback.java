/*
 * Result handler for a report uploaded alone with immediate set; on failure the entry is saved to
 * the cache through RemoveEntryTask on the executor, while success needs nothing since the entry
 * was never stored.
 */
package report;

import app.net3.RawCallback;

import storage.ReportEntry;

public final class EntryUploadCallback extends RawCallback {

    public final ReportManager2 reporter;

    public final ReportEntry entry;

    public EntryUploadCallback(ReportManager2 mgr, ReportEntry e) {
        this.reporter = mgr;
        this.entry = e;
    }

    @Override
    public final void onSuccess(Object response) {

    }

    @Override
    public final void onFailure(int code, String err) {
        reporter.executor.execute(new RemoveEntryTask(this));
    }

    @Override
    public final void onFinish() {

    }
}
