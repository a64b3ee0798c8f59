/*
 * Reuses TeenChapter with no added members as the teen chapter-list element type.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.TeenChapter

class ComicDetailTeenChapterList : TeenChapter()
