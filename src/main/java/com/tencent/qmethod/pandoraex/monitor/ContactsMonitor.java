/*
 * Each static method takes the ContentResolver the call is made on as its first argument, then
 * makes the matching resolver call with the other arguments unchanged and returns its result as
 * is. No state is kept, and no call order is needed.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Privacy monitor for content provider reads and writes: passes each call through.
 */
public class ContactsMonitor {

    /**
     * Returns the resolver's count of deleted rows, and any exception from the resolver reaches
     * the caller.
     */
    public static int delete(ContentResolver resolver, Uri uri, String where, String[] selectionArgs) {
        return resolver.delete(uri, where, selectionArgs);
    }

    public static Uri insert(ContentResolver resolver, Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
