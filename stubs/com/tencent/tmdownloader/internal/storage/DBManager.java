package com.tencent.tmdownloader.internal.storage;

import com.tencent.tmdownloader.internal.downloadservice.DownloadInfo;

import java.util.ArrayList;

/**
 * Stand-in for the app-store download SDK's task store (no registry serves the SDK): the task
 * records, kept in memory. The download service that adds records is not here, so the store stays
 * empty and every query finds nothing.
 */
public class DBManager {
    private static final DBManager INSTANCE = new DBManager();
    private final ArrayList<DownloadInfo> records = new ArrayList<>();

    private DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<DownloadInfo> queryDownloadInfoList() {
        return new ArrayList<>(records);
    }

    public synchronized DownloadInfo queryDownloadInfoByUrl(String url) {
        for (DownloadInfo info : records) {
            if (info.mURL != null && info.mURL.equals(url)) {
                return info;
            }
        }
        return null;
    }

    /** The newest record of the package: the last one stored. */
    public synchronized DownloadInfo queryNewlyDownloadInfoByPN(String packageName) {
        for (int i = records.size() - 1; i >= 0; i--) {
            DownloadInfo info = records.get(i);
            if (info.mTaskPackageName != null && info.mTaskPackageName.equals(packageName)) {
                return info;
            }
        }
        return null;
    }

    public synchronized void deleteDownloadInfo(String url) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).mURL != null && records.get(i).mURL.equals(url)) {
                records.remove(i);
            }
        }
    }
}
