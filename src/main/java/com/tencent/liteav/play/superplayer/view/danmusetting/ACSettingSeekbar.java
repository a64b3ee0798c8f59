/*
 * A settings row that inflates a layout into itself and exposes a title, a description and a
 * BubbleSeekBar. Each constructor calls init, so the three child fields are set before any setter
 * or getter is used.
 */
package com.tencent.liteav.play.superplayer.view.danmusetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public class ACSettingSeekbar extends ConstraintLayout {

    private TextView title;
    private BubbleSeekBar seekBar;
    private TextView desc;

    public ACSettingSeekbar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // why findViewById below can find them.
        LayoutInflater.from(context).inflate(LayoutRes2.ac_seek, this);
        title = findViewById(ViewIds.title);
        seekBar = findViewById(ViewIds.seekbar);
        desc = findViewById(ViewIds.desc);
    }

    public BubbleSeekBar getSeekBar() {
        return seekBar;
    }

    public void setDesc(String string) {
        desc.setText(string);
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    public ACSettingSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ACSettingSeekbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
