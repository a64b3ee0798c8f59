/*
 * Square tag tile inflated from home_tag_view, with a label, an icon, a frame and an edit badge
 * that starts hidden. Both constructors build the same views and size the tile so three fit across
 * the screen. Getters and setters expose the children. The dragged flag is only stored and read
 * back here.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class HomeTagItemView extends RelativeLayout {
    public TextView textView;
    public ThemeIcon iconEditable;
    public ThemeImageView icon;
    public RelativeLayout frame;
    public boolean dragged;

    public HomeTagItemView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.home_tag_view, this);
        textView = findViewById(R.id.txt);
        iconEditable = findViewById(R.id.icon_editable);
        icon = findViewById(R.id.icon);
        frame = findViewById(R.id.frame);

        // The edit badge stays hidden until setEdiableIconVisibility shows it.
        iconEditable.setVisibility(GONE);
        //计算每个标签的宽度和高度
        int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(ComicApplication.getInstance(), 92))/3;
        // Width is the screen width minus 92 dp, split in three, and is used for the height too;
        // for example, a 1080 px screen at density 3 loses 276 px, leaving 268 px squares.
        this.setLayoutParams(new ViewGroup.LayoutParams(width,width));
    }

    public HomeTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.home_tag_view, this);
        textView = findViewById(R.id.txt);
        iconEditable = findViewById(R.id.icon_editable);
        icon = findViewById(R.id.icon);
        frame = findViewById(R.id.frame);
        iconEditable.setVisibility(GONE);

        //计算每个标签的宽度和高度
        int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(ComicApplication.getInstance(), 92))/3;
        // Same square sizing as the one-argument constructor, so a change to it must be made in
        // both.
        this.setLayoutParams(new ViewGroup.LayoutParams(width,width));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ThemeIcon getIconEditable() {
        return iconEditable;
    }

    public void setIconEditable(ThemeIcon iconEditable) {
        this.iconEditable = iconEditable;
    }

    /**
     * Acts on the current iconEditable, which setIconEditable can replace.
     */
    public void setEdiableIconVisibility(int visibility){
        iconEditable.setVisibility(visibility);
    }

    public ThemeImageView getIcon() {
        return icon;
    }

    public void setIcon(ThemeImageView icon) {
        this.icon = icon;
    }

    public boolean isDragged() {
        return dragged;
    }

    /**
     * Only records the flag; nothing in this class reacts to it.
     */
    public void setDraged(boolean draged) {
        this.dragged = draged;
    }

    public RelativeLayout getFrame() {
        return frame;
    }

    public void setFrame(RelativeLayout frame) {
        this.frame = frame;
    }
}
