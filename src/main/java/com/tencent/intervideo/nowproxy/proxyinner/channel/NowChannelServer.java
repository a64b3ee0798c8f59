/*
 * Routes messages between one remote client and in-process listeners grouped by main command.
 * Listeners register per command in mListenerMap; setClient stores the IChannelClient and
 * announces the connection to every registered listener, onReceiveClientMsg fans an incoming
 * ToService out to the listeners of its command, and the send methods push FromService objects
 * back through the client. A listener registered after setClient is not told of that connection.
 */
package com.tencent.intervideo.nowproxy.proxyinner.channel;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.proxyinner.log.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NowChannelServer {

    final String TAG = "NowProxy|NowChannel|NowSdk";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * inner null check stops two racing threads from each creating one.
     */
    public static volatile NowChannelServer sInstance = null;

    private NowChannelServer() {
    }

    public static NowChannelServer getInstance() {
        if (sInstance == null) {
            synchronized (NowChannelServer.class) {
                if (sInstance == null) {
                    sInstance = new NowChannelServer();
                }
            }
        }
        return sInstance;
    }

    //key为MainCmd
    Map<Integer, List<RemoteMsgListener>> mListenerMap = new HashMap<>();

    public void registerRemoteCmdEvent(int MainCmd, RemoteMsgListener listener) {
        if (listener == null) {
            return;
        }
        if (mListenerMap.containsKey(MainCmd)) {
            List<RemoteMsgListener> listenerList = mListenerMap.get(MainCmd);
            // Membership uses equals, so registering the same listener for the same command twice
            // keeps one entry.
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }
        } else {
            List<RemoteMsgListener> listenerList = new ArrayList<>();
            listenerList.add(listener);
            mListenerMap.put(MainCmd, listenerList);
        }
    }

    IChannelClient mClient;

    public void setClient(IChannelClient client) {
        this.mClient = client;
        // Every list is walked, so a listener registered under two commands receives
        // onClientConnected twice.
        notifyClientConnected();
    }

    public void onReceiveClientMsg(int MainCmd, ToService toService){
        notifyRemoteMsg(MainCmd, toService);
    }

    public void sendMessageToClient(int MainCmd, FromService fromService){
        // Without a client the message is dropped; a RemoteException is only logged, so callers
        // get no failure signal.
        if(mClient != null){
            try {
                XLog.i(TAG, "向now插件发送跨进程消息，MainCmd = " + MainCmd + " cmdinner = " + MainCmd
                        + "seq = " + fromService.seq);
                mClient.sendToClient(MainCmd, fromService);
            } catch (RemoteException e) {
                XLog.e(TAG, "RemoteException，MainCmd = " + MainCmd + " cmdinner = " + MainCmd
                        + "seq = " + fromService.seq);
                e.printStackTrace();
            }
        }
    }

    public void notifyTimeoutToClient(int MainCmd, Bundle extraData){
        if(mClient != null){
            try {
                // Only cmd is set, so the client sees seq 0 and default values for the other
                // fields.
                FromService fromService = new FromService();
                fromService.cmd = 2; //普通会话超时通知
                mClient.sendToClient(MainCmd, fromService);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyRemoteMsg(int MainCmd, ToService toService){
        // The loop acts as a key lookup and stops at the first match; a command with no registered
        // listeners reaches nobody.
        for (int mainCmd : mListenerMap.keySet()) {
            if(mainCmd == MainCmd){
                List<RemoteMsgListener> listenerList = mListenerMap.get(MainCmd);
                if(listenerList != null){
                    for (RemoteMsgListener listener : listenerList) {
                        if(listener != null){
                            listener.onReceiveMessage(MainCmd, toService);
                        }
                    }
                }
                break;
            }
        }
    }

    private void notifyClientConnected(){
        for (int mainCmd : mListenerMap.keySet()){
            List<RemoteMsgListener> listenerList = mListenerMap.get(mainCmd);
            if(listenerList != null){
                for(RemoteMsgListener listener : listenerList){
                    if(listener != null){
                        listener.onClientConnected();
                    }
                }
            }
        }
    }

    public interface RemoteMsgListener {

        public void onClientConnected();

        public void onReceiveMessage(int MainCmd, ToService toService);

    }
}
