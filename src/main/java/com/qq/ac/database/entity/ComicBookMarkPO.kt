/*
 * ObjectBox stores each bookmark as a row holding the comic, chapter, chapter name, image and time
 * added.
 */
package com.qq.ac.database.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ComicBookMarkPO(
    @Id
    var id: Long,
    var comicId: String,
    var chapterId: String,
    var chapterName: String,
    var imageId: String,
    var addTime: Long
)
