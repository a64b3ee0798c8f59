/*
 * Process-wide singleton that caches comment praise counts, reply counts and praised state in a
 * static map. Keys combine the comic id and the comment id. updateOrInsert writes an entry and
 * stamps it with the current time. Each new insert schedules gcMap on the shared executor, which
 * drops the oldest-stamped entry once the map holds 200 or more. getComments reads a batch. Every
 * map access runs under the instance lock.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.bean.Comment;
import com.qq.ac.android.manager.ThreadManager;

import java.util.HashMap;
import java.util.List;

/**
 * 封装评论相关操作
 */
public class CommentDao {

    private static CommentDao mInstance;

    /**
     * Static and created lazily by whichever synchronized method runs first, with an initial
     * capacity of 200 that matches the eviction threshold.
     */
    private static HashMap<String, Comment> commentHash;


    public static synchronized CommentDao getInstance() {

        if (mInstance == null) {
            mInstance = new CommentDao();
        }
        return mInstance;
    }

    /**
     * Returns a map keyed by the bare comment id and holding only the ids found for this comic.
     * Missing ids are absent, and an empty id list gives an empty map.
     */
    public synchronized HashMap<String, Comment> getComments(String comic_id, List<String> commentIds) {
        if (commentHash == null)
            commentHash = new HashMap<String, Comment>(200);
        HashMap<String, Comment> searchMap = new HashMap<String, Comment>();
        for (String cid : commentIds) {
            if (commentHash.containsKey(getSearchKey(comic_id, cid))) {
                searchMap.put(cid, commentHash.get(getSearchKey(comic_id, cid)));
            }
        }
        return searchMap;
    }

    public synchronized void updateOrInsert(String comicId, String commentId, int good, int reply, boolean IsPraise) {
        if (commentHash == null)
            commentHash = new HashMap<String, Comment>(200);
        String searchKey = getSearchKey(comicId, commentId);
        // An existing entry has its counts overwritten. isPraised is only ever raised to true here
        // and never cleared.
        if (commentHash.containsKey(searchKey)) {
            Comment comment = commentHash.get(searchKey);
            comment.goodCount = good;
            comment.replyCount = reply;

            //点过赞之后本地一直认为已点
            if (IsPraise) {
                comment.isPraised = true;
            }
            updateTime(comment);
            commentHash.put(searchKey, comment);
        } else {
            Comment comment = new Comment();
            comment.commentId = commentId;
            comment.goodCount = good;
            comment.replyCount = reply;
            if (IsPraise) {
                comment.isPraised = true;
            }
            updateTime(comment);
            // Eviction is queued on an executor and waits for this lock, so it runs after the put
            // below.
            ThreadManager.getExecutor().execute(new Thread() {
                @Override
                public void run() {
                    super.run();
                    gcMap();
                }
            });
            commentHash.put(searchKey, comment);
        }
    }

    /**
     * Not synchronized, but it only concatenates its arguments: comic "12" with comment "5" gives
     * "12_5".
     */
    public String getSearchKey(String comicId, String commentId) {
        return comicId + "_" + commentId;
    }

    /**
     * Scans every entry for the largest age (now minus its stored time) and removes that single
     * oldest entry. Because each insert schedules one call, the map stays near 200 entries. If no
     * entry has a positive age, the containsKey check leaves the map unchanged.
     */
    public synchronized void gcMap() {
        if (commentHash != null && commentHash.keySet().size() >= 200) {
            long mtime = 0;
            String removeKey = "";
            for (String key : commentHash.keySet()) {
                // Requires every entry's date to be the millisecond string written by updateTime;
                // any other value fails Long.parseLong.
                long t = System.currentTimeMillis() - Long.parseLong(commentHash.get(key).getDate());
                if (t > mtime) {
                    mtime = t;
                    removeKey = key;
                }
            }
            if (commentHash.containsKey(removeKey)) {
                commentHash.remove(removeKey);
            }
        }
    }

    /**
     * Stores epoch milliseconds as a decimal string, the format gcMap parses back to compute age.
     */
    public void updateTime(Comment comment) {
        comment.date = String.valueOf(System.currentTimeMillis());
    }
}
