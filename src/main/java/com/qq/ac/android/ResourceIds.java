/*
 * Groups a few resource numbers copied from the generated R class: view ids at top level, and
 * color, layout and view ids in nested classes named by kind. None of the classes holds state or
 * can be instantiated from outside.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ResourceIds {
    public static final int go_web = R.id.go_web;
    public static final int go_web_shadow = R.id.go_web_shadow;
    public static final int recycler = R.id.recycler;

    public static final class ColorIds {
        public static final int line_color = R.color.line_color;
        public static final int product_color = R.color.product_color;

        private ColorIds() {
        }
    }

    /**
     * Inside ResourceIds this nested LayoutIds hides the top-level LayoutIds class of the same
     * package, so code here that means the other one has to write its full name.
     */
    public static final class LayoutIds {
        public static final int bookshelf_recommend_a_layout = R.layout.bookshelf_recommend_a_layout;
        public static final int bookshelf_recommend_b_layout = R.layout.bookshelf_recommend_b_layout;

        private LayoutIds() {
        }
    }

    public static final class ViewIds {
        public static final int recommend_a_center = R.id.recommend_a_center;
        public static final int recommend_a_left = R.id.recommend_a_left;
        public static final int recommend_a_right = R.id.recommend_a_right;
        public static final int recommend_b_left = R.id.recommend_b_left;
        public static final int recommend_b_right = R.id.recommend_b_right;

        private ViewIds() {
        }
    }

    private ResourceIds() {
    }
}
