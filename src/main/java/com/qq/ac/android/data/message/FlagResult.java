/*
 * Collects counts per notification category into a map. Chainable put methods build it, and
 * lookups report a missing category as -1, so callers can tell a category that was never set apart
 * from one set to zero.
 */
package com.qq.ac.android.data.message;

import com.qq.ac.android.bean.MessageCount;

import java.util.HashMap;

public class FlagResult {
    public enum Type {
        SOLUTION,
        FEEDBACK,
        MESSAGE_SYSTEM,
        MESSAGE_COMMENT,
        USER_TASK,
        LEVEL_PRIVILEGE
    }

    /**
     * Holds only the categories that were explicitly put; getNewCount turns an absent category
     * into -1.
     */
    HashMap<Type, Integer> map;

    public FlagResult() {
        if(map == null){
            map = new HashMap<>();
        }
    }

    public int getNewCount(Type type) {
        if(map.containsKey(type)){
            return map.get(type);
        } else {
            return -1;
        }
    }

    /**
     * Adds two categories and treats a missing one as 0 as long as the other exists. So 3 plus
     * missing gives 3, 0 plus 0 gives 0, and missing plus missing gives -1.
     */
    public int getNewCount(Type type1, Type type2){
        int res1 = getNewCount(type1);
        int res2 = getNewCount(type2);
        if(res1 != -1 || res2 != -1){
            if(res1 == -1){
                res1 = 0;
            }
            if(res2 == -1){
                res2 = 0;
            }
            return res1 + res2;
        } else {
            return -1;
        }
    }

    /**
     * Overwrites any earlier count for the same type and returns this, so calls can be chained.
     */
    private FlagResult putCount(Type type, int count){
        map.put(type, count);
        return this;
    }

    public FlagResult putCommentCount(int count){
        return putCount(Type.MESSAGE_COMMENT, count);
    }

    public FlagResult putTaskCount(int count) {
        return putCount(Type.USER_TASK, count);
    }

    public FlagResult putSystemCount(int count) {
        return putCount(Type.MESSAGE_SYSTEM, count);
    }

    public FlagResult putFeedCount(int count) {
        return putCount(Type.FEEDBACK, count);
    }

    public FlagResult putSolutionCount(int count) {
        return putCount(Type.SOLUTION, count);
    }

    public FlagResult putLevelCount(int count) {
        return putCount(Type.LEVEL_PRIVILEGE, count);
    }

    /**
     * Fills both the comment and system categories from one MessageCount; notice must not be null.
     */
    public FlagResult putNoticeCount(MessageCount notice){
        putCount(Type.MESSAGE_COMMENT, notice.user_notice_count);
        putCount(Type.MESSAGE_SYSTEM, notice.system_notice_count);
        return this;
    }

    /**
     * Stays true until at least one put method has run.
     */
    public boolean isEmpty() {
        return (map == null || map.isEmpty()) ? true : false;
    }
}
