/*
 * Writes YYBBoxPO objects into ObjectBox in two native calls on the same cursor. The first sends
 * appId, title, packageName and url with flag 1 and no id. The second sends downloadReport,
 * installReport, the two primitive times and the two nullable Booleans with the entity's id and
 * flag 2. It returns the id that put writes back onto the entity. Booleans are stored as numbers,
 * 1 for true and 0 for false.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "YYBBoxPO".
 */

public final class YYBBoxPOCursor extends Cursor<YYBBoxPO> {
        private static final io.objectbox.internal.IdGetter<YYBBoxPO> idGetter = YYBBoxPO_.__ID_GETTER;
        private static final int appIdColumn = YYBBoxPO_.appId.id;
       private static final int titleColumn = YYBBoxPO_.title.id;
       private static final int startTimeColumn = YYBBoxPO_.startTime.id;
       private static final int endTimeColumn = YYBBoxPO_.endTime.id;
       private static final int packageNameColumn = YYBBoxPO_.packageName.id;
       private static final int urlColumn = YYBBoxPO_.url.id;
       private static final int downloadReportColumn = YYBBoxPO_.downloadReport.id;
       private static final int installReportColumn = YYBBoxPO_.installReport.id;
       private static final int reminderColumn = YYBBoxPO_.reminder.id;
       private static final int downloadedColumn = YYBBoxPO_.downloaded.id;
    public YYBBoxPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, YYBBoxPO_.__INSTANCE, boxStore);
    }
    @Override
    public final long getId(YYBBoxPO entity) {
        return idGetter.getId(entity);
    }
    @Override
    public final long put(YYBBoxPO entity) {
        String appId = entity.getAppId();
        int appIdColumn_1 = appId != null ? appIdColumn : 0;
        String title = entity.getTitle();
        int titleColumn_1 = title != null ? titleColumn : 0;
        String packageName = entity.getPackageName();
        int packageNameColumn_1 = packageName != null ? packageNameColumn : 0;
        String url = entity.getUrl();
        int urlColumn_1 = url != null ? urlColumn : 0;
        // Key slot 0 and flag 1 open the put; the four string slots are full, so the remaining
        // strings wait for the second call.
        Cursor.collect400000(this.cursor, 0, 1, appIdColumn_1, appId, titleColumn_1, title, packageNameColumn_1, packageName, urlColumn_1, url);
        String downloadReport = entity.getDownloadReport();
        int downloadReportColumn_1 = downloadReport != null ? downloadReportColumn : 0;
        String installReport = entity.getInstallReport();
        int installReportColumn_1 = installReport != null ? installReportColumn : 0;
        // startTime and endTime are primitive longs, so they are always written with their real
        // columns and need no null check.
        long startTime = entity.getStartTime();
        long endTime = entity.getEndTime();
        Boolean reminder = entity.getReminder();
        int reminderColumn_1 = reminder != null ? reminderColumn : 0;
        Boolean downloaded = entity.getDownloaded();
        int downloadedColumn_1 = downloaded != null ? downloadedColumn : 0;
        // reminder fills the third long slot and downloaded the first int slot. Each value is 1
        // only when its column is non-zero and the Boolean is true. A null Boolean sends column 0
        // and stays unset, while false is stored as 0.
        long __assignedId = Cursor.collect313311(this.cursor, entity.getId(), 2, downloadReportColumn_1, downloadReport, installReportColumn_1, installReport, 0, null, 0, null, startTimeColumn, startTime, endTimeColumn, endTime, reminderColumn_1, (long) (reminderColumn_1 != 0 && reminder.booleanValue() ? 1 : 0), downloadedColumn_1, downloadedColumn_1 != 0 && downloaded.booleanValue() ? 1 : 0, 0, 0, 0, 0, 0, 0F, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<YYBBoxPO> {
        @Override
        public Cursor<YYBBoxPO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new YYBBoxPOCursor(tx, cursor, boxStore);
        }
    }
}
