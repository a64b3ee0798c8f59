/*
 * Supplies the PicDetail.Circle hotspots for a chapter id and index, and a callback for when there
 * are none.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.reader.comic.data.bean.PicDetail;

import java.util.List;

public interface IBaseReadingListener {
    /**
     * 获取指定章节下的所有热点
     *
     */
    List<PicDetail.Circle> getPicCircles(String chapterId, int index);

    /**
     * 漫画热点为空
     */
    void onCircleEmpty();

}
