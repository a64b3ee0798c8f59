/*
 * Follow-relation callbacks: a changed relation per id, follow success or failure, and unfollow
 * success.
 */
package com.qq.ac.android.view.interfacev;

public interface IRelationship extends IView {
    void onRelationChanged(String relationId, Integer relation);

    void onFollowFail(String message);

    void onFollowSuccess(String relationId);

    void onUnfollowSuccess(String relationId);
}
