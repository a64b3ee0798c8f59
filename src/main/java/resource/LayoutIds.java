package resource;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int fragment_create_story = R.layout.fragment_create_story;
    public static final int fragment_create_story_photo = R.layout.fragment_create_story_photo;
    public static final int item_fragment_indicate = R.layout.item_fragment_indicate;

    private LayoutIds() {
    }
}
