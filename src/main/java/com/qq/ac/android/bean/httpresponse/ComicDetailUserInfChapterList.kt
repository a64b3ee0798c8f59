package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.Chapter

/**
 * <p>功能描述：章节列表
 */

class ComicDetailUserInfChapterList : Chapter()
