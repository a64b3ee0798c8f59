/*
 * Holds the IVideoDetail view that the callback classes read through their presenter field.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.view.interfacev.IVideoDetail;

public final class VideoDetailPresenter extends BasePresenter {
    public IVideoDetail view;
}
