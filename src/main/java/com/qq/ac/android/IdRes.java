/*
 * Gathers view id resource numbers copied from R.id, with the ids belonging to an action bar kept
 * in the nested class ActionBarIds. Neither class holds state or can be instantiated from outside.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class IdRes {
    /**
     * This int field and the nested class below share the name ActionBarIds, which Java allows
     * because fields and types are looked up separately; in an expression such as
     * IdRes.ActionBarIds the field is chosen, so the nested class is reached where a type is
     * expected, for example through an import.
     */
    public static final int ActionBarIds = R.id.ActionBarIds;
    public static final int bottom_float_collect_card = R.id.bottom_float_collect_card;
    public static final int bottom_float_collect_count = R.id.bottom_float_collect_count;
    public static final int bottom_float_collect_state = R.id.bottom_float_collect_state;
    public static final int bottom_float_comment = R.id.bottom_float_comment;
    public static final int bottom_float_comment_icon = R.id.bottom_float_comment_icon;
    public static final int bottom_float_iron_layout = R.id.bottom_float_iron_layout;
    public static final int bottom_float_start_read = R.id.bottom_float_start_read;
    public static final int item_bottom_float = R.id.item_bottom_float;
    public static final int iv_center_layout = R.id.iv_center_layout;
    public static final int iv_center_light = R.id.iv_center_light;
    public static final int iv_center_volume = R.id.iv_center_volume;
    public static final int progress_pb_bar = R.id.progress_pb_bar;

    public static final class ActionBarIds {
        public static final int btn_actionbar_back = R.id.btn_actionbar_back;
        public static final int btn_order = R.id.btn_order;
        public static final int btn_right = R.id.btn_right;
        public static final int retry_button = R.id.retry_button;
        public static final int test_netdetect = R.id.test_netdetect;
        public static final int title_container_left = R.id.title_container_left;
        public static final int title_container_right = R.id.title_container_right;
        public static final int tv_actionbar_title = R.id.tv_actionbar_title;

        private ActionBarIds() {
        }
    }

    private IdRes() {
    }
}
