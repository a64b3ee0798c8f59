/*
 * Defines the callbacks a comic reading screen receives: comic info, the chapter list, per-chapter
 * picture lists, several kinds of EvroVikInfo permission results, purchase events, load lifecycle
 * events and danmu counts. The nested DefaultImpls class holds static empty versions of thirteen
 * of the fifteen callbacks. showComicInfo and onChapterEmpty have no entry there, so an
 * implementer that forwards to DefaultImpls must still write those two itself.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.EvroVikInfo;
import com.qq.ac.android.bean.httpresponse.ChapterListResponse;
import com.qq.ac.android.bean.httpresponse.ComicInfoResponse;
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo;
import com.qq.ac.android.reader.comic.data.bean.PicListDetailResponse;

/**
 * 阅读页面的通用View接口
 */
public interface IBaseReading extends IView {
    /**
     * 显示获取到的漫画信息
     *
     */
    void showComicInfo(ComicInfoResponse response);

    /**
     * 显示获取到的章节列表
     *
     */
    void showChapterList(ChapterListResponse response);

    /**
     * 显示获取到的图片列表
     *
     */
    void showPicList(PicListDetailResponse response, String chapterId, int chapterIndex);


    /**
     * 显示获取到的免费阅读的权限信息
     *
     */
    void showFreeRead(EvroVikInfo ret);


    /**
     * 显示获取到的需要付费阅读时的权限信息
     *
     */
    void showEvroVik(EvroVikInfo response, String chapterId);

    /**
     * 显示获取到的已经付费阅读时的权限信息
     *
     */
    void showPayInfo(EvroVikInfo response, String chapterId);

    /**
     * 显示获取到的付费阅读权限信息，但该信息需要弹出付费对话框
     *
     */
    void showPayDialog(EvroVikInfo ret);

    /**
     * Identifies the bought chapter by both its position and its id, as showPicList does; msg is
     * an int, not a text message.
     */
    void onChapterBought(int chapterIndex, String chapterId, int msg);

    void onReadReset();

    void onReadFinish();

    void onReadLoadStart();

    void onChapterEmpty();

    void onChapterLoad(int chapterIndex);

    void onChapterSwitch(int chapterIndex);

    /**
     * Keyed by chapter id rather than by index, unlike onChapterLoad and onChapterSwitch.
     */
    void showDanmuCount(String chapterId, DanmuCountInfo danmuCountInfo);

    /**
     * 默认实现
     */
    final class DefaultImpls {
        /**
         * Each DefaultImpls method has an empty body and takes the reading view as an explicit
         * first argument because the methods are static, so calling one has no effect.
         */
        public static void onReadReset(IBaseReading reading) {
        }

        public static void showChapterList(IBaseReading reading, ChapterListResponse response) {
        }

        public static void showDanmuCount(IBaseReading reading, String chapterId, DanmuCountInfo danmuCountInfo) {
        }

        public static void onChapterBought(IBaseReading reading, int chapterIndex, String chapterId, int msg) {
        }

        public static void showPicList(IBaseReading reading, PicListDetailResponse response, String chapterId, int chapterIndex) {
        }

        public static void onReadFinish(IBaseReading reading) {
        }

        public static void showFreeRead(IBaseReading reading, EvroVikInfo ret) {
        }

        public static void onReadLoadStart(IBaseReading reading) {
        }

        public static void showPayDialog(IBaseReading reading, EvroVikInfo ret) {
        }

        public static void onChapterLoad(IBaseReading reading, int chapterIndex) {
        }

        public static void showEvroVik(IBaseReading reading, EvroVikInfo response, String chapterId) {
        }

        public static void onChapterSwitch(IBaseReading reading, int chapterIndex) {
        }

        public static void showPayInfo(IBaseReading reading, EvroVikInfo response, String chapterId) {
        }
    }
}
