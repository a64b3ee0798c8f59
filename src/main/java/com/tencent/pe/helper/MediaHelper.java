/*
 * Wraps its own `MediaRoomOpenSDK` and `MediaRolesStrategyManager`, logging each call and
 * forwarding observer, room entry and exit, description and role calls to them. It also keeps a
 * local list of the users made through `createUser`, each tagged with an "identifier" description,
 * so users can be found or deleted by that tag. Only users created and deleted through this class
 * appear in that list. `getUserList` returns the live list rather than a copy.
 */
package com.tencent.pe.helper;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.roles.MediaRolesInfo;
import com.tencent.pe.roles.MediaRolesStrategyManager;

import java.util.ArrayList;
import java.util.List;

public class MediaHelper {

    private static final String TAG = "MediaPE|MediaHelper";

    /**
     * Each `MediaHelper` creates its own room and role manager; both fields are public, so callers
     * can replace them.
     */
    public MediaRoomOpenSDK mRoom = new MediaRoomOpenSDK();
    public MediaRolesStrategyManager mMediaRolesStrategyManager = new MediaRolesStrategyManager();

    /**
     * Changed only by `createUser` and `deleteUser`, with no synchronization around those changes.
     */
    public List<MediaUser> mediaUsers = new ArrayList<>();

    public void addObserver(RtcCoreEventObserver aObserver, List<Integer> aEventArray) {
        LogUtils.getLogger().i(TAG, "addObserver observer=" + aObserver + " eventArray=" + aEventArray);
        mRoom.addObserverAndEvent(aObserver, aEventArray);
    }

    public void changeRole(MediaRolesInfo aInfo) {
        LogUtils.getLogger().i(TAG, "changeRole info=" + aInfo);
        // Passes no observer to the manager, unlike the scene-type overload further down.
        mMediaRolesStrategyManager.changeRoles(aInfo, null);
    }

    public MediaUser createUser(String aUserName, String aIdentifier) {
        LogUtils.getLogger().i(TAG, "createUser aUserName=" + aUserName + " aIdentifier=" + aIdentifier);

        // Only a non-null user is tagged and recorded; a null from the room is returned unchanged.
        MediaUser user = mRoom.createUserWithUserName(aUserName);
        if (null != user) {
            user.setDescription("identifier", aIdentifier);
            mediaUsers.add(user);
        }

        return user;
    }

    public void deleteObserver(RtcCoreEventObserver aObserver) {
        LogUtils.getLogger().i(TAG, "deleteObserver observer=" + aObserver);
        mRoom.deleteObserver(aObserver);
    }

    public boolean deleteUser(MediaUser aUser) {
        LogUtils.getLogger().i(TAG, "deleteUser user=" + aUser);
        if (null != aUser) {
            // The user leaves the local list before the room call, so it is gone from the list
            // even when the room returns false.
            mediaUsers.remove(aUser);
            return mRoom.deleteUser(aUser);
        }

        return false;
    }

    public boolean enterAVRoom(RtcRoomEnterParams aMediaRoomEnterInfo) {
        LogUtils.getLogger().i(TAG, "enterAVRoom aMediaRoomEnterInfo=" + aMediaRoomEnterInfo);
        return mRoom.enterAVRoom(aMediaRoomEnterInfo);
    }

    public void exitAVRoom() {
        LogUtils.getLogger().i(TAG, "exitAVRoom ");
        mRoom.exitAVRoom();
    }

    public MediaDictionary getDescription(MediaArray aKeys) {
        LogUtils.getLogger().i(TAG, "getDescription keys=" + aKeys);
        return mRoom.getDescription(aKeys);
    }

    public String getIdentifier(MediaUser aUser) {
        try {
            MediaArray keys = new MediaArray();
            keys.add("identifier");
            // Any exception in this lookup chain is logged and turned into an empty string instead
            // of being thrown.
            return aUser.getDescription(keys).get("identifier").toString();
        } catch (Exception e){
            LogUtils.getLogger().printStackTrace(e);
            return "";
        }
    }

    public String getMediaRole() {
        LogUtils.getLogger().i(TAG, " getMediaRole");

        String nRole = mMediaRolesStrategyManager.getRoles();

        LogUtils.getLogger().i(TAG, " getMediaRole nRole=" + nRole);

        return nRole;
    }

    public List<MediaUser> getUserList() {
        return mediaUsers;
    }

    /**
     * Scans the list in order and compares identifiers ignoring case, returning the first match:
     * "ABC" finds a user tagged "abc". Unlike `getIdentifier`, it does not catch an exception from
     * a user's description, and a null `aIdentifier` throws.
     */
    public MediaUser getUserWithIdentifier(String aIdentifier) {
        MediaUser user = null;
        for (MediaUser aUser : mediaUsers) {
            MediaArray keys = new MediaArray();
            keys.add("identifier");
            if (aIdentifier.equalsIgnoreCase(aUser.getDescription(keys).get("identifier").toString())) {
                return aUser;
            }
        }

        // Reached only when nothing matched, so user is still null here and null is returned.
        LogUtils.getLogger().e(TAG, "getUserWithIdentifier aIdentifier=" + aIdentifier + " aUser=" + user);

        return user;
    }

    public Boolean setDescription(MediaDictionary description) {
        LogUtils.getLogger().i(TAG, "setDescription description=" + description);

        return mRoom.setDescription(description);
    }

    /**
     * Builds role info from the room type reported by `MediaSdkHelper.RoomCtrl` plus the given
     * scene type, then passes it and `aObserver` to the strategy manager.
     */
    public void changeRole(int aSceneType, RtcCoreEventObserver aObserver) {
        LogUtils.getLogger().e(TAG, "changeRole aSceneType=" + aSceneType);

        MediaRolesInfo aRoleinfo = new MediaRolesInfo.MediaRolesInfoBuilder()
                .setRoomType(MediaSdkHelper.RoomCtrl.getRoomType())
                .setSceneType(aSceneType).build();

        mMediaRolesStrategyManager.changeRoles(aRoleinfo, aObserver);
    }

    /**
     * When no user matches, the null result makes `deleteUser` return false without touching the
     * room.
     */
    public void deleteUser(String aIdentifier) {
        LogUtils.getLogger().i(TAG, "deleteUser aIdentifier=" + aIdentifier);

        deleteUser(getUserWithIdentifier(aIdentifier));
    }
}
