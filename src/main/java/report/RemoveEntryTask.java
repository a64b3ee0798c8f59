/*
 * Executor job saving the entry of a failed immediate upload into the cache for a later batch.
 */
package report;

public final class RemoveEntryTask implements Runnable {

    public final EntryUploadCallback callback;

    public RemoveEntryTask(EntryUploadCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void run() {
        this.callback.reporter.cache.save(this.callback.entry);
    }
}
