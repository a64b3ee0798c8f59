/*
 * Presenter that holds a ModelWarmupView and, when constructed, creates a GiftModel without
 * keeping a reference to it.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.model.GiftModel;

import ui.view.ModelWarmupView;

public class ModelWarmupPresenter extends BasePresenter {
    private ModelWarmupView warmupView;

    public ModelWarmupPresenter(ModelWarmupView warmupView) {
        this.warmupView = warmupView;
        new GiftModel();
    }
}
