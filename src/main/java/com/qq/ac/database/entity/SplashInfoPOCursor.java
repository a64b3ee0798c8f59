/*
 * Persists SplashInfoPO objects by splitting one put across three native calls on the same cursor,
 * since their properties exceed what one collect call holds. The first call opens the put with
 * four strings, the second adds the report string plus long and int values, and the third adds two
 * flags and closes the put with the entity's ID. The first call must carry PUT_FLAG_FIRST and the
 * last PUT_FLAG_COMPLETE. Only the last call's result is the stored ID, which is copied back onto
 * the entity.
 */
package com.qq.ac.database.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor to save property data of a {@link SplashInfoPO} object to a box.
 * Also provides access to the ID property.
 *
 * @see Cursor
 */
public final class SplashInfoPOCursor extends Cursor<SplashInfoPO> {
    private static final io.objectbox.internal.IdGetter<SplashInfoPO> idGetter = SplashInfoPO_.__ID_GETTER;
    private static final int itemIdColumn = SplashInfoPO_.itemId.id;
    private static final int picColumn = SplashInfoPO_.pic.id;
    private static final int buttonColumn = SplashInfoPO_.button.id;
    private static final int titleColumn = SplashInfoPO_.title.id;
    private static final int actionColumn = SplashInfoPO_.action.id;
    private static final int startTimeColumn = SplashInfoPO_.start_time.id;
    private static final int endTimeColumn = SplashInfoPO_.end_time.id;
    private static final int showLogoColumn = SplashInfoPO_.showLogo.id;
    private static final int importantColumn = SplashInfoPO_.important.id;
    private static final int displayCountColumn = SplashInfoPO_.displayCount.id;
    private static final int alreadyDisplayCountColumn = SplashInfoPO_.alreadyDisplayCount.id;
    private static final int downloadCompleteColumn = SplashInfoPO_.downloadComplete.id;
    private static final int reportColumn = SplashInfoPO_.report.id;

    @Internal
    static final class Factory implements CursorFactory<SplashInfoPO> {
      @Override
      public Cursor<SplashInfoPO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
        return new SplashInfoPOCursor(tx, cursorHandle, boxStoreForEntities);
      }
    }

    public SplashInfoPOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SplashInfoPO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SplashInfoPO entity) {
        return idGetter.getId(entity);
    }

    @Override
    public final long put(SplashInfoPO entity) {
        String pic = entity.getPic();
        int picCol = pic != null ? picColumn : 0;
        String button = entity.getButton();
        int buttonCol = button != null ? buttonColumn : 0;
        String title = entity.getTitle();
        int titleCol = title != null ? titleColumn : 0;
        String action = entity.getAction();
        int actionCol = action != null ? actionColumn : 0;
        // Key 0 and PUT_FLAG_FIRST open a multi-call put; the real ID is passed only in the
        // closing call. The four string slots carry pic, button, title and action, each skipped
        // when null.
        Cursor.collect400000(cursor, 0, PUT_FLAG_FIRST,
                picCol, pic, buttonCol, button, titleCol, title, actionCol, action);
        String report = entity.getReport();
        int reportCol = report != null ? reportColumn : 0;
        // Flags 0 mark a middle call that neither opens nor closes the put, and its return value
        // is ignored. report takes the first string slot; itemId, start time and end time fill the
        // three long slots; displayCount, alreadyDisplayCount and showLogo fill the three int
        // slots, with showLogo stored as 1 for true and 0 for false.
        Cursor.collect313311(cursor, 0, 0, reportCol, report, 0, null, 0, null, 0, null,
                itemIdColumn, entity.getItemId(),startTimeColumn, entity.getStart_time(), endTimeColumn, entity.getEnd_time(),
                displayCountColumn, entity.getDisplayCount(),alreadyDisplayCountColumn, entity.getAlreadyDisplayCount(),
                showLogoColumn, entity.getShowLogo() ? 1 : 0,
                0, 0,
                0, 0);
        // PUT_FLAG_COMPLETE with the entity's ID finishes the put, and only this call's result is
        // used as the stored ID. important and downloadComplete go into long slots as 1 or 0; for
        // example, important true and downloadComplete false store 1 and 0.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                importantColumn, entity.getImportant() ? 1 : 0,
                downloadCompleteColumn, entity.getDownloadComplete() ? 1 : 0,
                0, 0,
                0, 0);
        // Storing the ID back lets a later put update this record instead of adding a new one.
        entity.setId(id);
        return id;
    }
}
