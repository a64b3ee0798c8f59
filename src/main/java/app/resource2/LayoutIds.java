package app.resource2;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    public static final int adapter_story_image_preview = R.layout.adapter_story_image_preview;
    public static final int adapter_story_image_select = R.layout.adapter_story_image_select;

    private LayoutIds() {
    }
}
