/*
 * Holds the shared state for on-screen danmu overlays. It saves size, speed, trajectory and alpha
 * settings through SharedPreferencesUtil and pushes each change to every registered DanmuView. It
 * stores per-chapter info and counts under the key comicId_chapterId, and keeps an LRU cache of
 * per-image lists under comicId_chapterId_imageId. Views join through addDanmuView and leave
 * through removeDanmuView or clearAll. A Choreographer frame callback starts with
 * postFrameCallback2 and re-posts itself every frame, asking each view to recycle items that are
 * no longer visible. It runs until removeFrameCallback2, pauseDanmu, stopFrames or clearAll stops
 * it.
 */
package com.qq.ac.android.view.danmu;

import android.os.Build;
import android.util.LruCache;
import android.view.Choreographer;

import com.qq.ac.android.bean.DanmuInfo;
import com.qq.ac.android.bean.httpresponse.DanmuCountInfo;
import com.qq.ac.android.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DanmuManager {

    /**
     * This is read only once, when imageDanmuCache is built, so changing it later does not resize
     * the cache.
     */
    public int maxCacheSize = 30;
    /**
     * LruCache's default entry size is 1, so this holds up to 30 image lists and evicts the least
     * recently used one when a 31st is put.
     */
    public LruCache<String, List<DanmuInfo>> imageDanmuCache = new LruCache(maxCacheSize);

    /**
     * Keys are comicId + "_" + chapterId, e.g. comic "7" and chapter "12" give "7_12".
     * LinkedHashMap keeps insertion order.
     */
    public Map<String, DanmuInfo> chapterDanmuInfos = new LinkedHashMap<>();
    public Map<String, DanmuCountInfo> danmuCountInfos = new LinkedHashMap<>();

    /**
     * These views receive every setting change and frame tick. addDanmuView keeps the list free of
     * duplicates.
     */
    public List<DanmuView> danmuViews = new ArrayList<>();


    /**
     * Saves the level first, then pushes its scale (1.583) to the views registered now. Views
     * added later are not reached by this call.
     */
    public void setSizeLevel4() {
        SharedPreferencesUtil.setComicDanmuSize(4);
        applySize(new Config().getSizeLevel4());
    }

    public void setSizeLevel5() {
        SharedPreferencesUtil.setComicDanmuSize(5);
        applySize(new Config().getSizeLevel5());
    }

    /**
     * Maps the stored level to its Config multiplier. Any value outside 1–5 falls back to level 3,
     * e.g. a stored 0 gives 1.33.
     */
    public float getSizeScale() {
        int type = SharedPreferencesUtil.getComicDanmuSize();
        switch (type) {
            case 1:
                return new Config().getSizeLevel1();
            case 2:
                return new Config().getSizeLevel2();
            case 3:
                return new Config().getSizeLevel3();
            case 4:
                return new Config().getSizeLevel4();
            case 5:
                return new Config().getSizeLevel5();
            default:
                return new Config().getSizeLevel3();
        }
    }

    /**
     * Returns the display label for the stored size level. Unknown levels get the same label as
     * level 3.
     */
    public String getSizeLabel() {
        String label = "标准";
        int type = SharedPreferencesUtil.getComicDanmuSize();
        switch (type) {
            case 1:
                label = "小";
                break;
            case 2:
                label = "较小";
                break;
            case 3:
                label = "标准";
                break;
            case 4:
                label = "较大";
                break;
            case 5:
                label = "大";
                break;
            default:
                label = "标准";
                break;
        }
        return label;
    }

    /**
     * Returns the display label for the stored speed level. Any value outside 1–5 falls back to
     * "1X".
     */
    public String getSpeedLabel() {
        String lable = "1X";
        int type = SharedPreferencesUtil.getComicDanmuSpeed();
        switch (type) {
            case 1:
                lable = "0.5X";
                break;
            case 2:
                lable = "0.75X";
                break;
            case 3:
                lable = "1.0X";
                break;
            case 4:
                lable = "1.25X";
                break;
            case 5:
                lable = "1.5X";
                break;
            default:
                lable = "1X";
                break;
        }
        return lable;
    }

    public void setSizeLevel3() {
        SharedPreferencesUtil.setComicDanmuSize(3);
        applySize(new Config().getSizeLevel3());
    }

    public void setSizeLevel2() {
        SharedPreferencesUtil.setComicDanmuSize(2);

        applySize(new Config().getSizeLevel2());
    }

    /**
     * Uses the same fallback as getSizeScale: an unknown stored level gives speedLevel3, which is
     * 1.6.
     */
    public float getSpeedScale() {
        int type = SharedPreferencesUtil.getComicDanmuSpeed();
        switch (type) {
            case 1:
                return new Config().getSpeedLevel1();
            case 2:
                return new Config().getSpeedLevel2();
            case 3:
                return new Config().getSpeedLevel3();
            case 4:
                return new Config().getSpeedLevel4();
            case 5:
                return new Config().getSpeedLevel5();
            default:
                return new Config().getSpeedLevel3();
        }


    }

    public void setSizeLevel1() {
        SharedPreferencesUtil.setComicDanmuSize(1);

        applySize(new Config().getSizeLevel1());
    }

    /**
     * The speed setters work like the size setters: they save the level, then apply its Config
     * speed, e.g. level 1 sends 1.2 to every registered view.
     */
    public void setSpeedLevel1() {
        SharedPreferencesUtil.setComicDanmuSpeed(1);

        applySpeed(new Config().getSpeedLevel1());
    }

    public void setSpeedLevel2() {
        SharedPreferencesUtil.setComicDanmuSpeed(2);

        applySpeed(new Config().getSpeedLevel2());

    }

    public void setSpeedLevel4() {
        SharedPreferencesUtil.setComicDanmuSpeed(4);

        applySpeed(new Config().getSpeedLevel4());

    }

    public void setSpeedLevel5() {
        SharedPreferencesUtil.setComicDanmuSpeed(5);

        applySpeed(new Config().getSpeedLevel5());

    }

    public void setSpeedLevel3() {
        SharedPreferencesUtil.setComicDanmuSpeed(3);

        applySpeed(new Config().getSpeedLevel3());

    }

    /**
     * Only updates the views currently in danmuViews. It does not save the value.
     */
    public void applySpeed(final float speed) {
        for (DanmuView danmuView : danmuViews) {
            danmuView.setDanmuSpeed(speed);
        }

    }

    public void applySize(final float size) {
        for (DanmuView danmuView : danmuViews) {
            danmuView.setDanmuSize(size);
        }

    }


    /**
     * Returns null when no count was stored for this comic and chapter, or after clearAll.
     */
    public DanmuCountInfo getDanmuCountInfo(String comicId, String chapterId) {
        return danmuCountInfos.get(comicId + "_" + chapterId);

    }

    /**
     * A second put for the same comic and chapter replaces the earlier entry.
     */
    public void putDanmuCountInfo(final String comicId, final String chapterId, final DanmuCountInfo danmuCountInfo) {
        danmuCountInfos.put(comicId + "_" + chapterId, danmuCountInfo);

    }

    /**
     * Also stops the frame loop, so paused views get no frame tick until postFrameCallback2 or
     * restartFrameCallback runs.
     */
    public void pauseDanmu() {
        for (DanmuView danmuView : danmuViews) {
            danmuView.clearAllDanmu();
        }

        removeFrameCallback2();
    }

    /**
     * Each view is released before the list is cleared, because no reference to it remains
     * afterwards. Then every cache is emptied and the frame loop is stopped.
     */
    public void clearAll() {
        for (DanmuView danmuView : danmuViews) {
            danmuView.onRelease();
        }
        chapterDanmuInfos.clear();
        danmuCountInfos.clear();
        danmuViews.clear();
        imageDanmuCache.evictAll();
        removeFrameCallback2();
    }

    public void stopFrames() {
        removeFrameCallback2();

    }

    /**
     * Choreographer exists only from API 16 (JELLY_BEAN), so older devices get no frame loop.
     * getInstance throws on a thread without a Looper; the catch logs that error and the loop
     * stays unstarted.
     */
    public void postFrameCallback2() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Choreographer.getInstance().postFrameCallback(frameCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Removes pending posts of the shared frameCallback instance. If nothing is posted, the call
     * does nothing.
     */
    public void removeFrameCallback2() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Choreographer.getInstance().removeFrameCallback(frameCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public DanmuInfo getDanmuInfo(String comicId, String chapterId) {
        return chapterDanmuInfos.get(comicId + "_" + chapterId);

    }

    /**
     * Returns a new list, or an empty one on a cache miss, so callers can change it without
     * touching the cache. The get also marks the entry as recently used.
     */
    public List<DanmuInfo> getDanmuList(String comicId, String chapterId, String imageId) {
        List<DanmuInfo> danmuInfoList = new ArrayList<>();
        List<DanmuInfo> datas = imageDanmuCache.get(comicId + "_" + chapterId + "_" + imageId);
        if (datas != null) {
            danmuInfoList.addAll(datas);
        }
        return danmuInfoList;
    }

    /**
     * Returns true only when a cached list exists and has elements. A missing key and a cached
     * empty list both give false.
     */
    public boolean hasDanmuList(String comicId, String chapterId, String imageId) {
        boolean hasDanmu = false;
        if (imageDanmuCache.get(comicId + "_" + chapterId + "_" + imageId) != null) {
            List<DanmuInfo> datas = imageDanmuCache.get(comicId + "_" + chapterId + "_" + imageId);
            hasDanmu = datas == null || datas.size() != 0;
        }
        return hasDanmu;
    }

    public void putDanmuInfo(String comicId, String chapterId, DanmuInfo danmuInfo) {
        chapterDanmuInfos.put(comicId + "_" + chapterId, danmuInfo);


    }

    public void updateTrajectory(final int level) {
        for (DanmuView danmuView : danmuViews) {
            danmuView.setTrajectory();
        }

    }

    public int getTrajectoryLevel() {
        return SharedPreferencesUtil.getComicDanmuTrajectory();
    }


    /**
     * Saves the level, then asks each registered view to reapply its trajectory.
     */
    public void setTrajectoryLevel(int level) {
        SharedPreferencesUtil.setComicDanmuTrajectory(level);
        updateTrajectory(level);

    }

    /**
     * Returns the value stored as the danmu alpha.
     */
    public float getDanmuSize() {
        return SharedPreferencesUtil.getComicDanmuAlpha();
    }

    public void setDanmuAlpha2(float alpha) {
        SharedPreferencesUtil.setComicDanmuAlpha(alpha);
        applyAlpha(alpha);

    }

    public void applyAlpha(final float alpha) {
        for (DanmuView danmuView : danmuViews) {
            danmuView.setDanmuAlpha(alpha);
        }

    }

    /**
     * Stores a copy, so later changes to the caller's list do not reach the cache. An existing
     * entry with the same key is replaced. A null list throws NullPointerException at addAll.
     */
    public void putDanmuList(String comicId, String chapterId, String imageId, List<DanmuInfo> danmuInfoList) {
        List<DanmuInfo> list = new ArrayList<>();
        list.addAll(danmuInfoList);
        imageDanmuCache.put(comicId + "_" + chapterId + "_" + imageId, list);
    }

    public void removeDanmuInfo(String comicId, String chapterId) {
        chapterDanmuInfos.remove(comicId + "_" + chapterId);

    }

    public void removeDanmuView(DanmuView danmuView) {
        danmuViews.remove(danmuView);
    }

    /**
     * contains uses equals. The check stops a view from receiving each setting and frame tick
     * twice.
     */
    public void addDanmuView(DanmuView danmuView) {
        if (!danmuViews.contains(danmuView)) {
            danmuViews.add(danmuView);
        }
    }

    /**
     * Removing first leaves only one post pending. Two pending posts would each re-post in
     * doFrame, so recycleInvisibleDanmu would run twice per frame.
     */
    public void restartFrameCallback() {
        removeFrameCallback2();
        postFrameCallback2();
    }


    /**
     * Fixed tuning values. Callers build a new instance for each lookup, which is cheap because
     * every field is a constant. Size levels rise from 1.0 to 1.833 and speed levels from 1.2 to
     * 2.5.
     */
    public static final class Config {
        public final int maxLines = 7;
        public final float baseTextSize = 12f;

        public final float sizeLevel1 = 1.0f;
        public final float sizeLevel2 = 1.16f;
        public final float sizeLevel3 = 1.33f;
        public final float sizeLevel4 = 1.583f;
        public final float sizeLevel5 = 1.833f;


        public final float speedLevel1 = 1.2f;
        public final float speedLevel2 = 1.4f;
        public final float speedLevel3 = 1.6f;
        public final float speedLevel4 = 1.9f;
        public final float speedLevel5 = 2.5f;

        public final int getMaxLines() {
            return maxLines;
        }

        public final float getSpeedLevel1() {
            return speedLevel1;
        }

        public final float getSpeedLevel2() {
            return speedLevel2;
        }

        public final float getSpeedLevel4() {
            return speedLevel4;
        }

        public final float getSpeedLevel5() {
            return speedLevel5;
        }

        public final float getSpeedLevel3() {
            return speedLevel3;
        }


        public final float getSizeLevel4() {
            return sizeLevel4;
        }

        public final float getSizeLevel5() {
            return sizeLevel5;
        }

        public final float getSizeLevel3() {
            return sizeLevel3;
        }

        public final float getSizeLevel2() {
            return sizeLevel2;
        }

        public final float getSizeLevel1() {
            return sizeLevel1;
        }

        public final float getBaseTextSize() {
            return baseTextSize;
        }
    }

    /**
     * A single shared instance lets removeFrameCallback2 match the callback that
     * postFrameCallback2 posted.
     */
    public final DanmuManager.DanmuTraceFrameCallback frameCallback = new DanmuManager.DanmuTraceFrameCallback();

    /**
     * This is a non-static inner class so that doFrame can reach the enclosing manager's
     * danmuViews and postFrameCallback2.
     */
    public final class DanmuTraceFrameCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            for (DanmuView danmuView : danmuViews) {
                danmuView.recycleInvisibleDanmu();
            }
            // Re-post so the views keep receiving frame callbacks
            postFrameCallback2();
        }
    }
}
