/*
 * Paged chapter-list request whose cache key is comicId|st. It counts as a duplicate of any
 * same-class request for the same comicId.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.http.request.Request;

public class ComicChapterListRequest extends BasePageApiRequest {

    private static final long serialVersionUID = 1;
    public static int DEFAULT_SIZE = 50;

    @ApiField(paramName = "comic_id")
    String comicId;
    @ApiField(paramName = "st")
    String st;

    public ComicChapterListRequest(String comicId, int pageIndex) {
        // The delegated constructor stores key comicId|null, because st is null; the lines below
        // replace it, e.g. "42|unlogin".
        this(comicId, pageIndex, DEFAULT_SIZE, null);

        StringBuffer sb = new StringBuffer();
        sb.append(comicId);
        sb.append("|");
        sb.append("unlogin");   // comicId|st

        setCustomExpiredType(sb.toString());
    }

    public ComicChapterListRequest(String comicId, int pageIndex, int pageSize, String st) {
        super(pageIndex, pageSize);
        this.comicId = comicId;
        this.st = st;

        StringBuffer sb = new StringBuffer();
        sb.append(comicId);
        sb.append("|");
        sb.append(st);

        setCustomExpiredType(sb.toString());
    }

    @Override
    public boolean isDuplicated(Request request) {
        // Only the exact same class can match. Page index, page size and st are ignored.
        if (this.getClass() != request.getClass()) {
            return false;
        }
        return comicId.equals(((ComicChapterListRequest) request).comicId);
    }
}
