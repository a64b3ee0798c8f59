/*
 * Names five layout numbers for the story screens, each holding its R.layout value. It shares its
 * simple name with resources.LayoutRes, so the import decides which class code reads.
 */
package ugcres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutRes {
    public static final int activity_story_image_preview = R.layout.activity_story_image_preview;
    public static final int activity_ugc_story_create = R.layout.activity_ugc_story_create;
    public static final int adapter_story_image_preview = R.layout.adapter_story_image_preview;
    public static final int adapter_story_image_select = R.layout.adapter_story_image_select;
    public static final int dialog_delete_confirm = R.layout.dialog_delete_confirm;

    private LayoutRes() {
    }
}
