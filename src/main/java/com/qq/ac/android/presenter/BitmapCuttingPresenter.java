/*
 * Holds the bitmap cutting view for its QR subscribers; view stays null until a caller assigns it.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.view.interfacev.IBitmapCutting;

public final class BitmapCuttingPresenter extends BasePresenter{

    public IBitmapCutting view;

    public final IBitmapCutting getView(){
        return view;
    }

}
