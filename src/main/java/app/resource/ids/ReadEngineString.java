/*
 * Holds string resource IDs under short names so callers can reach R.string entries through one
 * class. Each field copies the R.string value of the same name, and nothing is computed or stored
 * beyond that.
 */
package app.resource.ids;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class ReadEngineString {
    public static final int PdElsePage = R.string.PdElsePage;
    public static final int all_chapter_count = R.string.all_chapter_count;
    public static final int collection_exceeds_the_upper_limit = R.string.collection_exceeds_the_upper_limit;
    public static final int first_pay_tips = R.string.first_pay_tips;
    public static final int net_error = R.string.net_error;
    public static final int novel_account = R.string.novel_account;
    public static final int novel_chapter_item_title = R.string.novel_chapter_item_title;
    public static final int novel_pay_price = R.string.novel_pay_price;
    public static final int search_no_description = R.string.search_no_description;
    public static final int success_grade = R.string.success_grade;

    /**
     * Private, so no instance can be made and the class serves only as a namespace for the
     * constants.
     */
    private ReadEngineString() {
    }
}
