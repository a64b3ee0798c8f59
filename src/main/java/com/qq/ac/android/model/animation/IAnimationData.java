/*
 * Contract for animation data: remote list and detail fetches return Observables, while saving and
 * loading per-comic watch history are plain synchronous calls.
 */
package com.qq.ac.android.model.animation;

import com.qq.ac.android.bean.AnimationHistory;
import com.qq.ac.android.bean.AnimationInfo;
import com.qq.ac.android.bean.AnimationItem;

import java.util.List;

import rx.Observable;

public interface IAnimationData {

    Observable<List<AnimationItem>> getCartoonList();

    Observable<AnimationInfo> getCartoonDetail(int comicId);

    void addAnimationHistory(AnimationHistory history);

    AnimationHistory getAnimationHistory(String comic_Id);

}
