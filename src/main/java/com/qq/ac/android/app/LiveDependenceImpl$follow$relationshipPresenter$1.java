/*
 * Turns follow and unfollow results into a boolean callback, with true on success and false on
 * failure. Each success also posts a FollowRefreshEvent on the default EventBus, while failures
 * post nothing. Unfollow posts the event before the callback, and follow calls back before
 * posting.
 */
package com.qq.ac.android.app;

import com.qq.ac.android.eventbus.event.FollowRefreshEvent;
import com.qq.ac.android.view.interfacev.IRelationship;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public final class LiveDependenceImpl$follow$relationshipPresenter$1 implements IRelationship {
    @Override
    public void onUnfollowFailed(String uin) {
        this.followCallback.invoke(false);
    }

    @Override
    public void onUnfollowSuccess(String uin) {
        // Unfollow has no relation value, so 0 is passed.
        EventBus.getDefault().post(new FollowRefreshEvent(false, uin, 0));
        this.followCallback.invoke(true);
    }

    @Override
    public void onFollowFailed(String uin) {
        this.followCallback.invoke(false);
    }

    @Override
    public void onFollowSuccess(String uin, Integer relation) {
        this.followCallback.invoke(true);
        EventBus.getDefault().post(new FollowRefreshEvent(true, uin, relation));
    }

    /**
     * Called with a Boolean result.
     */
    public final Function1 followCallback;

    public LiveDependenceImpl$follow$relationshipPresenter$1(final Function1 followCallback) {
        this.followCallback = followCallback;
    }
}
