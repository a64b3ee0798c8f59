/*
 * Holds the views of one catalog row. They are looked up once by id from rootView when the holder
 * is built, so code that binds the row can set tags, title, update time, praise, cover and buttons
 * without finding them again. The init block then styles the two cover images.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView

class CatalogViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * 标签文字
     */
    val tagText = rootView.findViewById<TextView>(ViewIds.tag_txt)
    /**
     * 标签图标
     */
    val tagIcon = rootView.findViewById<ImageView>(ViewIds.tag_icon)
    /**
     * 标签
     */
    val tagFrame = rootView.findViewById<View>(ViewIds.tag_frame)
    /**
     * 标题
     */
    val title = rootView.findViewById<TextView>(ViewIds.title)
    /**
     * 更新时间
     */
    val updateTime = rootView.findViewById<TextView>(ViewIds.update_time)
    /**
     * 点赞图标
     */
    val praiseIcon = rootView.findViewById<ImageView>(ViewIds.praise_icon)
    /**
     * 点赞数
     */
    val praiseText = rootView.findViewById<TextView>(ViewIds.praise_txt)
    /**
     * 封面
     */
    val cover = rootView.findViewById<RoundImageView>(ViewIds.cover)

    /**
     * 封面半透明背景
     */
    val coverAlpha = rootView.findViewById<RoundImageView>(ViewIds.cover_alpha)
    /**
     * 目录剧集按钮布局
     */
    val catalogDramaLayout = rootView.findViewById<LinearLayout>(ViewIds.btn_catalog_drama)

    /**
     * 阅读图标
     */
    val readIcon = rootView.findViewById<ImageView>(ViewIds.btn_read_comic)
    /**
     * 目录剧集按钮右侧图标
     */
    val catalogDramaRightIcon = rootView.findViewById<ImageView>(ViewIds.btn_catalog_drama_right)

    /**
     * Runs after the property initializers above, so cover and coverAlpha are already found. The
     * cover gets a 6dp radius and setCorner(3), and the overlay image is drawn at half opacity.
     */
    init {
        cover.setBorderRadiusInDP(6)
        cover.setCorner(3)
        coverAlpha.run {
            alpha = 0.5f
        }
    }
}
