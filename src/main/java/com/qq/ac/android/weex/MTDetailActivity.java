/*
 * Restyles an inherited Weex screen after base setup, tinting its action bar and changing the back
 * icon.
 */
package com.qq.ac.android.weex;

import android.graphics.Color;

public final class MTDetailActivity extends WeexImplActivity {
    @Override
    public void initView() {
        super.initView();
        // Fully opaque yellow: alpha 0xff (255) with RGB 251, 225, 109.
        getActionBarFrame().setBackgroundColor(Color.argb(0xff,251, 225, 109));
        getBackIcon().setIconType(8);
    }
}
