/*
 * Bound service that hands the system a sync adapter whose sync pass only writes a verbose log
 * line. The adapter is created once per process and shared across all instances of this service.
 */
package com.qq.ac.android.thirdlibs.watermelon.accountsync;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class SyncService extends Service {

    /**
     * LOCK guards the one-time creation of the static syncAdapter, so concurrent onCreate calls
     * cannot build two adapters.
     */
    private static final Object LOCK = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();

        synchronized (LOCK) {
            if(syncAdapter == null){
                // Uses the application context, and autoInitialize is true.
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having set syncAdapter; Android calls onCreate before onBind.
        return syncAdapter.getSyncAdapterBinder();
    }

    /**
     * Inner class whose sync pass records only its class name at verbose level. It does not touch
     * the account, provider or syncResult.
     */
    class SyncAdapter extends AbstractThreadedSyncAdapter {

        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            Log.v(this.getClass().getName(), "onPerformSync");
        }
    }
}
