/*
 * Serves files from a zip archive, through the standard ZipFile, as an EpubSource, looking entries
 * up by path with leading slashes stripped. getFileContents reads through the path-based
 * getInputStream and buffers the whole entry into a byte array. Failures are logged rather than
 * thrown, and show up as a null stream, null contents or a size of 0. A null path is the
 * exception: it throws a NullPointerException in trimFilename, before any try block.
 */
package jp.co.welvimex.android.epubviewer.drm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import jp.co.welvimex.android.epubviewer.libs.epubengine.epub.EpubSource;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;

/*
 * zip ファイルから情報を取得するクラスです。
 */
public class DrmDecoderDummy extends ZipFile implements EpubSource {

    /**
     * ログ用タグ
     */
    private static final String LOG_TAG = DrmDecoderDummy.class.getSimpleName();

    /**
     * Throws ZipException if the file is not a valid zip, and IOException if it cannot be read.
     */
    public DrmDecoderDummy(File sourceFile) throws ZipException, IOException {
        super(sourceFile);
    }

    @Override
    public boolean hasFile(String path) {
        // Zip entry names carry no leading slash, so "/OEBPS/a.xhtml" must become "OEBPS/a.xhtml"
        // to match.
        path = trimFilename(path);
        ZipEntry entry = getEntry(path);
        return entry != null;
    }

    @Override
    public byte[] getFileContents(String path) {
        path = trimFilename(path);
        byte[] contents = null;
        InputStream is = null;
        try {
            LogUtil.v(LOG_TAG, String.format("get zip file content %s", path));
            is = getInputStream(path);
            // Copies in 2048-byte chunks, because the entry's length is not read ahead of time.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = 0;
            byte[] buf = new byte[2048];
            // If no entry matched, is is null and read throws a NullPointerException; the catch
            // logs it and contents stays null.
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            contents = bos.toByteArray();
        } catch (Exception ex) {
            LogUtil.dumpStackTrace(LOG_TAG, ex);
        } finally {
            // Closing in finally releases the entry stream even when reading fails partway.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.dumpStackTrace(LOG_TAG, e);
                }
            }
        }
        return contents;
    }

    @Override
    public InputStream getInputStream(String path) {
        path = trimFilename(path);
        InputStream is = null;
        try {
            ZipEntry entry = getEntry(path);
            LogUtil.v(LOG_TAG, String.format("get zip file inputstream %s entry=" + entry, path));
            // A missing entry yields null. The call below uses ZipFile's ZipEntry overload, not
            // this String overload, so it does not recurse.
            if (entry != null) {
                is = getInputStream(entry);
            }
        } catch (Exception ex) {
            LogUtil.dumpStackTrace(LOG_TAG, ex);
        }
        return is;
    }

    @Override
    public long getFileSize(String path) {
        path = trimFilename(path);
        try {
            LogUtil.v(LOG_TAG, String.format("get zip file size %s", path));
            ZipEntry entry = getEntry(path);
            if (entry != null) {
                // ZipEntry.getSize returns the uncompressed size, or -1 when the archive does not
                // record it.
                return entry.getSize();
            }
        } catch (Exception ex) {
            LogUtil.dumpStackTrace(LOG_TAG, ex);
        }
        // 0 is returned both for a missing entry and for a failed lookup.
        return 0;
    }

    /**
     * トリム
     */
    private static String trimFilename(String filename) {
        // Strips every leading slash, so "//a/b" becomes "a/b".
        while (filename.startsWith("/")) {
            filename = filename.substring(1);
        }
        return filename;
    }

}
