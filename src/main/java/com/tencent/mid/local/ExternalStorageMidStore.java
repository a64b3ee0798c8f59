/*
 * Reads the encoded MID from a comma-separated text file in the root of external storage, and only
 * when write permission is held and the storage is mounted. LocalMidStore.readMid calls this and
 * decodes the result. The first line with exactly two fields whose first field equals getKeyName()
 * supplies the second field.
 */
package com.tencent.mid.local;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 保存和读取MId信息的外部存储
 */
class ExternalStorageMidStore extends LocalMidStore {

    ExternalStorageMidStore(Context context) {
        super(context);
    }

    @Override
    protected boolean isSupported() {
        return MidUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    protected String readFromStorage() {
        // Locking on this instance means concurrent reads through the same store object run one at
        // a time.
        synchronized (this) {
            String uuid = null;
            MidUtil.log("read mid from InternalStorage");
            File file = new File(Environment.getExternalStorageDirectory(), getFileName());
            if (file != null) {
                try {
                    for (String line : TextFileReader.readLines(file)) {
                        // A line "key,value" splits into two fields and is checked. A line
                        // "key,a,b" gives three fields and is skipped.
                        String[] values = line.split(",");
                        if (values.length == 2) {
                            if (values[0].equals(getKeyName())) {
                                uuid = values[1];
                                MidUtil.log("read mid from InternalStorage:" + uuid);
                                return uuid;
                            }
                        }
                    }
                    return null;
                } catch (IOException e) {
                    MidUtil.log(e);
                    return null;
                }
            }
            return uuid;
        }

    }

}
