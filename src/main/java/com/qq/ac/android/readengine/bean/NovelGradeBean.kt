/*
 * Pairs a book's grade info with the user's integer rating; neither may be null.
 */
package com.qq.ac.android.readengine.bean

import com.qq.ac.android.bean.SolriNiaBean

class NovelGradeBean(
    // 图书信息
    var novel: SolriNiaBean.Grade,

    // 用户评分
    var user_grade: Int
)
