/*
 * Pools TopicIndentationCardView instances. preloadItems builds them while the current thread's
 * message queue is idle, obtainTopicItem hands out a pooled view or creates one, and
 * recycleTopicItem puts views back. createdCount counts views made by either path, so preloading
 * stops once ten exist in total.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.NonNull;

import com.qq.ac.android.community.TopicIndentationCardView;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.TraceUtil;

import java.util.ArrayList;

public class ChapterTopicPreload {

    public ArrayList<TopicIndentationCardView> cache = new ArrayList<>();
    public int createdCount = 0;
    public Context context;

    public ChapterTopicPreload(Context context) {
        this.context = context;
    }

    /**
     * The finally ends the trace section even if construction throws.
     */
    public final TopicIndentationCardView createTopicItem() {
        createdCount++;
        try {
            TraceUtil.beginTrace("createChapterTopicItem");
            return new TopicIndentationCardView(context);
        } finally {
            TraceUtil.endTrace();
        }
    }

    @NonNull
    public TopicIndentationCardView obtainTopicItem() {
        if (cache.isEmpty()) {
            LogUtil.debug("ChapterTopicPreload", "getChapterTopicItem: new ChapterTopicItem");
            return createTopicItem();
        }
        // Views leave from the front and return at the back, so the oldest pooled view is reused
        // first.
        return cache.remove(0);
    }

    // 主线程空闲时预先创建，最多创建 10 个
    public void preloadItems() {
        // Looper.myQueue needs a thread with a looper, and views are built on that thread.
        // Returning true keeps the handler for the next idle pass, one view per pass; false
        // removes it.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (createdCount < 10) {
                    LogUtil.debug("ChapterTopicPreload", "queueIdle: new ChapterTopicItem" + cache.size());
                    cache.add(createTopicItem());
                    return true;
                }
                return false;
            }
        });
    }

    public void recycleTopicItem(TopicIndentationCardView view) {
        // Once ten views are pooled, any returned view is dropped.
        if (cache.size() < 10) {
            cache.add(view);
        }
        LogUtil.debug("ChapterTopicPreload", "recycleChapterTopicItem: " + cache.size());
    }
}
