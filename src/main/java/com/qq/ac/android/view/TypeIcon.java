/*
 * A rounded label whose background and text color come from a type key. applyTypeStyle maps the
 * stored type string to a drawable and a color, and setType stores a new key and reapplies the
 * style. The constructors center and pad the text, then apply the default green type. getColorList
 * gives the four color keys in random order so callers can vary label colors.
 */
package com.qq.ac.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.ac.android.utils.ScreenUtils;

import resources.DrawableRes2;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("AppCompatCustomView")
public class TypeIcon extends TextView {

    private String type = "type_green";

    private void setupView() {
        setGravity(Gravity.CENTER);
        // The horizontal padding is converted from 8 dp, while the vertical padding is 2 raw
        // pixels.
        setPadding(ScreenUtils.dpToPxWithContext(getContext(), 8.0F), 2, ScreenUtils.dpToPxWithContext(getContext(), 8.0F), 2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public TypeIcon(Context context) {
        super(context);
        setupView();
        applyTypeStyle("");
    }

    public TypeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
        applyTypeStyle("");
    }

    public TypeIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
        applyTypeStyle("");
    }

    public void setTextStr(String text) {
        setText(text);
    }

    /**
     * Each call builds and shuffles a new list, so the order differs between calls. The list holds
     * only green, blue, yellow and red, never grey, orange or novel.
     */
    public static ArrayList<String> getColorList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("type_green");
        list.add("type_blue");
        list.add("type_yellow");
        list.add("type_red");
        Collections.shuffle(list);
        return list;
    }

    public void setType(String type) {
        this.type = type;
        applyTypeStyle("");
    }

    /**
     * The branch is chosen by the stored type field.
     */
    public void applyTypeStyle(String style) {
        // A null type makes the String switch throw a NullPointerException. A key that matches no
        // case leaves the previous background and color in place.
        switch (type) {
            case "type_green":
                setBackgroundResource(DrawableRes2.comic_type_green);
                setTextColor(Color.parseColor("#3ec473"));
                break;
            case "type_blue":
                setBackgroundResource(DrawableRes2.comic_type_blue);
                setTextColor(Color.parseColor("#639ddc"));
                break;
            case "type_yellow":
                setBackgroundResource(DrawableRes2.comic_type_yellow);
                setTextColor(Color.parseColor("#faad41"));
                break;
            case "type_red":
                setBackgroundResource(DrawableRes2.comic_type_red);
                setTextColor(Color.parseColor("#fe6e6e"));
                break;
            case "type_grey":
                setBackgroundResource(DrawableRes2.comic_type_grey);
                setTextColor(Color.parseColor("#ffffff"));
                break;
            case "type_orange":
                setBackgroundResource(DrawableRes2.comic_type_orange);
                setTextColor(Color.parseColor("#ffffff"));
                break;
            case "type_novel":
                setBackgroundResource(DrawableRes2.comic_type_novel);
                setTextColor(Color.parseColor("#ffffff"));
                break;
        }
        // Requests a redraw so the new background and color are painted.
        invalidate();
    }
}
