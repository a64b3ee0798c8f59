/*
 * Reads a response body that a disk cache stored under a key and parses it with Gson into an
 * object of the given class. The file is found with the cache's own key-to-filename rule, its
 * header is skipped, and the remaining bytes are parsed as JSON. A missing file or a read error
 * yields null.
 */
package com.qq.ac.android.library.common;

import com.android.volley.toolbox.DiskBasedCache;
import com.google.gson.Gson;
import com.qq.ac.android.library.util.ByteUtil;
import com.qq.ac.android.manager.PathManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CacheHelper {

    Gson gson;

    public CacheHelper() {
        gson = new Gson();
    }

    public <T> T getCacheRequest(String cacheKey, Class cls) {
        T result = null;
        String filePath = PathManager.getRequetCacheDir();
        // The name comes from DiskBasedCache, so it matches what the cache wrote. The directory is
        // joined with no separator, so its path must already end with one.
        File file = new File(filePath + DiskBasedCache.getFilenameForKey(cacheKey));
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);

                DiskBasedCache.CountingInputStream cis = new DiskBasedCache.CountingInputStream(new BufferedInputStream(fis));
                // The header is read first so that bytesRead holds its length. For example, a
                // 1,000-byte file with a 120-byte header leaves 880 bytes of JSON.
                DiskBasedCache.CacheHeader.readHeader(cis); // eat header
                byte[] data = DiskBasedCache.streamToBytes(cis, (int) (file.length() - cis.bytesRead));
                //获取result
                String dataString = ByteUtil.toString(data);
                result = (T) gson.fromJson(dataString, cls);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }
}
