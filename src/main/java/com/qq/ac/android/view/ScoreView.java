/*
 * Shows a rating as a row of five star images, each set to a dark, half or light drawable from one
 * float score. The constructor inflates the layout into this view and caches the five stars, and
 * setScore then repaints all five on every call.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qq.ac.android.R;

public class ScoreView extends LinearLayout {
    private ImageView imageStar0 = null;
    private ImageView imageStar1 = null;
    private ImageView imageStar2 = null;
    private ImageView imageStar3 = null;
    private ImageView imageStar4 = null;

    public ScoreView(Context context, AttributeSet attrs){
        super(context, attrs);
        // Inflating with attachToRoot true returns this layout itself, so the lookups below search
        // its newly added children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_score, this, true);
        imageStar0 = (ImageView) view.findViewById(R.id.iv_star_0);
        imageStar1 = (ImageView) view.findViewById(R.id.iv_star_1);
        imageStar2 = (ImageView) view.findViewById(R.id.iv_star_2);
        imageStar3 = (ImageView) view.findViewById(R.id.iv_star_3);
        imageStar4 = (ImageView) view.findViewById(R.id.iv_star_4);
    }

    /**
     * Star k (0 to 4) covers the score band above 10k: it is dark at or below 10k, half above 10k
     * up to 10k+5, and light above 10k+5. For example 23 gives stars 0 and 1 light, star 2 half,
     * and stars 3 and 4 dark; only a score above 45 lights all five.
     */
    public void setScore(float score){
        // Zero and negative scores fall into the dark branch of every star, so all five show dark.
        if(score <= 0){
            imageStar0.setImageResource(R.drawable.star_dark);
        }else if(score > 0 && score <= 5){
            imageStar0.setImageResource(R.drawable.star_half);
        }else {
            imageStar0.setImageResource(R.drawable.star_light);
        }

        if(score <= 10){
            imageStar1.setImageResource(R.drawable.star_dark);
        }else if(score > 10 && score <= 15){
            imageStar1.setImageResource(R.drawable.star_half);
        }else {
            imageStar1.setImageResource(R.drawable.star_light);
        }

        if(score <= 20){
            imageStar2.setImageResource(R.drawable.star_dark);
        }else if(score > 20 && score <= 25){
            imageStar2.setImageResource(R.drawable.star_half);
        }else {
            imageStar2.setImageResource(R.drawable.star_light);
        }

        if(score <= 30){
            imageStar3.setImageResource(R.drawable.star_dark);
        }else if(score > 30 && score <= 35){
            imageStar3.setImageResource(R.drawable.star_half);
        }else {
            imageStar3.setImageResource(R.drawable.star_light);
        }

        if(score <= 40){
            imageStar4.setImageResource(R.drawable.star_dark);
        }else if(score > 40 && score <= 45){
            imageStar4.setImageResource(R.drawable.star_half);
        }else {
            imageStar4.setImageResource(R.drawable.star_light);
        }
    }
}
