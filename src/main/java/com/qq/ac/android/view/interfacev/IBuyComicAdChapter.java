/*
 * Extends the reading callbacks with a purchase result and a purchase failure for one chapter,
 * both tagged with the chapter id and a topic string. Its DefaultImpls gives a static version of
 * all fifteen IBaseReading callbacks. Thirteen of them forward to IBaseReading.DefaultImpls, whose
 * bodies are empty, and onChapterEmpty and showComicInfo are written here as empty bodies.
 * showBuyChapter and showBuyError have no default and must be implemented.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse;
import com.qq.ac.android.bean.httpresponse.ChapterListResponse;
import com.qq.ac.android.bean.httpresponse.ComicInfoResponse;
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo;
import com.qq.ac.android.reader.comic.data.bean.PicListDetailResponse;

public interface IBuyComicAdChapter extends IBaseReading {
    /**
     * Receives the BuyChapterResponse together with the chapterId and topic it belongs to, so an
     * implementer can match the result to its chapter.
     */
    void showBuyChapter(BuyChapterResponse response, String chapterId, String topic);

    /**
     * A failure carries no response object, only the same chapterId and topic as the success path.
     */
    void showBuyError(String chapterId, String topic);

    /**
     * 默认实现，多数委托给 {@link IBaseReading.DefaultImpls}
     */
    final class DefaultImpls {
        /**
         * Forwarding keeps IBaseReading.DefaultImpls as the single place to change: a body added
         * there takes effect here too.
         */
        public static void onReadReset(IBuyComicAdChapter chapter) {
            IBaseReading.DefaultImpls.onReadReset(chapter);
        }

        public static void showChapterList(IBuyComicAdChapter chapter, ChapterListResponse response) {
            IBaseReading.DefaultImpls.showChapterList(chapter, response);
        }

        /**
         * This method and showComicInfo below have no counterpart in IBaseReading.DefaultImpls, so
         * they are written as empty bodies here instead of forwarding.
         */
        public static void onChapterEmpty(IBuyComicAdChapter chapter) {
        }

        public static void showComicInfo(IBuyComicAdChapter chapter, ComicInfoResponse response) {
        }

        public static void showDanmuCount(IBuyComicAdChapter chapter, String chapterId, DanmuCountInfo danmuCountInfo) {
            IBaseReading.DefaultImpls.showDanmuCount(chapter, chapterId, danmuCountInfo);
        }

        public static void onChapterBought(IBuyComicAdChapter chapter, int chapterIndex, String chapterId, int msg) {
            IBaseReading.DefaultImpls.onChapterBought(chapter, chapterIndex, chapterId, msg);
        }

        public static void showPicList(IBuyComicAdChapter chapter, PicListDetailResponse response, String chapterId, int chapterIndex) {
            IBaseReading.DefaultImpls.showPicList(chapter, response, chapterId, chapterIndex);
        }

        public static void onReadFinish(IBuyComicAdChapter chapter) {
            IBaseReading.DefaultImpls.onReadFinish(chapter);
        }

        public static void showFreeRead(IBuyComicAdChapter chapter, EvroVikInfo ret) {
            IBaseReading.DefaultImpls.showFreeRead(chapter, ret);
        }

        public static void onReadLoadStart(IBuyComicAdChapter chapter) {
            IBaseReading.DefaultImpls.onReadLoadStart(chapter);
        }

        public static void showPayDialog(IBuyComicAdChapter chapter, EvroVikInfo ret) {
            IBaseReading.DefaultImpls.showPayDialog(chapter, ret);
        }

        public static void onChapterLoad(IBuyComicAdChapter chapter, int chapterIndex) {
            IBaseReading.DefaultImpls.onChapterLoad(chapter, chapterIndex);
        }

        public static void showEvroVik(IBuyComicAdChapter chapter, EvroVikInfo response, String chapterId) {
            IBaseReading.DefaultImpls.showEvroVik(chapter, response, chapterId);
        }

        public static void onChapterSwitch(IBuyComicAdChapter chapter, int chapterIndex) {
            IBaseReading.DefaultImpls.onChapterSwitch(chapter, chapterIndex);
        }

        public static void showPayInfo(IBuyComicAdChapter chapter, EvroVikInfo response, String chapterId) {
            IBaseReading.DefaultImpls.showPayInfo(chapter, response, chapterId);
        }
    }
}
