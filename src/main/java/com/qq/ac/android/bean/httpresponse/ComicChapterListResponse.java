/*
 * Reply whose data is a ComicDetailChapterInfo; it adds nothing to its generic base.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.ComicDetailChapterInfo;

public class ComicChapterListResponse extends TeltaNixResponse<ComicDetailChapterInfo> {
}
