/*
 * Reads text from app assets or from a file path into one string, computes a file's MD5 as a hex
 * string, and reports file existence and size. The readers and the digest loop all release their
 * streams through closeQuietly, which swallows close errors. A missing file gives fallback values
 * ("md5 is null", 0 or an empty string) instead of an exception.
 */
package com.tencent.pe.utils;

import android.content.Context;

import com.tencent.base.LogUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * @ClassName: LoadResUtils
 * @Description: 资源加载相关辅助类辅助类封装
 * @Package com.tencent.pe.utils
 */
public class LoadResUtils {

    public static final String TAG = "MediaPE|LoadResUtils";

    /**
     * 从assert文件目录获取指定的文件内容
     *
     * @param context  应用程序上下文
     * @param fileName assert目录下的配置文件名
     */
    public static String getConfigFileFromAsset(Context context, String fileName) {
        // readLine strips line terminators, so lines are joined with nothing between them: "a\nb"
        // becomes "ab".
        StringBuffer strBuffer = new StringBuffer();
        BufferedReader bfReader = null;
        try {
            bfReader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName)));
            String tline;
            while ((tline = bfReader.readLine()) != null) {
                strBuffer.append(tline);
            }
        } catch (Exception e) {
            // A missing asset or read error is logged and whatever was read so far is returned,
            // possibly "".
            LogUtils.getLogger().e(TAG, "getStringBufferFromAsset FileName=" + fileName + " Exception=:", e);
        } finally {
            closeQuietly(bfReader);
        }
        return strBuffer.toString();
    }

    /**
     * 从sdcard中获取指定的文件内容
     *
     * @param fileName 文件路径
     */
    public static String getConfigFileFromSdcard(String fileName) {
        String strVal;
        StringBuilder content = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(fileName)));
            // Line breaks are dropped here the same way as for assets; on an error the partial
            // content is returned.
            while ((strVal = br.readLine()) != null) {
                content.append(strVal);
            }
        } catch (Exception ex) {
            LogUtils.getLogger().e(TAG, "getTextFileContent FileName=" + fileName + " Exception=:", ex);
            ex.printStackTrace();
        } finally {
            closeQuietly(br);
        }
        return content.toString();
    }

    /**
     * 计算字节数组的MD5信息
     *
     * @param destBuff 待计算的字节数组
     * @return 字节数组的MD5信息
     */
    public static String generateMD5(byte[] destBuff) {
        // The same sentinel text is returned for null or empty input and, through the path
        // overload, for a missing file.
        String retDest = "md5 is null";
        if (destBuff == null || destBuff.length == 0) {
            return retDest;
        }
        // Signum 1 reads the bytes as an unsigned number; toString(16) drops leading zeros, so a
        // digest starting with byte 0x0f gives 31 hex characters instead of 32.
        BigInteger biDest = new BigInteger(1, destBuff);
        retDest = biDest.toString(16);
        return retDest;
    }

    public static byte[] getFileMD5(File file) {
        // Directories and other non-regular files skip the digest and return null.
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            int len;
            FileInputStream in = null;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                // The file is streamed in 1024-byte chunks, so the whole file is never held in
                // memory.
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
                return digest.digest();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Covers the exception path; on success the stream is already closed, and closing
                // a FileInputStream again has no effect.
                closeQuietly(in);
            }
        }
        return null;
    }

    public static boolean isFileExists(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        } else {
            return true;
        }
    }

    public static String getFileMD5(String path) {
        String strMD5 = "md5 is null";
        if (isFileExists(path)) {
            // An existing path that is not a regular file makes the byte overload return null,
            // which generateMD5 turns into the sentinel.
            strMD5 = generateMD5(getFileMD5(new File(path)));
        }
        return strMD5;
    }

    public static long getFileSize(String path) {
        long size = 0;
        // A missing file and an empty file both report 0.
        if (isFileExists(path)) {
            File file = new File(path);
            size = file.length();
        }
        return size;
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // IOException from close is ignored, and null is accepted so finally blocks can
                // pass a stream that was never opened.
                c.close();
            } catch (IOException ioe) {
            }
        }
    }

    public static void closeQuietly(InputStream is) {
        // The cast selects the Closeable overload; without it this call would resolve to itself
        // and recurse until the stack overflowed.
        closeQuietly((Closeable) is);
    }

    public static void closeQuietly(OutputStream os) {
        closeQuietly((Closeable) os);
    }
}
