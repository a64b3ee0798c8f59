/*
 * Bare RelativeLayout subclass whose only constructor is protected and passes a null context.
 */
package com.qq.ac.android.view;

import android.widget.RelativeLayout;

public class SendDanmuView extends RelativeLayout {

    protected SendDanmuView() {
        super(null);
    }
}
