/*
 * Carries the parameters of one role change: room and scene type, the role string, an optional
 * signature and the observer to notify. It comes with a fluent builder and with the scene and room
 * type constants that MediaRolesStrategyManager uses to look up configured roles.
 */
package com.tencent.pe.roles;

import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;

import java.util.Arrays;

public class MediaRolesInfo {
    public static final String TAG="MediaPE|MediaRolesInfo";
    public int roomType = 0;
    public int sceneType = 0;
    /**
     * Empty by default; MediaRolesStrategyManager fills it from its scene table when it is empty.
     */
    public String roles = "";
    public byte[] sig;
    /**
     * The builder has no setter for this field, so callers assign it directly.
     */
    public RtcCoreEventObserver simpleEventObserver;

    @Override
    public boolean equals(Object obj) {
        if( obj instanceof MediaRolesInfo){
            MediaRolesInfo aInfo = (MediaRolesInfo) obj;
            // Equality uses only the role string, ignoring case, so infos that differ in room,
            // scene, signature or observer still compare equal.
            return roles.equalsIgnoreCase(aInfo.roles);
        }
        return false;
    }

    @Override
    public String toString() {
        return "MediaRolesInfo{" +
                "roomType=" + roomType +
                ", sceneType=" + sceneType +
                ", roles='" + roles + '\'' +
                ", eventObserver=" + simpleEventObserver +
                ", sig=" + Arrays.toString(sig) +
                '}';
    }


    public static class MediaRolesInfoBuilder {
        /**
         * build returns this same instance every time, so setters called after build change the
         * object that was already returned.
         */
        private MediaRolesInfo mediaRolesInfo = new MediaRolesInfo();

        public MediaRolesInfoBuilder() {
        }

        public MediaRolesInfo build() {
            return mediaRolesInfo;
        }

        public MediaRolesInfoBuilder setRoles(String roles) {
            mediaRolesInfo.roles = roles;
            return this;
        }

        public MediaRolesInfoBuilder setRoomType(int aType) {
            mediaRolesInfo.roomType = aType;
            return this;
        }

        public MediaRolesInfoBuilder setSceneType(int aType) {
            mediaRolesInfo.sceneType = aType;
            return this;
        }

        public MediaRolesInfoBuilder setSig(byte[] sig) {
            mediaRolesInfo.sig = sig;
            return this;
        }
    }

    public interface SceneType {
        int SCENE_AUDIENCE      = 0;
        int SCENE_ANCHOR        = 1;
        int SCENE_LINK_MIC_VIDEO = 2;
        int SCENE_LINK_MIC_AUDIO = 3;
        int SCENE_LINK_MIC_ANCHOR = 4;
        int SCENE_LINK_MIC_ROOM = 5;
        int SCENE_LINK_MIC_ROOM_540 = 6;
    }

    public interface RoomType {
        int ROOM_NORMAL = 0;
    }

}
