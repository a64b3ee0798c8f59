/*
 * Fans log events out to observers held in one list. Adding ignores duplicates and removing
 * ignores unknown observers, so each observer is held at most once and is called in the order it
 * was added.
 */
package com.tencent.intervideo.nowproxy.proxyinner;

import android.util.Log;

import com.tencent.intervideo.nowproxy.NowProxyObserver;

import java.util.ArrayList;

public class NowEventNotifyer{

    ArrayList<NowProxyObserver> mObserverList = new ArrayList<NowProxyObserver>();

    public NowEventNotifyer(){

    };

    public void addObserver(NowProxyObserver observer){
        if (!mObserverList.contains(observer)){
            mObserverList.add(observer);
        }
    };

    public void removeObserver(NowProxyObserver observer){
        if (mObserverList.contains(observer)){
            mObserverList.remove(observer);
        }
    };

    public void clearAll() {
        mObserverList.clear();
    }

    public void onLog(String ilogcatid, String smsg, int state){
        for (NowProxyObserver ob: mObserverList){
            if (ob!=null){
                ob.onLog(ilogcatid,smsg,state);
            }
            else {
                // A null entry, which addObserver(null) can store once, still yields a logcat line
                // tagged with the id, so no message is silently dropped.
                Log.i(ilogcatid, smsg);
            }
        }
    }

}
