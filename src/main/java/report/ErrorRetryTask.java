/*
 * After a failed batch upload, resets its entries to state 0 so a later flush selects them again.
 */
package report;

public final class ErrorRetryTask implements Runnable {

    public final UploadCallback callback;

    public ErrorRetryTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.reporter.cache.updateState(this.callback.entryIds, 0);
    }
}
