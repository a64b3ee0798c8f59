/*
 * Controls which remote users' audio the current room receives, driven by messages and by the
 * start/stop lifecycle. An "identifier" message replaces the stored user list with one user id.
 * Start, or a start-receive message carrying true, sends that list to the room's requestAudioList;
 * stop, or false, sends an empty array. Each room call first checks that the shared AVContext and
 * its room exist, and otherwise only logs and returns. The identifier has to arrive before start,
 * because receiveAudio reads the list at the moment it runs.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.AVContextModel;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

import java.util.ArrayList;
import java.util.Arrays;

public class AudioReceiverElement extends MediaElement {
    private static final String TAG = "MediaPE|AudioReceiverElement";
    /**
     * Holds at most one user id because handleIdentifier clears it before adding; it starts empty.
     */
    private ArrayList<String> userList = new ArrayList<>();
    /**
     * Start and stop synchronize on this object around handleAudioReceive.
     */
    private Integer atomic = 0;

    public AudioReceiverElement() {
    }

    /**
     * Returns true even when the room is missing, since that case is only logged further down.
     */
    private boolean handleAudioReceive(Boolean enable) {
        LogUtils.getLogger().i(TAG, "handleAudioReceive enable = " + enable);
        if (enable) {
            receiveAudio();
        } else {
            unreceiveAudio();
        }

        return true;
    }

    private void handleIdentifier(String value) {
        LogUtils.getLogger().i(TAG, "->handleIdentifier userId = " + value );
        // Clearing first makes a new identifier replace the old one, so "A" followed by "B" leaves
        // ["B"].
        userList.clear();
        userList.add(value);
    }

    private void receiveAudio() {
        if (AVContextModel.getInstance().getAVContext() == null
                || AVContextModel.getInstance().getAVContext().getRoom() == null) {
            LogUtils.getLogger().i(TAG, "receiveAudio AVContext is null");
            return;
        }

        if (userList.size() >= 0) {
            LogUtils.getLogger().i(TAG, "receiveAudio user list : "
                    + Arrays.toString(userList.toArray()));
            // If no identifier has been received yet, this passes a zero-length array.
            AVContextModel.getInstance().getAVContext().getRoom()
                    .requestAudioList(userList.toArray(new String[userList.size()]));
        } else {
            LogUtils.getLogger().i(TAG, "receiveAudio user list = null ");
            AVContextModel.getInstance().getAVContext().getRoom().requestAudioList(new String[0]);
        }

    }

    private void requestAudioList() {
        if (AVContextModel.getInstance().getAVContext() == null
                || AVContextModel.getInstance().getAVContext().getRoom() == null) {
            LogUtils.getLogger().i(TAG, "requestAudioList AVContext is null");
            return;
        }

        if (userList.size() >= 0) {
            LogUtils.getLogger().i(TAG, "requestAudioList user list : "
                    + Arrays.toString(userList.toArray()));
            AVContextModel.getInstance().getAVContext().getRoom().requestAudioList(userList
                    .toArray(new String[userList.size()]));
        } else {
            LogUtils.getLogger().i(TAG, "requestAudioList user list = null ");
            AVContextModel.getInstance().getAVContext().getRoom().requestAudioList(new String[0]);
        }
    }

    private void unreceiveAudio() {
        if (AVContextModel.getInstance().getAVContext() == null
                || AVContextModel.getInstance().getAVContext().getRoom() == null) {
            LogUtils.getLogger().i(TAG, "unreceiveAudio AVContext is null");
            return;
        }

        // Sends an empty request list, unlike cancelAudioList, which calls the room's own
        // cancelAudioList.
        AVContextModel.getInstance().getAVContext().getRoom().requestAudioList(new String[0]);
    }

    public void cancelAudioList() {
        if (AVContextModel.getInstance().getAVContext() == null
                || AVContextModel.getInstance().getAVContext().getRoom() == null) {
            LogUtils.getLogger().i(TAG, "cancelAudioList AVContext is null");
            return;
        }

        LogUtils.getLogger().i(TAG, "cancelAudioList user list" + Arrays.toString(userList
                .toArray()));
        AVContextModel.getInstance().getAVContext().getRoom().cancelAudioList();
    }

    @Override
    public MediaDictionary getDescription(MediaArray params) {

        // Ignores params and returns the inherited dictionary unchanged.
        return mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(final String aType, final Object aObject) {
        switch (aType) {
            case "audioreceiver_start_recevie_stream":
                // A non-Boolean payload throws ClassCastException here, and a null payload throws
                // NullPointerException when handleAudioReceive unboxes it.
                handleAudioReceive((Boolean) aObject);

                break;
            case "identifier":
                handleIdentifier((String) aObject);
                break;
            default:
                break;
        }
        // Returns true for every type, including unknown ones, so a caller can't tell whether the
        // message was handled.
        return true;
    }

    @Override
    public boolean start() {
        LogUtils.getLogger().i(TAG, "AudioReceiverElement start()");
        synchronized (atomic) {
            handleAudioReceive(true);

        }
        return true;
    }

    @Override
    public boolean stop() {
        LogUtils.getLogger().i(TAG, "AudioReceiverElement stop()");
        synchronized (atomic) {
            handleAudioReceive(false);
        }
        return true;
    }

}
