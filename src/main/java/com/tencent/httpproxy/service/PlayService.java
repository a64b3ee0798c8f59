/*
 * Exposes a play manager to other processes through a bound Android service. onBind hands out a
 * single PlayBinder, and each of its AIDL methods forwards to an IPlayManager that is fetched
 * lazily from FactoryManager. Callback objects that arrive over AIDL are wrapped in local listener
 * types before they are registered. Local results such as the timecost report are wrapped in AIDL
 * stubs on the way out. The binder instance and its cached manager are shared by every client that
 * binds to this service object.
 */
package com.tencent.httpproxy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.tencent.httpproxy.aidl.AdvDownloadListenerAIDL;
import com.tencent.httpproxy.aidl.PlayListenerAIDL;
import com.tencent.httpproxy.aidl.PlayManagerAIDL;
import com.tencent.httpproxy.aidl.PrepareListenerAIDL;
import com.tencent.httpproxy.aidl.TimecostReportAIDL;
import com.tencent.httpproxy.api.ApiContext;
import com.tencent.httpproxy.apiinner.AdvDownloadListener;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.PlayListener;
import com.tencent.httpproxy.apiinner.PrepareListener;
import com.tencent.httpproxy.apiinner.TimecostReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayService extends Service {

    /**
     * Created on the first onBind and returned on every later bind, so this service object holds
     * at most one PlayBinder.
     */
    private PlayBinder binder = null;

    /**
     * AIDL stub whose methods may run on binder threads. Each method calls prepare before touching
     * playManager, and most simply pass their arguments and results through unchanged.
     */
    public class PlayBinder extends PlayManagerAIDL.Stub {
        /**
         * Cached manager reference. It stays null until the first call that needs it and is then
         * reused for the binder's lifetime.
         */
        private IPlayManager playManager = null;

        // Lazily obtains the play manager before each delegated call
        private void prepare() {
            // Once a lookup has been stored, later calls skip the factory entirely.
            if (playManager == null) {
                playManager = FactoryManager.getPlayManagerService();
            }
        }

        @Override
        public void setPlayCapacity(int index) {
            // Exceptions from this and the other plain delegations are not caught here and
            // propagate out of the stub method. Only the two start methods wrap them.
            prepare();
            playManager.setPlayCapacity(index);
        }

        @Override
        public int startOnlineOrOfflinePlay(int playerHandle, String useType, String encodeVersion, String url, boolean autoStart, boolean isVip, int seekTime, Map paramMap) throws RemoteException {
            prepare();
            // Any Throwable from the manager, runtime errors included, has its stack trace printed
            // locally. It is then replaced by a bare RemoteException, the checked exception this
            // AIDL method declares, so the client never receives the original exception.
            try {
                // Null is passed for the manager's leading parameter, which this AIDL signature
                // does not carry.
                return playManager.startOnlineOrOfflinePlay(null, playerHandle, useType, encodeVersion, url, autoStart, isVip, seekTime, paramMap);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new RemoteException();
            }
        }

        @Override
        public int getDlnaUrl(int playerHandle, String useType, String encodeVersion, String encodeType, boolean isMP4, boolean autoStart, String log, Map paramMap) {
            prepare();
            return playManager.getDlnaUrl(playerHandle, useType, encodeVersion, encodeType, isMP4, autoStart, log, paramMap);
        }

        @Override
        public String startAdvPlay(String url) throws RemoteException {
            prepare();
            // Uses the same conversion as startOnlineOrOfflinePlay: any failure prints its stack
            // trace and becomes a RemoteException with no message.
            try {
                return playManager.startAdvPlay(url);
            } catch (Throwable e) {
                e.printStackTrace();
                throw new RemoteException();
            }
        }

        @Override
        public void stopPlay(int i) {
            prepare();
            playManager.stopPlay(i);
        }

        @Override
        public void prepareMP4(int i) {
            prepare();
            playManager.prepareMP4(i);
        }

        @Override
        public String buildPlayURLMP4(int type, boolean also_build_160) {
            prepare();
            return playManager.buildPlayURLMP4(type, also_build_160);
        }

        @Override
        public String[] buildPlayURLMP4Back(int i) {
            prepare();
            return playManager.buildPlayURLMP4Back(i);
        }

        @Override
        public String buildCaptureImageURLMP4(int type, boolean also_build_160) {
            prepare();
            return playManager.buildCaptureImageURLMP4(type, also_build_160);
        }

        @Override
        public int getErrorCode(int i) {
            // When FactoryManager.getIsUseService() is false, -1 is returned without fetching the
            // manager. This is the one method in the binder that can answer before prepare has
            // ever run.
            if (!FactoryManager.getIsUseService()) {
                return -1;
            }
            prepare();
            return playManager.getErrorCode(i);
        }

        @Override
        public boolean isLocalVideo(int playerHandle) {
            prepare();
            return playManager.isLocalVideo(playerHandle);
        }

        @Override
        public long getCurrentOffset(int i) {
            prepare();
            return playManager.getCurrentOffset(i);
        }

        @Override
        public long getTotalOffset(int i) {
            prepare();
            return playManager.getTotalOffset(i);
        }

        @Override
        public void setAdvDownloadListener(final AdvDownloadListenerAIDL listener) {
            prepare();
            // Adapts the AIDL callback to the in-process AdvDownloadListener. A failure in the
            // remote call is printed and swallowed, so it never reaches the play manager.
            AdvDownloadListener l = new AdvDownloadListener() {
                @Override
                public void onAdvDownloaded() {
                    try {
                        listener.onAdvDownloaded();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            // Each call builds a new adapter around the given AIDL listener. The binder stores
            // neither object itself; only the play manager receives the adapter.
            playManager.setAdvDownloadListener(l);
        }

        @Override
        public void setPlayListener(final PlayListenerAIDL listener) {
            prepare();
            // Adapter that forwards each PlayListener callback to the AIDL listener. Every
            // forwarding call catches Throwable, so a client that has died or that throws leaves
            // the play manager's calling code unaffected.
            PlayListener l = new PlayListener() {
                @Override
                public void onError(int errCode, String msg) {
                    try {
                        listener.onError(errCode, msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int errorType, int errCode, String msg) {
                    try {
                        listener.onError(errorType, errCode, msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPlayTimeRange(long timeFromBegin, long timeFromEnd) {
                    try {
                        listener.onPlayTimeRange(timeFromBegin, timeFromEnd);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // Query callbacks fall back to 0 when the remote call fails. The manager then
                // reads a position, duration, state or buffer position of 0 instead of seeing an
                // exception.
                @Override
                public long getCurrentPosition() {
                    try {
                        return listener.getCurrentPosition();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return 0;
                }

                @Override
                public long getDuration() {
                    try {
                        return listener.getDuration();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return 0;
                }

                @Override
                public int getPlayerState() {
                    try {
                        return listener.getPlayerState();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return 0;
                }

                @Override
                public long getBufferPosition() {
                    try {
                        return listener.getBufferPosition();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return 0;
                }

                @Override
                public void onPlayStarted(int playerHandle) {
                    try {
                        listener.onPlayStarted(playerHandle);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPlayCompleted(int playerHandle) {
                    try {
                        listener.onPlayCompleted(playerHandle);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBufferEvent(int bufferArrayIndex, int newBufferEventOrUpdate) {
                    try {
                        listener.onBufferEvent(bufferArrayIndex , newBufferEventOrUpdate);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloadProgress(int percent) {
                    try {
                        listener.onDownloadProgress(percent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBufferProgress(int percent) {
                    try {
                        listener.onBufferProgress(percent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onExtraInfo(String stringExtra) {
                    try {
                        listener.onExtraInfo(stringExtra);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLog(String log) {
                    try {
                        listener.onLog(log);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInfo(String arg1, String arg2) {
                    try {
                        listener.onInfo(arg1, arg2);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUrlError(String url, int errCode) {
                    try {
                        listener.onUrlError(url, errCode);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public Object onEvent(int arg1, Object arg2, Object arg3, Object arg4) {
                    try {
                        // The AIDL onEvent takes an event id and a list, so the three object
                        // arguments are packed in order: index 0 holds arg2, index 1 holds arg3
                        // and index 2 holds arg4.
                        List list = new ArrayList<Object>();
                        list.add(arg2);
                        list.add(arg3);
                        list.add(arg4);
                        listener.onEvent(arg1, list);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The manager always receives null from onEvent; any value the AIDL call
                    // produces is discarded.
                    return null;
                }
            };
            playManager.setPlayListener(l);
        }

        @Override
        public void setPrepareListener(final PrepareListenerAIDL listener) {
            prepare();
            // Same pattern for the prepare callback: the value i is passed through unchanged, and
            // remote failures are printed and dropped.
            PrepareListener l = new PrepareListener() {
                @Override
                public void onPrepared(final int i) {
                    try {
                        listener.onPrepared(i);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            };
            playManager.setPrepareListener(l);
        }

        @Override
        public TimecostReportAIDL getTimecostReport(int playerHandle) {
            prepare();
            final TimecostReport r = playManager.getTimecostReport(playerHandle);
            // A null report from the manager is returned as null rather than wrapped, so the
            // client must handle a missing report.
            if (r == null) {
                return null;
            } else {
                // The stub keeps a reference to r and calls it on each query instead of copying
                // its values now. Each answer therefore reflects r at the moment the client asks.
                return new TimecostReportAIDL.Stub() {
                    @Override
                    public int getStartCost() {
                        return r.getStartCost();
                    }

                    @Override
                    public int getPrepareCost() {
                        return r.getPrepareCost();
                    }

                    @Override
                    public int getDownloadCost() {
                        return r.getDownloadCost();
                    }

                    @Override
                    public int getTotalCost() {
                        return r.getTotalCost();
                    }

                    @Override
                    public int getStepCost(int i) {
                        return r.getStepCost(i);
                    }

                    @Override
                    public int getStepStart(int i) {
                        return r.getStepStart(i);
                    }

                    @Override
                    public int getStepEnd(int i) {
                        return r.getStepEnd(i);
                    }

                    @Override
                    public int getStepType(int i) {
                        return r.getStepType(i);
                    }

                    @Override
                    public int getStepResult(int i) {
                        return r.getStepResult(i);
                    }

                    @Override
                    public String getReportString() {
                        return r.getReportString();
                    }

                    @Override
                    public String getExtraInfo() {
                        return r.getExtraInfo();
                    }
                };
            }
        }

        @Override
        public void setCookie(String cookie) {
            prepare();
            playManager.setCookie(cookie);
        }

        @Override
        public void setOpenApi(String openId, String openKey, String appId, String payToken) {
            prepare();
            playManager.setOpenApi(openId, openKey, appId, payToken);
        }

        @Override
        public int getDWType() {
            prepare();
            return playManager.getDWType();
        }

        @Override
        public int setNextVid(String vid, String cid, boolean autostart, boolean isvip, long start, long end) {
            prepare();
            // The AIDL signature carries no Context, so the one held by ApiContext is supplied to
            // the manager instead.
            Context context = ApiContext.getContext();
            return playManager.setNextVid(context, vid, cid, autostart, isvip, start, end);
        }

        @Override
        public int setErrorCode(int playerHandle, int errorCode) {
            prepare();
            return playManager.setErrorCode(playerHandle, errorCode);
        }

        @Override
        public int startLivePlay(String streamId, String devInfo, String userInfo, int playType, String urlparam) {
            prepare();
            return playManager.startLivePlay(streamId, devInfo, userInfo, playType, urlparam);
        }

        @Override
        public void stopLivePlay(int playerHandle) {
            prepare();
            playManager.stopLivePlay(playerHandle);
        }

        @Override
        public int setLiveLibraryPath(String str) {
            prepare();
            return playManager.setLiveLibraryPath(str);
        }

        @Override
        public void setMaxUseMemory(int limit) {
            prepare();
            playManager.setMaxUseMemory(limit);
        }

        @Override
        public String getCurrentPlayURL() {
            prepare();
            return playManager.getCurrentPlayURL();
        }

        @Override
        public void pauseDownloadOn3G() {
            prepare();
            playManager.pauseDownloadOn3G();
        }

        @Override
        public void resumeDownloadOn3G() {
            prepare();
            playManager.resumeDownloadOn3G();
        }

        @Override
        public int startPlayByUrl(int playerHandle, int mode, int network, String vid, String fmt, int retrycount,
                     boolean usewebp, String log, int disableflag1, int disableflag2, String userdata) {
            prepare();
            return playManager.StartPlayByUrl(playerHandle, mode, network, vid, fmt, retrycount,
                    usewebp, log, disableflag1, disableflag2, userdata);
        }

        @Override
        public int setNextVidByUrl(int playerHandle, int network, String url, String videoId, int retrycount, boolean useP2P, String log, String userdata) {
            prepare();
            return playManager.setNextVidByUrl(playerHandle, network, url, videoId, retrycount, useP2P, log, userdata);
        }

        @Override
        public int getDownloadSpeed(int playerHandle, int fileid) {
            prepare();
            return playManager.GetDownloadSpeed(playerHandle, fileid);
        }

        @Override
        public void setUserData(Map userdata) {
            prepare();
            playManager.setUserData(userdata);
        }

        @Override
        public void deinit() {
            // prepare runs even here. A deinit that arrives before any other call first fetches
            // the manager and then calls its deinit. The cached reference is kept afterwards and
            // reused by later calls.
            prepare();
            playManager.deinit();
        }

        @Override
        public void setIsVip(boolean isVip) {
            prepare();
            playManager.setIsVip(isVip);
        }

        @Override
        public void setServerConfig(String jsonStr) {
            prepare();
            playManager.setServerConfig(jsonStr);
        }

        @Override
        public int getCkeyVer() {
            prepare();
            return playManager.getCkeyVer();
        }

        @Override
        public String getCurrentVersion() {
            prepare();
            return playManager.getCurrentVersion();
        }

        @Override
        public void pushEvent(int timeout) {
            prepare();
            playManager.pushEvent(timeout);
        }

        @Override
        public void appToBack() {
            prepare();
            playManager.appToBack();
        }

        @Override
        public void appToFront() {
            prepare();
            playManager.appToFront();
        }

        @Override
        public boolean isExistP2P() {
            prepare();
            return playManager.isExistP2P();
        }

        @Override
        public boolean isOfflineRecord(String videoId, String definition) {
            prepare();
            return playManager.isOfflineRecord(videoId, definition);
        }

        @Override
        public int getRecordDuration(String videoId, String definition) {
            prepare();
            return playManager.getRecordDuration(videoId, definition);
        }

        @Override
        public long getCurrentDuration(int playerHandle) {
            prepare();
            return playManager.getCurrentDuration(playerHandle);
        }

        @Override
        public boolean isPermitForceOnline(int num) {
            prepare();
            return playManager.isPermitForceOnline(num);
        }

        @Override
        public void setUpc(String str) {
            prepare();
            playManager.setUpc(str);
        }

        @Override
        public void setModuleUpdateP2PVersion(String v) {
            prepare();
            playManager.setModuleUpdateP2PVersion(v);
        }

        @Override
        public void setConfig(String v) {
            prepare();
            playManager.setConfig(v);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Builds the binder the first time any client binds. Later binds get the same instance for
        // as long as this service object lives.
        if (binder == null) {
            binder = new PlayBinder();
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY asks the system not to recreate the service after it is killed while
        // started. The intent and start id are otherwise ignored.
        return START_NOT_STICKY;
    }

}
