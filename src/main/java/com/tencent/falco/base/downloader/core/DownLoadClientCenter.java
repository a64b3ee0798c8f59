/*
 * Queues download requests and sends them over a binder to a download service, binding or building
 * that service on demand. send2Service puts each request in mWaitToSend, then either posts
 * mSendTask to the logic thread or starts the service. onServiceConnected stores the IDownLoadReq
 * proxy and posts mSendTask to drain the queue. Replies come back through the mRsp stub, whose
 * binder rides on every request, and reach the listener on the main thread. mLaunching and a
 * 5-second recheck keep bind attempts from piling up. init must run first, because binding and
 * sending read mContext and mIsLite.
 */
package com.tencent.falco.base.downloader.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.falco.base.downloader.service.DownLoadService;
import com.tencent.falco.base.downloader.service.LiteDownloadService;
import com.tencent.falco.base.downloader.service.aidl.DownLoadInfo;
import com.tencent.falco.base.downloader.service.aidl.IDownLoadReq;
import com.tencent.falco.base.downloader.service.aidl.IDownLoadRsp;
import com.tencent.falco.base.downloader.utils.DownloadThreadCenter;
import com.tencent.falco.base.downloader.utils.LogUtil;
import com.tencent.falco.base.downloader.utils.Utils;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownLoadClientCenter implements DownloadThreadCenter.HandlerKeyable{

    private static final String TAG = "txDownLoader";

    /**
     * Key under which every send task is posted to the logic thread.
     */
    private static final String SEND_TASK = "SEND_TASK";

    private Context mContext = null;

    /**
     * Requests not yet handed to the service; filled by send2Service, and refilled by a failed
     * send while mRep is null.
     */
    private ConcurrentLinkedQueue<DownLoadInfo> mWaitToSend = new ConcurrentLinkedQueue<>();

    /**
     * Binder proxy to the service, and null while disconnected; reads and writes hold the lock on
     * this object.
     */
    private IDownLoadReq mRep = null;

    private boolean mIsLite;

    /**
     * Set while a bind is in progress and cleared on connect, on disconnect or by the 5-second
     * check, so repeated startService calls start only one bind per window.
     */
    private AtomicBoolean mLaunching = new AtomicBoolean(false);

    private IService2ClientListener mService2ClientListener;

    /**
     * Sends one item per run and reposts itself while items remain, so other logic tasks can run
     * in between; when disconnected it does nothing, and the items wait until onServiceConnected
     * posts it again.
     */
    private Runnable mSendTask = new Runnable() {
        @Override
        public void run() {
            if (isServiceConnected()){
                DownLoadInfo info = mWaitToSend.poll();
                if (info != null){
                    doSend2Service(info);
                }
                LogUtil.i(TAG, "send  waiting task...info=" + info);
                if (!mWaitToSend.isEmpty()){
                   DownloadThreadCenter.postLogicTask(this, SEND_TASK);
                }
            }
        }
    };

    /**
     * The service calls this binder back, possibly on a binder thread; off the main looper the
     * callback is reposted to the UI thread, so the listener always runs on the main thread.
     */
    private IDownLoadRsp mRsp = new IDownLoadRsp.Stub() {
        @Override
        public void rsp2Client(final DownLoadInfo info) throws RemoteException {
            if (Looper.getMainLooper() == Looper.myLooper()){
                if (mService2ClientListener != null){
                    mService2ClientListener.onResponse(info);
                }
            }else {
                DownloadThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (mService2ClientListener != null){
                            mService2ClientListener.onResponse(info);
                        }
                    }
                });
            }
        }
    };

    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i(TAG, "download service connected");
            synchronized (DownLoadClientCenter.this) {
                mRep = IDownLoadReq.Stub.asInterface(service);
            }
            // Drains whatever send2Service queued while the service was still binding.
            DownloadThreadCenter.postLogicTask(mSendTask, SEND_TASK);
            mLaunching.set(false);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.e(TAG, "download service disconnected");
            synchronized (DownLoadClientCenter.this) {
                mRep = null;
            }
            mLaunching.set(false);
        }

        @Override
        public void onBindingDied(ComponentName name) {

        }
    };

    private void doSend2Service(DownLoadInfo info) {

        // The lock keeps mRep from changing during the remote call. A failure while mRep is null
        // or the binder is dead puts the item back at the tail of the queue; otherwise it is dropped.
        synchronized (this) {
            try {
                // Each request carries the client callback binder and the pid from Utils, so the
                // service can reply.
                info.rsp = mRsp.asBinder();
                int pid = Utils.getProcesses(mContext);
                info.pid = pid;
                mRep.req2Service(info);
            } catch (Exception e){
                LogUtil.printStackTrace(e);
                LogUtil.e(TAG, "download service disconnected");
                if (e instanceof DeadObjectException) {
                    mRep = null;
                }
                if (mRep == null) {
                    mWaitToSend.offer(info);
                }
            }
        }

    }

    /**
     * Lite mode builds a LiteDownloadService with mConn and leaves bindRet true; otherwise it
     * binds DownLoadService with BIND_AUTO_CREATE. Failures are only logged; the delayed check in
     * startService retries.
     */
    private void doStartService(){
        try {
            boolean bindRet = true;
            if (mIsLite) {
                new LiteDownloadService(mContext, mConn);
            } else {
                bindRet = mContext.bindService(new Intent(mContext, DownLoadService.class), mConn, Context.BIND_AUTO_CREATE);
            }
            LogUtil.i(TAG, "bind service result " + bindRet);
            if (!bindRet) {
                LogUtil.e(TAG, "启动download Service失败 bind service false");
            }
        }catch (Exception e){
            LogUtil.e(TAG, "启动download Service失败 "+e.getMessage());
        }
    }

    public void init(Context context, boolean lite){
        mContext = context;
        mIsLite = lite;
    }

    public boolean isServiceConnected(){
        boolean ret = false;
        synchronized (this) {
            ret = mRep != null;
        }
        return ret;
    }


    /**
     * Enqueuing first means the request is kept whether the service is up or still starting; the
     * connect callback later posts the drain.
     */
    public void send2Service(DownLoadInfo info){
        mWaitToSend.offer(info);
        if (isServiceConnected()){
            DownloadThreadCenter.postLogicTask(mSendTask, SEND_TASK);
        }else {
            LogUtil.e(TAG, "download service not ready, start it again!");
            startService();
        }
    }

    public void setService2ClientListener(IService2ClientListener service2ClientListener) {
        mService2ClientListener = service2ClientListener;
    }

    /**
     * Schedules a UI task 5000 ms later. If mLaunching is still set and nothing is connected, that
     * task calls startService again, so retries repeat every 5 seconds until a connect; a
     * successful connect clears mLaunching first, which makes the check a no-op.
     */
    public void startService(){

        if (!mLaunching.get()) {
            mLaunching.set(true);
            LogUtil.w(TAG, "start service...");
            doStartService();

            DownloadThreadCenter.postDelayedUITask(this, new Runnable() {
                @Override
                public void run() {
                    if (mLaunching.get()) {
                        mLaunching.set(false);
                        if (!isServiceConnected()){
                            LogUtil.e(TAG, "start service fail");
                            startService();
                        }
                    }
                }
            }, 1000 * 5);
        }else {
            LogUtil.w(TAG, "service  in launching, please wait...");
        }

    }
}
