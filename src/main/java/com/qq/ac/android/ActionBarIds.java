package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ActionBarIds {

    public static final class ViewIds {
        public static final int btn_actionbar_back = R.id.btn_actionbar_back;
        public static final int tv_actionbar_title = R.id.tv_actionbar_title;

        private ViewIds() {
        }
    }

    private ActionBarIds() {
    }
}
