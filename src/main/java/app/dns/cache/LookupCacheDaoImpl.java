/*
 * Builds the statements that store LookupCacheEntry rows in the LookupCache table, where hostname
 * is bound as text and lookupResult as a BLOB. Besides the entry-based insert and delete adapters,
 * there are two shared statements: a one-parameter delete by hostname and a delete of every row.
 * All of them are created in the constructor against the given RoomDatabase, so none exists until
 * a LookupCacheDaoImpl has been constructed. The insert and update binders send lookupResult
 * through the single codec field, so the stored bytes are whatever that codec's encode returns.
 */
package app.dns.cache;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import lookupcache.LookupCacheDao;
import lookupcache.LookupCacheEntry;
import lookupcache.LookupResultCodec;

public final class LookupCacheDaoImpl implements LookupCacheDao {
    /**
     * Database that every adapter and shared statement below is constructed against.
     */
    public final RoomDatabase __db;

    /**
     * Binds hostname to slot 1 and the encoded result to slot 2 of the INSERT OR REPLACE query.
     */
    public final EntityInsertionAdapter<LookupCacheEntry> __insertionAdapterOfLookupCacheEntry;

    /**
     * Matches rows on hostname alone; the entry's lookupResult is never bound.
     */
    public final EntityDeletionOrUpdateAdapter<LookupCacheEntry> __deletionAdapterOfLookupCacheEntry;

    /**
     * Field initializers run before the constructor body, so codec is already set when the
     * anonymous binders that read it are created.
     */
    public final LookupResultCodec codec = new LookupResultCodec();

    /**
     * Its query has a single placeholder, so a hostname must be bound to slot 1 before it runs.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByHostname;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LookupCacheDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfLookupCacheEntry = new EntityInsertionAdapter<LookupCacheEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LookupCacheEntry hostnameLookupResultPair) {
                // A null hostname is stored as SQL NULL rather than as text.
                if (hostnameLookupResultPair.hostname == null) {
                    supportSQLiteStatement.bindNull(1);
                }
                else {
                    supportSQLiteStatement.bindString(1, hostnameLookupResultPair.hostname);
                }
                // encode turns lookupResult into bytes; a null return stores NULL in the
                // lookupResult column.
                byte[] lookupResultValue = codec.encode(hostnameLookupResultPair.lookupResult);
                if (lookupResultValue == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindBlob(2, lookupResultValue);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a unique key be replaced instead of
                // failing the insert.
                return "INSERT OR REPLACE INTO `LookupCache` (`hostname`,`lookupResult`) VALUES (?,?)";
            }
        };

        this.__deletionAdapterOfLookupCacheEntry = new EntityDeletionOrUpdateAdapter<LookupCacheEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LookupCacheEntry hostnameLookupResultPair) {
                if (hostnameLookupResultPair.hostname == null) {
                    supportSQLiteStatement.bindNull(1);
                }
                else {
                    supportSQLiteStatement.bindString(1, hostnameLookupResultPair.hostname);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `LookupCache` WHERE `hostname` = ?";
            }
        };

        // Update binder: slots 1 and 2 hold the values to write, slot 3 the hostname in the WHERE
        // clause.
        new EntityDeletionOrUpdateAdapter<LookupCacheEntry>(database) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LookupCacheEntry hostnameLookupResultPair) {
                if (hostnameLookupResultPair.hostname == null) {
                    supportSQLiteStatement.bindNull(1);
                }
                else {
                    supportSQLiteStatement.bindString(1, hostnameLookupResultPair.hostname);
                }
                byte[] lookupResultValue = codec.encode(hostnameLookupResultPair.lookupResult);
                if (lookupResultValue == null) {
                    supportSQLiteStatement.bindNull(2);
                }
                else {
                    supportSQLiteStatement.bindBlob(2, lookupResultValue);
                }
                // Slot 3 repeats the same hostname, so the row is found by its current hostname
                // and keeps it while lookupResult is rewritten.
                if (hostnameLookupResultPair.hostname == null) {
                    supportSQLiteStatement.bindNull(3);
                }
                else {
                    supportSQLiteStatement.bindString(3, hostnameLookupResultPair.hostname);
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT undoes this statement's changes if the update breaks a constraint.
                return "UPDATE OR ABORT `LookupCache` SET `hostname` = ?,`lookupResult` = ? WHERE `hostname` = ?";
            }
        };

        this.__preparedStmtOfDeleteByHostname = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The lower-case table name still reaches LookupCache because SQLite matches table
                // names without regard to case.
                return "delete from lookupcache where hostname = ?";
            }
        };

        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every cached row is removed.
                return "delete from lookupcache";
            }
        };
    }
}
