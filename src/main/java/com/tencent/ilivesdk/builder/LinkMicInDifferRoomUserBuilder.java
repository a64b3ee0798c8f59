/*
 * Fluent builder for a cross-room link-mic user: each setter stores a value in a field and returns
 * this, so calls can be chained, and build() then copies the collected values into a new
 * LinkMicInDifferRoomUser.
 */
package com.tencent.ilivesdk.builder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.tencent.ilivesdk.user.LinkMicAVType;
import com.tencent.ilivesdk.user.LinkMicInDifferRoomUser;

import java.util.HashMap;
import java.util.Map;

public class LinkMicInDifferRoomUserBuilder {

    /**
     * Holds the user made by the most recent build(); each new call replaces it.
     */
    public LinkMicInDifferRoomUser linkMicUser;
    public String uid;
    public String toUid;
    public View rootView;
    public byte[] sig;
    /**
     * Video link mic is the default type unless a caller assigns this public field before build().
     */
    public LinkMicAVType linkMicType = LinkMicAVType.VIDEO_LINK_MIC;
    public Bitmap videoSourceBitmap;
    public long roomId;
    /**
     * The only private field, so it can be set only through setLinkRoomSig.
     */
    private String linkRoomSig;
    public boolean enableReceiveAudio;
    public Rect renderRect;
    /**
     * Starts as an empty map, so build() hands over a non-null map unless setParams has replaced
     * it with null.
     */
    public Map<String, Object> params = new HashMap<>();

    /**
     * Each call makes a fresh user from the fields' current values, so one builder can turn out
     * several users and later setter calls do not change users already built.
     */
    public LinkMicInDifferRoomUser build() {
        linkMicUser = new LinkMicInDifferRoomUser();
        if (linkMicUser == null) {
            throw new RuntimeException("not set user type, can not create link mic user!");
        }
        // set fields
        linkMicUser.setUid(uid);
        linkMicUser.setToUid(toUid);
        linkMicUser.setRoomId(roomId);
        linkMicUser.setRootView(rootView);
        linkMicUser.setLinkMicType(linkMicType);
        linkMicUser.setVideoSourceBitmap(videoSourceBitmap);
        linkMicUser.setLinkRoomSig(linkRoomSig);
        linkMicUser.enableReceiveAudio(enableReceiveAudio);
        linkMicUser.setRenderRect(renderRect);
        linkMicUser.setParams(params);
        return linkMicUser;
    }

    public LinkMicInDifferRoomUserBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setToUid(String uid) {
        this.toUid = uid;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setSig(byte[] sig) {
        this.sig = sig;
        return this;
    }


    public LinkMicInDifferRoomUserBuilder setVideoSourceBitmap(Bitmap videoSource) {
        this.videoSourceBitmap = videoSource;
        return this;
    }


    public LinkMicInDifferRoomUserBuilder setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setLinkRoomSig(String linkRoomSig) {
        this.linkRoomSig = linkRoomSig;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder enableReceiveAudio(boolean enable) {
        this.enableReceiveAudio = enable;
        return this;
    }

    public LinkMicInDifferRoomUserBuilder setRenderRect(Rect renderRect) {
        this.renderRect = renderRect;
        return this;
    }

    /**
     * Replaces the default map rather than merging into it, and the builder keeps the caller's map
     * itself.
     */
    public LinkMicInDifferRoomUserBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

}
