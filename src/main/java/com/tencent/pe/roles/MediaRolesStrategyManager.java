/*
 * Maps room and scene types to configured role strings and starts role changes on the media room.
 * initWithParam stores the room and parses the "strategyArray" configuration into scenes keyed by
 * room and scene type. changeRoles fills an empty role from that table, writes flags into
 * SystemDictionary and hands the info to MediaRoomOpenSDK.changeRole. updateRole sends an explicit
 * role and signature without consulting the table, and the last role sent is kept for getRoles.
 */
package com.tencent.pe.roles;

import android.text.TextUtils;

import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.utils.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MediaRolesStrategyManager {
    private static final String TAG="MediaPE|MediaRolesStrategyManager";
    private String roles;
    /**
     * Set only by initWithParam, which must run before changeRoles or updateRole; it is cast to
     * MediaRoomOpenSDK there, so any other MediaRoom type throws ClassCastException.
     */
    private MediaRoom mediaRoom;
    /**
     * Keys are roomType + "_" + sceneType; for example, room 0 and scene 1 give "0_1".
     */
    private HashMap<String, Scene> sceneConfigMap = new HashMap<String, Scene>();
    /**
     * Writes flags into SystemDictionary from the role name, matched ignoring case. For example,
     * "lianmai" sets anchor_role 2 and audio_aec 1 but leaves link_mic untouched. link_mic and
     * anchor_role keep earlier values when no branch matches.
     */
    private void processDataForDataReport(String aRole) {
        LogUtils.getLogger().i(TAG,"->processDataForDataReport(String aRole{})",aRole);
        if (aRole.equalsIgnoreCase("voicelianmai")) {
            SystemDictionary.instance().set("link_mic", 3); // 语音连麦
        }
        if (aRole.equalsIgnoreCase("linkroomanchor")) {
            SystemDictionary.instance().set("link_mic", 4); // 主播多人连麦
        }
        if (aRole.equalsIgnoreCase("lianmaianchor")) {
            SystemDictionary.instance().set("link_mic", 2); // 视频连麦
        }
        if (aRole.equalsIgnoreCase("anchor")) {
            SystemDictionary.instance().set("anchor_role", 1);
        }
        if (aRole.equalsIgnoreCase("lianmai")) {
            SystemDictionary.instance().set("anchor_role", 2);
        }
        // audio_aec is always written: 1 for the four link roles and 0 for every other role.
        if (aRole.equalsIgnoreCase("lianmai") || aRole.equalsIgnoreCase("lianmaianchor")
                || aRole.equalsIgnoreCase("linkroomanchor") || aRole.equalsIgnoreCase("voicelianmai")) {
            SystemDictionary.instance().set("audio_aec", 1);
        } else {
            SystemDictionary.instance().set("audio_aec", 0);
        }
    }
    public void changeRoles(MediaRolesInfo info, RtcCoreEventObserver observer) {
        // A caller-supplied role is used as is; only an empty one is looked up, and the result is
        // written back into info.
        if (TextUtils.isEmpty(info.roles)) {
            // queryRole may return "", in which case the empty role is still recorded and sent.
            info.roles = queryRole(info);
            roles = info.roles;
            LogUtils.getLogger().w(TAG,"->updateStrategy(MediaBusinessInfo info,IMediaEventDelegate observer).TextUtils.isEmpty(info.mRoles).QueryRole( info ) "+roles);
        } else {
            roles = info.roles;
            LogUtils.getLogger().w(TAG,"->updateStrategy(MediaBusinessInfo info,IMediaEventDelegate observer).mStrategyInfo.mRoles="+roles);
        }
        processDataForDataReport(roles);
        LogUtils.getLogger().i(TAG,"changeAVControlRole updateStrategy .mRole="+roles+" info="+info);
        ((MediaRoomOpenSDK)mediaRoom).changeRole(info,observer);
    }
    public String getRoles(  ) {
        return roles;
    }

    public void initWithParam(HashMap<String,Object> params, MediaRoom aMediaRoom){
        mediaRoom =aMediaRoom;
        parseJson(params);
    }
    public void parseJson(HashMap<String,Object> params) {
        ArrayList<HashMap<String, Object>> aRoomArray = MapUtils.getArrayList(params,"strategyArray");
        if (aRoomArray == null) {
            LogUtils.getLogger().e(TAG, "parseJson strategyArray room list is null");
            return;
        }
        for (HashMap<String,Object> aRoomConfig : aRoomArray) {
            // A room without a roomType gets -1, which then prefixes the keys of all its scenes.
            int nRoomType = MapUtils.getInt(aRoomConfig,"roomType",-1);
            String nRoomName = MapUtils.getString(aRoomConfig,"roomName");
            ArrayList<HashMap<String, Object>> aSceneArray = MapUtils.getArrayList(aRoomConfig,"scene");
            if (aSceneArray == null) {
                LogUtils.getLogger().e(TAG, "parseJson strategyArray scene list is null!");
                // A room without a scene list is skipped, and the remaining rooms are still
                // parsed.
                continue;
            }
            for (HashMap<String,Object> aSceneObject : aSceneArray) {
                Scene aScene = new Scene(aSceneObject);
                aScene.roomType = nRoomType;
                aScene.roomName = nRoomName;
                // A later scene with the same room and scene type replaces the earlier one.
                sceneConfigMap.put(nRoomType+"_"+aScene.sceneType,aScene);
            }
        }
        LogUtils.getLogger().e(TAG, "mSceneConfigMap="+sceneConfigMap );
    }

    public String queryRole(MediaRolesInfo info){
        String role = "";
        // Lookup is only by room and scene type; infos built by updateRole carry -1 and -1 and
        // find an entry only if the configuration used those values.
        Scene scene = sceneConfigMap.get(info.roomType+"_"+info.sceneType);
        if (scene == null) {
            LogUtils.getLogger().e(TAG, "QueryRole role is null info="+info );
            return role;
        }
        // A non-empty defaultRole wins; otherwise the first entry of roleArray is used, and "" is
        // returned if that list is empty.
        if (TextUtils.isEmpty(scene.defaultRole)) {
            if (!scene.roleArray.isEmpty()) {
                role = scene.roleArray.get(0);
            } else {
                LogUtils.getLogger().e(TAG, "QueryRole role 22 is null info="+info );
            }
        } else {
            role = scene.defaultRole;
        }
        return role;
    }

    public void  updateRole(byte[] sig,String aRole,RtcCoreEventObserver observer){
        roles = aRole;
        LogUtils.getLogger().i(TAG, "changeAVControlRole updateStrategy .mRole=" + roles);
        // The info carries -1 for room and scene type plus the given signature, so
        // MediaRolesChangeStateMachine takes the signed call whenever sig is non-null.
        MediaRolesInfo aInfo =new MediaRolesInfo.MediaRolesInfoBuilder().setRoomType(-1).setSceneType(-1).setRoles(aRole).setSig(sig).build();
        ((MediaRoomOpenSDK)mediaRoom).changeRole(aInfo,observer);

    }
    /**
     * A non-static inner class, so each Scene holds a reference to its manager; parseJson
     * overwrites roomType and roomName after construction.
     */
    public class Scene{
        public int roomType;
        public String roomName;
        public String sceneName;
        public int sceneType;
        public String strategyType;
        public String defaultRole;
        public List<String> roleArray;

        /**
         * The field defaults are then replaced by values from params; a missing sceneType becomes
         * -1.
         */
        public Scene(HashMap<String,Object> params){
            roomType = MediaRolesInfo.RoomType.ROOM_NORMAL;
            roomName = "";
            sceneName = "";
            sceneType = MediaRolesInfo.SceneType.SCENE_AUDIENCE;
            strategyType = "";
            defaultRole = "";
            roleArray = new ArrayList<String>();
            sceneType = MapUtils.getInt(params,"sceneType",-1);
            sceneName = MapUtils.getString(params,"sceneName");
            defaultRole = MapUtils.getString(params,"defaultRole");
            strategyType = MapUtils.getString(params,"strategyType");
            Object nRoleObj =MapUtils.getObject(params,"role");
            // "role" may be a list of maps, a single map or a scalar. Map values are flattened
            // into roleArray through MapUtils.getMapValueToArray, a scalar is stored as its
            // string, and a missing entry leaves the list empty.
            if( nRoleObj instanceof  ArrayList ){
                LogUtils.getLogger().e(TAG, "ArrayList nRoleObj="+nRoleObj );
                for (HashMap<String,Object> aRoleObj : (ArrayList<HashMap<String,Object>>)nRoleObj) {
                    roleArray.addAll(MapUtils.getMapValueToArray(aRoleObj));
                }
            } else if( nRoleObj instanceof HashMap ){
                LogUtils.getLogger().e(TAG, "HashMap nRoleObj="+nRoleObj );
                HashMap<String,Object> aRoleObj = (HashMap<String,Object>)nRoleObj;
                roleArray.addAll(MapUtils.getMapValueToArray(aRoleObj));
            } else if (nRoleObj != null) {
                roleArray.add(nRoleObj.toString());
            }
        }

        @Override
        public String toString() {
            // The trailing newline makes a logged sceneConfigMap show one scene per line.
            return "Scene{" +
                    "roomType=" + roomType +
                    ", roomName='" + roomName + '\'' +
                    ", sceneName='" + sceneName + '\'' +
                    ", sceneType=" + sceneType +
                    ", strategyType='" + strategyType + '\'' +
                    ", defaultRole='" + defaultRole + '\'' +
                    ", roleArray=" + Arrays.toString(roleArray.toArray()) +
                    '}'+"\n ";
        }
    }
}
