package resources;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name.
 */
public final class Styleable {
    public static final int[] ThemeTextView = R.styleable.ThemeTextView;
    public static final int ThemeTextView_text_type = R.styleable.ThemeTextView_text_type;

    private Styleable() {
    }
}
