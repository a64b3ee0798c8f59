package app;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int activity_article_draft = R.layout.activity_article_draft;
    public static final int fragment_draft_check = R.layout.fragment_draft_check;
    public static final int fragment_rich_editor = R.layout.fragment_rich_editor;
    public static final int item_draft = R.layout.item_draft;

    private LayoutIds() {
    }
}
