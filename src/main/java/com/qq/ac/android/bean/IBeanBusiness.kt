package com.qq.ac.android.bean

import android.app.Activity

/*
*  取数据
* */
interface IBeanBusiness {
    /*
        获取历史记录
    * */
    fun getCartoonHistory(animationId: String?): CartoonHistory?

    fun bindComicSpeedReadManagerComic(
        activity: Activity, comicId: String?, title: String?, coverUrl: String?
        , authorId: String?, authorName: String?
    )

}
