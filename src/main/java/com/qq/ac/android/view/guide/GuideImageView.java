/*
 * A LinearLayout subclass whose only constructor passes a null Context upward.
 */
package com.qq.ac.android.view.guide;

import android.widget.LinearLayout;

public class GuideImageView  extends LinearLayout
{
    /**
     * Protected, so only this package or subclasses can create instances.
     */
    protected GuideImageView()
    {
        super(null);
    }
}
