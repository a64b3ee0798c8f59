/*
 * Shows a score as a row of five star images inflated from a layout. The constructor looks up the
 * five ImageViews once, and setStar repaints every one of them on each call, so a call fully
 * replaces the previous rating.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qq.ac.android.R;

public class StarView extends LinearLayout {
    private ImageView imageStar0 = null;
    private ImageView imageStar1 = null;
    private ImageView imageStar2 = null;
    private ImageView imageStar3 = null;
    private ImageView imageStar4 = null;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, the layout's views become children of this LinearLayout and the
        // returned view is this view, so the star lookups search it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_score, this, true);

        imageStar0 = (ImageView) view.findViewById(R.id.iv_star_0);
        imageStar1 = (ImageView) view.findViewById(R.id.iv_star_1);
        imageStar2 = (ImageView) view.findViewById(R.id.iv_star_2);
        imageStar3 = (ImageView) view.findViewById(R.id.iv_star_3);
        imageStar4 = (ImageView) view.findViewById(R.id.iv_star_4);
    }

    /**
     * Each star covers ten points of the score: the first five points show a half star,
     * anything above that a full star.
     */
    public void setStar(int star) {

        // Star k (0 to 4) is dark up to 10k points, half from 10k+1 to 10k+5, and light above
        // that. For example, a score of 23 gives light, light, half, dark, dark. A score of zero
        // or below leaves all stars dark, and anything above 45 lights all five, so 50 and 100
        // look the same.
        if (star <= 0) {
            imageStar0.setImageResource(R.drawable.star_dark);
        } else if (star > 0 && star <= 5) {
            imageStar0.setImageResource(R.drawable.star_half);
        } else {
            imageStar0.setImageResource(R.drawable.star_light);
        }

        if (star <= 10) {
            imageStar1.setImageResource(R.drawable.star_dark);
        } else if (star > 10 && star <= 15) {
            imageStar1.setImageResource(R.drawable.star_half);
        } else {
            imageStar1.setImageResource(R.drawable.star_light);
        }

        if (star <= 20) {
            imageStar2.setImageResource(R.drawable.star_dark);
        } else if (star > 20 && star <= 25) {
            imageStar2.setImageResource(R.drawable.star_half);
        } else {
            imageStar2.setImageResource(R.drawable.star_light);
        }

        if (star <= 30) {
            imageStar3.setImageResource(R.drawable.star_dark);
        } else if (star > 30 && star <= 35) {
            imageStar3.setImageResource(R.drawable.star_half);
        } else {
            imageStar3.setImageResource(R.drawable.star_light);
        }


        if (star <= 40) {
            imageStar4.setImageResource(R.drawable.star_dark);
        } else if (star > 40 && star <= 45) {
            imageStar4.setImageResource(R.drawable.star_half);
        } else {
            imageStar4.setImageResource(R.drawable.star_light);
        }
    }

}
