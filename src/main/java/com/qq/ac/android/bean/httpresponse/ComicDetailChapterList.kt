/*
 * Reuses Chapter unchanged under a name for comic detail chapter lists.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.Chapter

class ComicDetailChapterList : Chapter()
