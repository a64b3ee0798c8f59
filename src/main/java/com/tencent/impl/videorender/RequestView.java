/*
 * Pairs an AVView with the identifier of the user whose video it requests and a flag for
 * linked-room membership; RequestViewModel looks entries up by that identifier together with the
 * view's videoSrcType.
 */
package com.tencent.impl.videorender;

import com.tencent.av.sdk.AVView;

public class RequestView {
    private String       mIdentifier;//指定渲染用户

    public RequestView(AVView view, String identifier, boolean isLinkedRoomUser) {
        mView = view;
        mIdentifier = identifier;
        this.isLinkedRoomUser = isLinkedRoomUser;
    }

    private AVView
                mView;    //要渲染到该控件上

    public AVView getAVView(){
        return mView;
    }

    public boolean isLinkedRoomUser = false; // 是否连麦间成员


    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String toString() {
        // Reads mView's fields directly, so this throws if the view is null.
        return "RequestView{" +
                "isLinkedRoomUser=" + isLinkedRoomUser +
                ", mView videoSrcType =" + mView.videoSrcType +
                ", mView viewSizeType =" + mView.viewSizeType +
                ", mIdentifier='" + mIdentifier + '\'' +
                '}';
    }
}
