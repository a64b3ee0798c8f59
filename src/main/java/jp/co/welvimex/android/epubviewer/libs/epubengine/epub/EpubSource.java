/*
 * Declares read access to files looked up by path: an existence check, whole contents, a stream,
 * or size.
 */
package jp.co.welvimex.android.epubviewer.libs.epubengine.epub;

import java.io.InputStream;

public interface EpubSource {
    public boolean hasFile(String path);

    public byte[] getFileContents(String path);

    public InputStream getInputStream(String path);

    public long getFileSize(String path);

}
