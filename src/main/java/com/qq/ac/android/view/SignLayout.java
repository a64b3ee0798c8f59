/*
 * Inflates view_sign_layout into this RelativeLayout and finds four of the inflated children by
 * id, doing the same in each of its three constructors. Beyond those lookups, the constructors set
 * no fields and add no behaviour.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public class SignLayout extends RelativeLayout {

    public SignLayout(Context context) {
        super(context);

        // With attachToRoot true, the inflated views become children of this layout, so the
        // findViewById calls that follow search them.
        LayoutInflater.from(context).inflate(LayoutRes2.view_sign_layout, this, true);

        // findViewById returns null for an id the layout lacks, and each cast fails if the layout
        // declares a different view type under that id.
        RelativeLayout sign_close_layout = (RelativeLayout) findViewById(ViewIds.sign_close_layout);
        LinearLayout title_layout = (LinearLayout) findViewById(ViewIds.title_layout);
        TextView sign_title = (TextView) findViewById(ViewIds.sign_title);
        ImageView sign_close = (ImageView) findViewById(ViewIds.sign_close);

    }

    public SignLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutRes2.view_sign_layout, this, true);

        RelativeLayout sign_close_layout = (RelativeLayout) findViewById(ViewIds.sign_close_layout);
        LinearLayout title_layout = (LinearLayout) findViewById(ViewIds.title_layout);
        TextView sign_title = (TextView) findViewById(ViewIds.sign_title);
        ImageView sign_close = (ImageView) findViewById(ViewIds.sign_close);

    }

    public SignLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(LayoutRes2.view_sign_layout, this, true);

        RelativeLayout sign_close_layout = (RelativeLayout) findViewById(ViewIds.sign_close_layout);
        LinearLayout title_layout = (LinearLayout) findViewById(ViewIds.title_layout);
        TextView sign_title = (TextView) findViewById(ViewIds.sign_title);
        ImageView sign_close = (ImageView) findViewById(ViewIds.sign_close);

    }
}
