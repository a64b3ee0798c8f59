/*
 * Text view that renders its text in a font loaded from the app's assets, so glyph codes show as
 * icons. The attribute constructor picks the asset path, falling back to iconfont.ttf, and setText
 * reapplies the loaded typeface before every text change.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.utils.StringFormatUtils;

public class IconTextView extends AppCompatTextView {
    Typeface typeface;
    Context context;

    public IconTextView(Context context) {
        super(context);
        this.context = context;
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // In the layout editor a monospace placeholder glyph and a logo drawable are shown instead
        // of loading the asset font.
        if (isInEditMode()) {
            setTypeface(Typeface.MONOSPACE);
            setText("图");
            setCompoundDrawables(null, getResources().getDrawable(DrawableRes2.comic_logo), null,
                    null);
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.icontxt);
            String filePath = a.getString(StyleableRes.icontxt_typeface_file);
            if (StringFormatUtils.isBlank(filePath)) {
                filePath = "iconfont.ttf";
            }
            this.setTypeface(filePath);
            a.recycle();
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Guarded because the superclass constructor calls setText before the typeface field is
        // assigned.
        if (typeface != null) {
            setTypeface(typeface);
        }
        super.setText(text, type);
    }

    public void setTypeface(String filePath) {
        // Needs the context field, which is stored only after super returns.
        typeface = Typeface.createFromAsset(context.getAssets(), filePath);
        setTypeface(typeface);
    }
}
