/*
 * Runs on the manager's executor after a batch upload succeeds and removes the uploaded ids from
 * the store flush read: the database when the memory list is empty, else that list. It then
 * flushes again with one less budget.
 */
package report;

import java.util.ArrayList;

import storage.ReportCache;
import storage.ReportEntry;

public final class DeleteUploadedTask implements Runnable {

    public final UploadCallback callback;

    public DeleteUploadedTask(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ReportCache cache = callback.reporter.cache;
        ArrayList entryIds = callback.entryIds;
        boolean processed;
        synchronized (cache) {
            if (cache.memoryEntries.isEmpty()) {
                processed = cache.database.deleteByIds(entryIds);
            } else {
                for (String id : (ArrayList<String>) entryIds) {
                    for (ReportEntry entry : (ArrayList<ReportEntry>) cache.memoryEntries) {
                        if (id.equals(entry.id)) {
                            cache.memoryEntries.remove(entry);
                            // Leaving the inner loop right after remove avoids iterating a list
                            // that was just changed.
                            break;
                        }
                    }
                }
                processed = true;
            }
        }

        if (processed) {
            this.callback.reporter.flush(this.callback.retryCount - 1);
        }
    }
}
