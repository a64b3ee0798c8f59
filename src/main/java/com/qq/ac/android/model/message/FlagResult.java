/*
 * Holds one integer flag per Type. getFlag returns -1 for any type never set, and setFeedback is
 * the only public way to store a value.
 */
package com.qq.ac.android.model.message;

import java.util.HashMap;

public class FlagResult {
    /**
     * Keyed by the enum, so setting the same type again overwrites the earlier value.
     */
    HashMap<Type, Integer> flags = new HashMap<>();

    public FlagResult() {
        if (flags == null) {
            flags = new HashMap<>();
        }
    }

    public int getFlag(Type key) {
        int ret = -1;
        if (flags.containsKey(key)) {
            ret = flags.get(key);
        }
        return ret;
    }

    /**
     * Returns this so setter calls can be chained.
     */
    private FlagResult setFlag(Type key, int value) {
        flags.put(key, value);
        return this;
    }

    public FlagResult setFeedback(int feedback) {
        return setFlag(Type.FEEDBACK, feedback);
    }

    public enum Type {
        SOLUTION,
        FEEDBACK,
        MESSAGE_SYSTEM,
        MESSAGE_COMMENT,
        USER_TASK,
        LEVEL_PRIVILEGE
    }
}
