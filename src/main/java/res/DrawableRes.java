/*
 * Holds drawable resource ids, each equal to the R.drawable field of the same name, for callers
 * that set them as images or backgrounds or load them through Resources.
 */
package res;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class DrawableRes {
    public static final int add = R.drawable.add;
    public static final int arrow_guide = R.drawable.arrow_guide;
    public static final int bg_discount_card_button_left_big = R.drawable.bg_discount_card_button_left_big;
    public static final int bg_discount_card_button_right_big = R.drawable.bg_discount_card_button_right_big;
    public static final int ic_community_pic = R.drawable.ic_community_pic;
    public static final int jinghao = R.drawable.jinghao;
    public static final int number_tip = R.drawable.number_tip;
    /**
     * number_tip and number_tip_gray, like reinput_tip and reinput_tip_gray, are separate ids;
     * switching between the two means setting the other id, as no state is held here.
     */
    public static final int number_tip_gray = R.drawable.number_tip_gray;
    public static final int reinput_tip = R.drawable.reinput_tip;
    public static final int reinput_tip_gray = R.drawable.reinput_tip_gray;
    public static final int round_arrow_right = R.drawable.round_arrow_right;
    public static final int use_decoration_btn_welrotor_bg = R.drawable.use_decoration_btn_welrotor_bg;

    private DrawableRes() {
    }
}
