/*
 * Manages short-video playback and preloading with a small pool of TVK player helpers keyed by
 * vid. Helpers live in an LRU cache of five vids; when an entry leaves it by eviction or removal,
 * its vid leaves the preload queue and the helper is stopped and, if it still holds a player,
 * moved to a recycled list of five from which new helpers are drawn first. The preload queue marks
 * vids already preloading or started, so repeats are skipped and playVideo can choose its path. A
 * video ending, or stopPreload, removes its entry and so recycles its helper.
 */
package com.qq.ac.lib.player.controller.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import com.qq.ac.lib.player.controller.util.LogUtils;
import com.qq.ac.lib.player.controller.view.IPreload;
import com.qq.ac.lib.player.controller.view.IShortView;
import com.qq.ac.lib.player.controller.view.TVKPlayerHelper;
import com.qq.ac.lib.player.controller.view.TVKShortPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TVKShortPlayerManager implements IShortPlayerManager {

    /**
     * Static, so onPause and onResume of any manager flip it for all; while false, playVideo
     * reports a paused video as loaded without calling pausePlayback.
     */
    public static boolean resumeEnabled = true;

    /**
     * LruCache counts entries here, so caching a sixth vid evicts the least recently used one
     * through MyLruCache.entryRemoved.
     */
    public final MyLruCache cache = new MyLruCache(5);

    public final Dirty dirtyPlayers = new Dirty(5);
    /**
     * Vids that have started preloading or playing; a vid leaves this list only when its cache
     * entry is removed.
     */
    public final ArrayList<String> preloadQueue = new ArrayList<>();

    private TVKShortPlayerManager() {
    }

    public static TVKShortPlayerManager newInstance() {
        return new TVKShortPlayerManager();
    }

    /**
     * 播放状态监听器
     */
    public interface IPlayState {
        public void onVideoEnd(String vid);

        void onVideoStop(String vid);
    }

    /**
     * 播放视频
     */
    @Override
    public void play(Context context, String vid, long seekPosition, IShortView shortView, IVideoLoad loadProgress) {
        // Views other than TVKShortPlayer and empty vids are ignored without calling loadProgress.
        if ((shortView instanceof TVKShortPlayer) && !TextUtils.isEmpty(vid)) {
            playVideo(context, vid, seekPosition, (TVKShortPlayer) shortView, loadProgress);
        }
    }

    /**
     * 后台预加载
     */
    @Override
    public void preload(Context context, String vid, Pair<Integer, Integer> videoWH) {
        if (!TextUtils.isEmpty(vid)) {
            preloadVideo(context, vid, videoWH);
        }
    }

    @Override
    public void continuePlay(IShortView shortView) {
        shortView.continuePlay();
    }

    /**
     * 清理缓存数据
     */
    @Override
    public void clearCache() {
        // Only recycled helpers are stopped and released here; helpers still in the LRU cache are
        // kept.
        Iterator<IPreload> it = dirtyPlayers.iterator();
        while (it.hasNext()) {
            IPreload helper = it.next();
            helper.stop();
            helper.release();
            it.remove();
        }
    }

    /**
     * 清除正在预加载视频
     */
    @Override
    public void stopPreload(String vid) {
        LogUtils.d("ShortVideoPlayer", "触发 stopPreload  vid =" + vid);
        removePreload(vid);
    }

    /**
     * 暂停播放
     */
    @Override
    public void pauseVideo(Context context, String vid, IShortView shortView) {
        LogUtils.w("ShortVideoPlayer", "暂停播放视频 : vid = " + vid);
        if (shortView instanceof TVKShortPlayer) {
            // Unmutes the view before detaching its helper; context and vid serve only the log.
            shortView.setMuted(false);
            ((TVKShortPlayer) shortView).resetHelper();
        }
    }

    public final synchronized void preloadVideo(Context context, String vid, Pair<Integer, Integer> videoWH) {
        // An already queued vid returns early, so a second preload call for the same vid starts
        // nothing.
        if (preloadQueue.contains(vid)) {
            LogUtils.d("ShortVideoPlayer", "已经预加载过了---vid = " + vid);
            return;
        }
        IPreload preload;
        // A miss takes the oldest recycled helper, or builds a new one, and caches it under vid,
        // which may evict another vid and recycle its helper.
        if (cache.get(vid) == null) {
            preload = pollDirtyPreload(null);
            if (preload == null) {
                preload = new TVKPlayerHelper(context);
            }
            cache.put(vid, preload);
        } else {
            LogUtils.d("ShortVideoPlayer", "add  使用缓存的播放器--> vid = " + vid);
            preload = cache.get(vid);
        }
        startPreload(preload, vid, videoWH);
        preloadQueue.add(vid);
    }

    /**
     * 回收IPreload
     */
    public final synchronized void recyclePreload(IPreload helper) {

        helper.stopPreload();
        helper.stop();
        // Helpers with no player are only stopped and dropped; others lose their video view and
        // join the recycled list, which may push out and release its oldest entry.
        if (helper instanceof TVKPlayerHelper && !((TVKPlayerHelper) helper).hasNoPlayer()) {
            ((TVKPlayerHelper) helper).updatePlayerVideoView2(null);
            dirtyPlayers.add(helper);
        }
    }

    public final synchronized void removePreload(String vid) {
        removePreloadEntry(vid);
    }

    /**
     * 优先从回收列表中取出可复用的IPreload
     */
    public final synchronized IPreload pollDirtyPreload(IPreload helper) {
        if (!dirtyPlayers.isEmpty()) {
            // Takes the oldest recycled helper; with an empty list the argument comes back
            // unchanged, so callers passing null get null when there is nothing to reuse.
            helper = dirtyPlayers.remove(0);
        }
        return helper;
    }

    public final void playVideo(Context context, String vid, long msec, TVKShortPlayer mVideoPlayer, IVideoLoad loadProgress) {
        if (mVideoPlayer == null) {
            LogUtils.e("ShortVideoPlayer", "mVideoPlayer  is null");
            return;
        }
        LogUtils.d("ShortVideoPlayer", "请求播放视频 vid = " + vid);

        // Fast path: the view still holds a player and the vid was preloaded or played before, so
        // playback starts at once without touching the cache.
        if (!mVideoPlayer.isPlayerNull() && preloadQueue.contains(vid)) {
            mVideoPlayer.startPlay(vid, msec, new IPlayState() {
                @Override
                public void onVideoEnd(String vid) {
                    handleVideoEnd(TVKShortPlayerManager.this, vid);
                }

                @Override
                public void onVideoStop(String vid) {
                }
            }, loadProgress);
        } else {
            // The cast holds for every helper this class caches, since it caches only new
            // TVKPlayerHelpers or recycled ones, and recyclePreload admits only TVKPlayerHelpers.
            TVKPlayerHelper helper = (TVKPlayerHelper) obtainPreload(context, vid);
            // The helper already holds a player for a queued vid, so the view binds to it and then
            // follows the paused, preparing or ready branch below.
            if (!helper.hasNoPlayer() && preloadQueue.contains(vid)) {
                mVideoPlayer.setHelper(helper);
                if (mVideoPlayer.getVideoView() != null) {
                    mVideoPlayer.releasePlayer();
                }
                // A paused view calls pausePlayback only while resumeEnabled is true; in both
                // cases the caller is told loading succeeded and nothing is opened.
                if (mVideoPlayer.isPausedState()) {
                    if (resumeEnabled) {
                        mVideoPlayer.pausePlayback();
                    }
                    loadProgress.onLoadComplete(true);
                    LogUtils.w("ShortVideoPlayer", "视频只是被暂停，进行续播 vid = " + vid);
                } else if (mVideoPlayer.isPreparing()) {
                    mVideoPlayer.openAndStartPlay(vid, msec, new IPlayState() {
                        @Override
                        public void onVideoEnd(String vid) {
                            handleVideoEnd(TVKShortPlayerManager.this, vid);
                        }

                        @Override
                        public void onVideoStop(String vid) {
                        }
                    }, loadProgress);
                    LogUtils.w("ShortVideoPlayer", "列表中有相同数据 从头开始播放 vid = " + vid);
                } else {
                    mVideoPlayer.startPlay(vid, msec, new IPlayState() {
                        @Override
                        public void onVideoEnd(String vid) {
                            handleVideoEnd(TVKShortPlayerManager.this, vid);
                        }

                        @Override
                        public void onVideoStop(String vid) {
                        }
                    }, loadProgress);
                    LogUtils.w("ShortVideoPlayer", "视频已加入预加载队列，进行预加载播放  vid = " + vid);
                }
            } else {
                // The helper has no player yet or the vid was never queued, so the video is opened
                // fresh unless the view is paused or stopped.
                mVideoPlayer.setHelper(helper);
                if (mVideoPlayer.getVideoView() != null) {
                    mVideoPlayer.releasePlayer();
                }
                if (mVideoPlayer.isPausedState()) {
                    if (resumeEnabled) {
                        mVideoPlayer.pausePlayback();
                    }
                    loadProgress.onLoadComplete(true);
                    LogUtils.w("ShortVideoPlayer", "直接播放的视频被暂停了  续播  vid = " + vid);
                } else if (!mVideoPlayer.isStopped()) {
                    if (!mVideoPlayer.isPlayerNull()) {
                        // 清理掉player上一份数据后重新绑定helper
                        mVideoPlayer.stopPlayer();
                        mVideoPlayer.resetHelper();
                        mVideoPlayer.setHelper(helper);
                        if (mVideoPlayer.getVideoView() != null) {
                            mVideoPlayer.releasePlayer();
                        }
                    }
                    mVideoPlayer.openAndStartPlay(vid, msec, new IPlayState() {
                        @Override
                        public void onVideoEnd(String vid) {
                            handleVideoEnd(TVKShortPlayerManager.this, vid);
                        }

                        @Override
                        public void onVideoStop(String vid) {
                        }
                    }, loadProgress);
                    // Queued after opening, so a later play of this vid while the view keeps its
                    // player takes the fast path.
                    preloadQueue.add(vid);
                }
            }
        }
        LogUtils.d("ShortVideoPlayer", "总播放器个数：=" + (cache.size() + dirtyPlayers.size()) + ",map=" + cache.size()
                + ",dirty=" + dirtyPlayers.size());
    }

    /**
     * 启动预加载
     */
    public final void startPreload(IPreload helper, String vid, Pair<Integer, Integer> videoWH) {
        LogUtils.d("ShortVideoPlayer", "vid = " + vid + " 添加到预加载队列");
        // One state listener per preload; when the video ends, its vid's cache entry is removed
        // and the helper recycled.
        helper.preload(vid, new IPlayState() {
            @Override
            public void onVideoEnd(String vid) {
                handleVideoEnd(TVKShortPlayerManager.this, vid);
            }

            @Override
            public void onVideoStop(String vid) {
            }
        }, videoWH);
    }

    /**
     * Removing the cache entry triggers MyLruCache.entryRemoved, which clears the queue entry and
     * recycles the helper.
     */
    public static void handleVideoEnd(TVKShortPlayerManager manager, String vid) {
        manager.removePreload(vid);
    }

    @Override
    public void onPause() {
        resumeEnabled = false;
    }

    @Override
    public void onResume() {
        resumeEnabled = true;
    }

    public final synchronized IPreload removePreloadEntry(String vid) {
        LogUtils.w("ShortVideoPlayer", "vid = " + vid + " 已经移除出预加载队列");
        // Returns the removed helper, or null if vid was not cached; a hit fires entryRemoved
        // before returning.
        return cache.remove(vid);
    }


    public final synchronized IPreload obtainPreload(Context context, String vid) {
        // A hit refreshes vid's LRU position; a miss fills the slot the same way preloadVideo
        // does, but without starting a preload or queueing the vid.
        IPreload helper = cache.get(vid);
        if (helper == null) {
            helper = pollDirtyPreload(helper);
            if (helper == null) {
                helper = new TVKPlayerHelper(context);
            }
            cache.put(vid, helper);
        }
        return helper;
    }

    /**
     * 继承LruCache 来改变移除集合的行为
     */
    public class MyLruCache extends LruCache<String, IPreload> {

        public MyLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public void entryRemoved(boolean evicted, String key, IPreload oldValue, IPreload newValue) {
            LogUtils.d("ShortVideoPlayer", "从一级缓存中移除 =" + key);
            if (oldValue != null) {
                // 从缓存中移除出，预加载列表中也要移除
                preloadQueue.remove(key);
                releasePreload(TVKShortPlayerManager.this, oldValue);
                IPreload.preloadedVids.remove(key);
            }
            super.entryRemoved(evicted, key, oldValue, newValue);
        }
    }

    @Override
    public void release() {
        // snapshot returns a copy, so removing through the iterator and clearing the map leave the
        // cache untouched; evictAll below empties it.
        Map<String, IPreload> map = cache.snapshot();
        Iterator<Map.Entry<String, IPreload>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, IPreload> entry = it.next();
            String key = entry.getKey();
            IPreload value = entry.getValue();
            value.release();
            it.remove();
            IPreload.preloadedVids.remove(key);
        }
        map.clear();
        // evictAll runs entryRemoved for each remaining entry, so every helper released above also
        // passes through recyclePreload; any that join the recycled list are handled by the loop
        // below.
        cache.evictAll();

        int size = dirtyPlayers.size();
        for (int i = 0; i < size; i++) {
            IPreload helper = dirtyPlayers.get(i);
            if (helper != null) {
                helper.release();
            }
        }
        dirtyPlayers.clear();
    }

    /**
     * 回收的IPreload列表，超出容量时释放最早加入的
     */
    public static class Dirty extends ArrayList<IPreload> {

        private int max_size;

        public Dirty(int max_size) {
            this.max_size = max_size;
        }

        private void entryRemoved(IPreload oldValue) {
            LogUtils.d("ShortVideoPlayer", "dirty 已满，移除 " + oldValue);
            if (oldValue != null) {
                oldValue.stop();
                oldValue.release();
            }
        }

        @Override
        public boolean add(IPreload object) {
            // With a cap of five, adding a sixth helper first removes index 0, the oldest, then
            // stops and releases it.
            if (size() + 1 > max_size) {
                IPreload oldValue = remove(0);
                entryRemoved(oldValue);
            }
            return super.add(object);
        }

        /**
         * Both remove overloads only delegate, so removals never release a helper; only overflow
         * in add does.
         */
        @Override
        public boolean remove(Object object) {
            return super.remove(object);
        }

        @Override
        public IPreload remove(int index) {
            IPreload oldValue = super.remove(index);
            return oldValue;
        }
    }

    public static void releasePreload(TVKShortPlayerManager manager, IPreload helper) {
        manager.recyclePreload(helper);
    }
}
