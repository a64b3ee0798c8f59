/*
 * Timer job that starts a flush with a budget of 100 batches, only while autoFlush is on.
 */
package report;

import java.util.TimerTask;

public final class FlushTask extends TimerTask {

    public final ReportManager2 reporter;

    public FlushTask(ReportManager2 mgr) {
        this.reporter = mgr;
    }

    @Override
    public final void run() {
        if (this.reporter.autoFlush) {
            this.reporter.flush(100);
        }
    }
}
