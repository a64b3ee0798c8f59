/*
 * Copies view ids into one holder with no state. Each field equals the R.id field of the same
 * name, listed alphabetically.
 */
package pa;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class IdRes2 {
    /**
     * A name here that no resource declares stops the build at its R reference.
     */
    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_one = R.id.iv_one;
    public static final int iv_super_topic = R.id.iv_super_topic;
    public static final int lin_bg = R.id.lin_bg;
    public static final int lin_block = R.id.lin_block;
    public static final int lin_cancel = R.id.lin_cancel;
    public static final int lin_head_box = R.id.lin_head_box;
    public static final int lin_one = R.id.lin_one;
    public static final int lin_super_topic = R.id.lin_super_topic;
    public static final int lin_two = R.id.lin_two;
    public static final int msg_bg = R.id.msg_bg;
    public static final int msg_block = R.id.msg_block;
    public static final int msg_one = R.id.msg_one;
    public static final int msg_super_topic = R.id.msg_super_topic;

    /**
     * The private constructor keeps the holder from being instantiated; callers read its static
     * fields only.
     */
    private IdRes2() {
    }
}
