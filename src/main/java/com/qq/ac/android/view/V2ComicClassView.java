/*
 * Builds the tile in code as a vertical stack: an image view the tile's full width, above a
 * centred text view, with setComicClassV2Data filling both from one ComicClassV2.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.api.data.ComicClassV2;

import app.image.ImageLoader2;

/**
 * One class tile of the class list: the class's picture with its title below it.
 */
public class V2ComicClassView extends LinearLayout {

    private final ImageView cover;
    private final TextView title;

    public V2ComicClassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setAdjustViewBounds(true);
        // With adjustViewBounds on, this WRAP_CONTENT height follows the loaded picture's aspect
        // ratio at the tile's full width, while CENTER_CROP fills the box.
        addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The item must be non-null; the title is set at once, and the picture URL goes to
     * ImageLoader2 with cover as its target.
     */
    public void setComicClassV2Data(ComicClassV2 comicClassV2) {
        title.setText(comicClassV2.getClassify_title());
        ImageLoader2.getInstance().load(getContext(), comicClassV2.getClassify_url(), cover);
    }
}
