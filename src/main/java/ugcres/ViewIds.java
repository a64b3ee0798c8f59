/*
 * Gives view id numbers fixed names, each copied from the R.id field of the same name, for finding
 * views in the story layouts. resources.ViewIds has the same simple name, so the import picks the
 * class.
 */
package ugcres;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ViewIds {
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int cl_image_status = R.id.cl_image_status;
    public static final int cover_img = R.id.cover_img;
    public static final int ftContent = R.id.ftContent;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_delete = R.id.iv_delete;
    public static final int iv_image_selected = R.id.iv_image_selected;
    public static final int iv_status = R.id.iv_status;
    public static final int photoView = R.id.photoView;
    /**
     * tvTitle and tv_title are separate ids with different numbers; a lookup by one does not find
     * a view given the other.
     */
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_des = R.id.tv_des;
    public static final int tv_tag = R.id.tv_tag;
    public static final int tv_title = R.id.tv_title;
    public static final int viewPager = R.id.viewPager;

    private ViewIds() {
    }
}
