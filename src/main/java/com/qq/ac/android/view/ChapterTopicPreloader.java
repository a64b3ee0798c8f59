/*
 * Keeps a pool of prebuilt topic card views so that a caller can take one without building it at
 * that moment. startPreload adds an idle handler to the calling thread's message queue. Each idle
 * pass builds one card, and the handler stays registered until ten cards have been built in total.
 * obtainCard takes pooled cards first and builds a new one only when the pool is empty.
 * recycleCard puts cards back, up to ten, and stopPreload removes the idle handler.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.qq.ac.android.community.TopicIndentationCardView;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.TraceUtil;

import java.util.ArrayList;

import app.log.LogsManager;

public class ChapterTopicPreloader {


    private final Context context;
    private final ArrayList<TopicIndentationCardView> cardPool = new ArrayList<>();

    /**
     * Counts every card built, including cards built on demand in obtainCard, and never goes down.
     * Idle preloading therefore stops for good once ten cards exist in total, even if the pool has
     * since been emptied.
     */
    private int createdCount = 0;
    private static final int MAX_CREATE_NUM = 10;
    /**
     * Held in one field so that stopPreload removes the same handler object that startPreload
     * added.
     */
    private final MessageQueue.IdleHandler idleHandler = this::onQueueIdle;

    public ChapterTopicPreloader(Context context) {
        this.context = context;
    }

    /**
     * 创建一个 ChapterTopicItem
     */
    private TopicIndentationCardView createCard() {
        createdCount++;
        try {
            TraceUtil.beginTrace("createChapterTopicItem");
            return new TopicIndentationCardView(context);
        } finally {
            TraceUtil.endTrace();
        }
    }

    /**
     * 主线程空闲时预加载一个 ChapterTopicItem，返回是否继续预加载
     */
    private boolean onQueueIdle() {
        boolean needMore = false;
        // Returning true keeps the handler registered, so the next idle pass builds another card;
        // returning false makes the queue drop it. Example: with createdCount at 9, one card is
        // added, the count reaches 10, and the next pass returns false.
        if (createdCount < MAX_CREATE_NUM) {
            LogUtil.info("ChapterTopicPreload", "queueIdle: new ChapterTopicItem " + cardPool.size());
            // 每次空闲，只预加载一个 ChapterTopicItem
            cardPool.add(createCard());
            needMore = true;
        }
        LogsManager.debug("ChapterTopicPreload", "queueIdle: preload finish");
        return needMore;
    }

    /**
     * 获取一个 ChapterTopicItem
     */
    @NonNull
    public TopicIndentationCardView obtainCard() {
        if (cardPool.isEmpty()) {
            LogUtil.info("ChapterTopicPreload", "getChapterTopicItem: new ChapterTopicItem");
            return createCard();
        } else {
            // Hands out the oldest pooled card first.
            return cardPool.remove(0);
        }
    }

    /**
     * 在主线程执行
     * 在主线程空闲时预加载 ChapterTopicItem
     */
    @MainThread
    public void startPreload() {
        LogsManager.debug("ChapterTopicPreload", "preload: ");
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    /**
     * 回收 ChapterTopicItem
     */
    public void recycleCard(TopicIndentationCardView cardView) {
        // Caps the pool at MAX_CREATE_NUM; a card returned to a full pool is simply not kept.
        if (cardPool.size() < MAX_CREATE_NUM) {
            cardPool.add(cardView);
        }
        LogUtil.info("ChapterTopicPreload", "recycleChapterTopicItem: " + cardPool.size());
    }

    /**
     * 在主线程执行
     * 停止预加载
     */
    @MainThread
    public void stopPreload() {
        LogsManager.debug("ChapterTopicPreload", "release: ");
        Looper.myQueue().removeIdleHandler(idleHandler);
    }
}
