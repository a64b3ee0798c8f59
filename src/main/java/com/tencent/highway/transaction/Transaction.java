/*
 * Tracks one file upload. The file is hashed and split into 16 KiB holes, with one state byte per
 * hole in a bitmap, and runs of holes are handed out as segments for a TransactionWorker to send.
 * Sending waits for a prepare round trip, started by isReady and completed by
 * onTransRequestUpload. After that, peekNextSegment first resends holes reported missing and then
 * moves bitmapSendMark forward through untouched holes. Server replies come back through
 * setRespInfo, onTransProgress and onQueryHoleResp, which mark holes finished or reopen them and
 * send info or finish queries when progress looks stuck. Success, failure and cancel each claim
 * isFinish with compareAndSet, so only the first of them runs its finishing steps.
 */
package com.tencent.highway.transaction;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.highway.HwEngine;
import com.tencent.highway.HwEngineProxy;
import com.tencent.highway.InfoCollect;
import com.tencent.highway.api.ApplyVidInfo;
import com.tencent.highway.api.IFileReader;
import com.tencent.highway.api.ITransCallbackForReport;
import com.tencent.highway.api.IUploadCallBack;
import com.tencent.highway.config.HwNetSegConf;
import com.tencent.highway.hlaccsdk.IApnChangedListener;
import com.tencent.highway.protocol.CSDataHighwayHead;
import com.tencent.highway.segment.HwRequest;
import com.tencent.highway.segment.HwResponse;
import com.tencent.highway.segment.RequestDataTrans;
import com.tencent.highway.segment.RequestFinishQuery;
import com.tencent.highway.segment.RequestInfoQuery;
import com.tencent.highway.segment.RequestWorker;
import com.tencent.highway.utils.BdhLogUtil;
import com.tencent.highway.utils.BdhUtils;
import com.tencent.highway.utils.QLog;
import com.tencent.highway.utils.UploadSDKInfo;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Transaction
{
    /**
     * Each hole covers 16384 bytes of the file, and a hole's byte offset is its index times this
     * size. Only the last hole can be shorter.
     */
    public static final int HOLE_SIZE_PER_HOLE = 1024 * 16;
    /**
     * These are the hole states stored in bitmap. INIT means not yet sent, or reopened by a hole
     * query. WAIT means handed out in a segment. FIN means acknowledged.
     */
    public static final int HOLE_MASK_INIT = 0;
    public static final int HOLE_MASK_WAIT = 1;
    public static final int HOLE_MASK_SENT = 2;
    public static final int HOLE_MASK_FIN = 3;
    int transationId = -1;
    public int mBuzCmdId;

    public String peerUin;

    public String filePath;
    final VideoUploadInfo mVideoUploadInfo;

    private IFileReader fileReader;

    public byte[] MD5;
    byte[] SHA1;
    public String mMD5Str;

    byte[] fileId;
    byte[] fileName;
    byte[] sessionId;
    byte[] vid;
    public byte[] ticket;
    byte[] cookies;
    public byte[] mBuExtendinfo;
    public CSDataHighwayHead.LoginSigHead loginSigHead;

    String cosPara;
    public byte[] extendInfo;

    CheckStatus mCheckStatus;

    int priority = 0;
    /**
     * transfer byte count of current call
     */
    protected long transferedSize = 0;

    /**
     * Holds the byte offset the server reported through setRespInfo. Progress handling copies it
     * into transferedSize, so the acknowledged size follows the server and not local counting.
     */
    public long transferedSizeBDH = 0;

    /**
     * collectReportInfo subtracts this from transferedSize, so a resumed upload reports only the
     * bytes sent in this run.
     */
    public long transferedSizeBeforePrepare = 0;

    public boolean isSecondUpload = false;

    public long totalLength = 0;
    /**
     * Holds one state byte per hole. initSegmentList creates it with length ceil(totalLength /
     * 16384); it is null before that.
     */
    public byte[] bitmap;
    IUploadCallBack callBack;
    public ITransCallbackForReport cbForReport;
    UploadFile uploadFile;
    ApplyVidInfo applyVidInfo;
    private volatile boolean mIsStart = false;
    public long startTime;//传输开始时间
    public AtomicBoolean isFinish = new AtomicBoolean(false); // isFinish
    private AtomicBoolean mIsPause = new AtomicBoolean(false); // isPause

    public volatile boolean bQueryForFIN = false;//被整除的情况下标识是否已经发送消息查询
    public long mTaskInitTime = 0;
    public Tracker TRACKER = null;
    public TransReport mTransReport = new TransReport();
    public AtomicBoolean isSuccess = new AtomicBoolean(false);
    private int mErrorCode = -1;
    private HashMap<String, String> mReport = new HashMap<String, String>();

    /**
     * Holds the wall-clock time at which a pause or network loss started, or -1 when none is being
     * timed. peekNextSegment adds the elapsed time to report_pause_time and resets this to -1.
     */
    private long mPauseStartTime = -1;
    private static final String TAG = "Upload-Transaction";

    /**
     * This class only holds the map; getRetryRequests hands it out to callers.
     */
    private ConcurrentHashMap<Integer, HwRequest> sentRequestsRetry = new ConcurrentHashMap<Integer, HwRequest>();

    /**
     * Passed along with each finish query and reset to 0 when a hole response carries holes.
     * onQueryHoleResp gives up with 9306 once this reaches
     * RequestFinishQuery.QUERY_HOLE_MAX_COUNT.
     */
    public int mCurrentQueryFinishCount = 0;

    public long offset;

    public CacheIpInfo mCacheIpInfo;
    /**
     * Holds the holes reopened by onQueryHoleResp and is created on first use. getHoleSegment
     * serves from it before any new data, and a window reset or finishing drops it.
     */
    private HoleInfo mHoleInfo;

    /**
     * Index of the highest hole handed out for sending, or -1 when none has been. Holes above it
     * are untouched. It can move back when peekNextSegment resets the window.
     */
    public volatile int bitmapSendMark = -1;
    /**
     * Moves from INIT to SEND_PREPARE in isReady and then to PREPARE_FINISH in
     * onTransRequestUpload; both changes happen under prepareLock.
     */
    Integer prepareStatus = STATUS_INIT;
    private static final int STATUS_INIT = 0;
    private static final int STATUS_SEND_PREPARE = 1;
    private static final int STATUS_PREPARE_FINISH = 2;
    Object prepareLock = new Object();
    /**
     * Value is in milliseconds. The constructor replaces this default with the upload file's
     * timeout or with a configuration value.
     */
    public long mProgressTimeOut = 180000;
    public int duration;//视频的时长

    private static final int DEBUG_COMMOND_ID = 10000;

    /**
     * Several constants share a value: COMMON and PIC are both 0, and SHORT_VIDEO and
     * PIC_SUBBUZ_COMMON are both 1.
     */
    public interface HwBuzType
    {
        int COMMON = 0;
        int PIC = 0;
        int SHORT_VIDEO = 1;
        int PIC_SUBBUZ_COMMON = 1;
        int PIC_SUBBUZ_OPENUP = 4;
    }

    public static final int SLIDING_WINDOW_SIZE = 100;
    /**
     * onTransProgress sends an info query when the bytes between bitmapSendMark and the
     * acknowledged offset exceed this many segment lengths.
     */
    private final int GAP_LIMIT = 40;

    /**
     * Opened in initSegmentList only for uploads that read from a path, with no reader. getData
     * reads it and finishAndDetachFromWorker closes it, both while holding this object's lock.
     */
    private RandomAccessFile raf;

    public static final String DEFAULT_UIN = "";
    private static final int MAX_QUERY_HOLE_RSP_SIZE = 5;

    /**
     * Example: a transferedSize of 100000 with 40000 uploaded before prepare reports 60000 bytes
     * transferred; with nothing before prepare, the full transferedSize is reported.
     */
    private void collectReportInfo() {
        mTransReport.report_isSecondUpload = this.isSecondUpload;
        mTransReport.report_continuedOffset = this.transferedSizeBeforePrepare;
        if (transferedSizeBeforePrepare > 0) {
            //断点续传时，增加已上传部分大小，扣除之前成功的大小
            mTransReport.report_transfered_size = transferedSize - transferedSizeBeforePrepare;
        } else {
            mTransReport.report_transfered_size = transferedSize;
        }
    }

    /**
     * Notifies the worker once and then clears it, so later calls that look up the request worker
     * get null and do nothing. The file is closed under the same lock that getData holds, so no
     * read is running while raf is closed.
     */
    private void finishAndDetachFromWorker(boolean isSuccess) {
        QLog.i("BDH_LOG", 1, "B_ID:" + mBuzCmdId + "\tT_ID:" + getTransationId() + " Finish. IsSuccess:" + isSuccess);
        if (mTransWorker != null) {
            mTransWorker.onTransactionFinish(isSuccess, this);
            mTransWorker = null;
        }
        mHoleInfo = null;
        mCacheIpInfo = null;

        synchronized (this) {
            try {
                if (raf != null) {
                    raf.close();
                    raf = null;
                }
            } catch (IOException e) {
                QLog.e("BDH_LOG", 1,
                        "B_ID:" + mBuzCmdId + "\tT_ID:" + getTransationId() + "Finish Error: IsSuccess:"
                                + isSuccess, e);
            }
        }
    }

    /**
     * Turns an inclusive hole range into a segment and marks those holes WAIT; it returns null
     * when either end is -1. The last hole is short, so its length is the remainder. With
     * totalLength 40000 (3 holes) and range 1..2, the offset is 16384 and the length is 7232 +
     * 16384 = 23616, ending exactly at 40000.
     */
    private DataTransInfo generateDataTransInfo(int bitmapS, int bitmapE) {
        DataTransInfo info = null;
        if ((bitmapS != -1) && (bitmapE != -1)) {
            info = new DataTransInfo(this);
            info.fileSize = this.totalLength;
            info.offset = ((long) bitmapS) * HOLE_SIZE_PER_HOLE;
            info.bitmapS = bitmapS;
            info.bitmapE = bitmapE;
            if (bitmapE == bitmap.length - 1) {
                info.length = (int) (totalLength
                        - (bitmap.length - 1) * (long) HOLE_SIZE_PER_HOLE)
                        + (bitmapE - bitmapS) * HOLE_SIZE_PER_HOLE;
            } else {
                info.length = (bitmapE - bitmapS + 1) * HOLE_SIZE_PER_HOLE;
            }
            while (bitmapS <= bitmapE) {
                bitmap[bitmapS] = HOLE_MASK_WAIT;
                bitmapS++;
            }
        }
        return info;
    }

    /**
     * Returns null when the transaction is detached or the worker has no engine, and callers treat
     * null as a no-op.
     */
    private RequestWorker getRequestWoker() {
        if (null == mTransWorker || mTransWorker.getHwEngine() == null) {
            return null;
        } else {
            HwEngine engine = mTransWorker.getHwEngine();
            RequestWorker requestWorker = engine.mRequestWorker;
            return requestWorker;
        }
    }

    private TransactionWorker mTransWorker; // current attached worker

    public int getTransationId() {
        return this.transationId;
    }

    /**
     * Keeps a send mark within -1..bitmap.length-1. With 3 holes, 5 becomes 2 and -3 becomes -1.
     * With no bitmap the result is -1 whatever the input.
     */
    private int clampSendMark(int mark) {
        int max = (bitmap == null) ? -1 : bitmap.length - 1;
        return Math.max(-1, Math.min(mark, max));
    }

    private boolean isPause() {
        return mIsPause.get();
    }

    /**
     * 这里只是设置暂停信号，非即时生效
     *
     * @param isPause
     */
    public void setPause(boolean isPause) {
        mIsPause.set(isPause);
        // Only the first pause records a start time, so repeated pauses do not restart the clock.
        // Clearing the pause leaves the time for peekNextSegment to account for.
        if (isPause && mPauseStartTime == -1) {
            mPauseStartTime = System.currentTimeMillis();
            QLog.d(TAG, 1, "record pause time when set pause");
        }
    }

    /**
     * Counts network loss as pause time. Once sending has started and no pause is already being
     * timed, a switch to a network that is not OK records the start time. peekNextSegment closes
     * it once the network recovers.
     */
    private IApnChangedListener iApnChangedListener = new IApnChangedListener() {
        @Override
        public void onNetworkSwitch(int preNetwork, String newApn) {
            if (mIsStart && (mPauseStartTime == -1)) {
                if (!(UploadSDKInfo.getIUploadHLAcc().isNetworkOK())) {
                    QLog.w(TAG, 2, "onNetworkSwitch when net is no ok, record pause time");
                    mPauseStartTime = System.currentTimeMillis();
                }
            }
        }
    };

    /**
     * Hashes the whole file synchronously: MD5 always, plus SHA-1 when the upload file supports
     * it. It reads through the reader if one is given, otherwise from the path. With neither a
     * reader nor an existing file, totalLength stays 0 and the hash entries stay null.
     */
    Transaction(UploadFile file) {
        mTaskInitTime = SystemClock.uptimeMillis();
        this.peerUin = (file.getUin() == null) ? DEFAULT_UIN : file.getUin();
        this.mBuzCmdId = DEBUG_COMMOND_ID;
        this.filePath = file.getFilePath();
        this.fileReader = file.fileReader;


        // calculate MD5
        HashMap<String, byte[]> hashList = new HashMap<>();
        hashList.put("MD5", null);
        if (file.supportSHA1) {
            hashList.put("SHA-1", null);
        }

        if (file.getFileReader() != null) {
            totalLength = file.getFileSize();
        }

        File f = new File(filePath);
        if (fileReader != null) {
            totalLength = file.fileSize;
            BdhUtils.calculateHashByFileReader(fileReader, hashList);
        } else if (f.exists()) {
            totalLength = f.length();
            BdhUtils.calculateHashByFilePath(filePath, hashList);
        }

        MD5 = hashList.get("MD5");
        mMD5Str = BdhUtils.bytes2HexStr(MD5);


        if (file.supportSHA1) {
            SHA1 = hashList.get("SHA-1");
        }

        // The name comes from the path even when the data is read through a reader.
        if (file.isSupportFileName()) {
            fileName = f.getName().getBytes();
        }

        // A positive timeout from the upload file wins; otherwise the
        // upload_req_execute_time_limit setting supplies it.
        if (file.getProgressTimeOut() > 0) {
            mProgressTimeOut = file.getProgressTimeOut();
        } else {
            mProgressTimeOut = UploadSDKInfo.getIUploadHLAcc()
                    .queryInt("upload_req_execute_time_limit",
                            60000, 1800000, 180000);
        }

        if (file.getCosPara() != null) {
            this.cosPara = file.getCosPara();
        }
        if (file.getDuration() > 0) {
            this.duration = file.getDuration();
        }

        this.callBack = file.getCallBack();
        this.offset = 0;

        mVideoUploadInfo = file.getVideoUploadInfo();


        this.ticket = file.getTickets();
        this.applyVidInfo = file.getApplyVidInfo();
        this.extendInfo = file.getExtendInfo();
        // The listener is registered from construction on, but it acts only after peekNextSegment
        // has set mIsStart.
        UploadSDKInfo.getIUploadHLAcc().updateApn();
        UploadSDKInfo.getIUploadHLAcc()
                .registerIApnChanged(TAG, iApnChangedListener);
    }

    /**
     * Reads exactly dataInfo.length bytes at dataInfo.offset, looping because a read may return
     * fewer bytes than asked. It returns null with errno 0 once finished, with 9303 if the data
     * ends early, or with a code from analysisIOProblem on an I/O error.
     */
    public synchronized byte[] getData(DataTransInfo dataInfo) {
        if (isFinish.get()) {
            dataInfo.errno = 0;
            return null;
        }
        int readSize = 0;
        try {
            int leftSize = dataInfo.length;
            byte[] buffer = new byte[leftSize];
            if (fileReader == null) {
                raf.seek(dataInfo.offset);
            }
            while (readSize < dataInfo.length) {
                int ret;
                if (fileReader == null) {
                    ret = raf.read(buffer, readSize, leftSize);
                } else {
                    // Unlike the path branch, nothing is seeked; each call passes the position as
                    // the segment offset plus the bytes already read.
                    ret = fileReader.read(buffer, (int) (readSize + dataInfo.offset), leftSize);
                }
                if (ret == -1) {
                    // reached end of file before the segment was filled
                    dataInfo.errno = 9303;
                    return null;
                }
                readSize += ret;
                leftSize -= ret;
            }
            return buffer;
        } catch (IOException e) {
            QLog.e("BDH_LOG", 1, "B_ID:" + mBuzCmdId + "\tT_ID:" + getTransationId() + "GetData Error.", e);
            dataInfo.errno = BdhUtils.analysisIOProblem(e);
            return null;
        }
    }

    /**
     * Takes holes i..isFin as one run without checking their state, capped at segSize/16384 holes.
     * With segSize 65536, i 3 and isFin 10, the run is 3..6. If segSize is under one hole the cap
     * is 0 and never matches, so the run reaches isFin. Returns null when i > isFin.
     */
    DataTransInfo getHoleDataInfo(HwNetSegConf segConf, int i, int isFin) {
        int segmentHole = (int) segConf.segSize / HOLE_SIZE_PER_HOLE;
        int validSize = 0;
        int bitmapS = -1;
        int bitmapE = -1;

        while (i <= isFin) {
            if (bitmapS == -1) {
                bitmapS = i;
            }

            validSize++;
            if (i == isFin || segmentHole == validSize) {
                bitmapE = i;
                break;
            }
            i++;
        }

        return generateDataTransInfo(bitmapS, bitmapE);
    }

    /**
     * Serves reopened holes from HoleInfo before any new data. Returns null when finished, paused
     * or when no holes are recorded.
     */
    DataTransInfo getHoleSegment(HwNetSegConf segConf) {
        int bitmapS, bitmapE;
        DataTransInfo dataInfo = null;
        if (!isFinish.get() && (!isPause()) && (null != mHoleInfo)) {
            dataInfo = mHoleInfo.getDataInfo(segConf);
            if (dataInfo != null) {
                bitmapS = dataInfo.bitmapS;
                bitmapE = dataInfo.bitmapE;
                TRACKER.logStep("SLICE", "getHoleSegment "
                        + "Start:" + bitmapS + " End:" + bitmapE + " Length:" + dataInfo.length);
            }
        }
        return dataInfo;
    }

    /**
     * Scans from i for the first INIT hole, then extends over the following INIT holes until a
     * non-INIT hole, isFin or the cap. With bitmap [FIN, FIN, INIT, INIT, WAIT, INIT], i 0, isFin
     * 5 and a cap of 4, the result is holes 2..3. Returns null when no INIT hole is found.
     */
    DataTransInfo getSegment(HwNetSegConf segConf, int i, int isFin) {
        int SegHole = (int) segConf.segSize / HOLE_SIZE_PER_HOLE;
        int validSize = 0;
        int bitmapS = -1;
        int bitmapE = -1;

        while (i <= isFin) {
            if (bitmap[i] == HOLE_MASK_INIT) {
                if (bitmapS == -1) {
                    bitmapS = i;
                }

                validSize++;
                if (i == isFin) {
                    bitmapE = i;
                    break;
                }

                if (SegHole == validSize) {
                    bitmapE = i;
                    break;
                }
            } else if (bitmapS != -1) {
                bitmapE = i - 1;
                break;
            }

            i++;
        }

        return generateDataTransInfo(bitmapS, bitmapE);
    }

    TransactionInfo getTransactionInfo() {
        TransactionInfo transInfo = new TransactionInfo(this);
        return transInfo;
    }

    /**
     * Command ids 12 and 25 map to 1, the value of HwBuzType.SHORT_VIDEO; every other id maps to
     * 0.
     */
    public int getBuzType() {
        if (mBuzCmdId == 12 || mBuzCmdId == 25) {
            return 1;
        }
        return 0;
    }

    /**
     * Completes the prepare handshake once; a repeated response returns early under prepareLock.
     * The server offset in transferedSizeBDH decides what is already done. Offset 40000 gives a
     * send mark of 40000/16384 - 1 = 1, so holes 0..1 become FIN and the partial hole 2 is sent
     * again.
     */
    public void onTransRequestUpload() {

        synchronized (prepareLock) {
            if (prepareStatus == STATUS_PREPARE_FINISH) {//已经处理完不需要再次处理
                return;
            }
            setPrepareStatus(STATUS_PREPARE_FINISH);
        }

        //保存uploadFile的信息
        UploadInfoSaveMgr.saveUploadInfo(HwEngineProxy.getContext(), Transaction.this);

        this.transferedSize = this.transferedSizeBDH; //当前的偏移量
        bitmapSendMark = clampSendMark((int) (transferedSize / HOLE_SIZE_PER_HOLE) - 1);
        for (int inde = 0; inde <= bitmapSendMark; inde++) {
            bitmap[inde] = Transaction.HOLE_MASK_FIN;
        }

        ApplyResult result = new ApplyResult(Transaction.this);
        QLog.i("BDH_LOG", 1,
                new StringBuffer().append("B_ID:").append(mBuzCmdId).append("\t").append("T_ID:")
                        .append(getTransationId()).append(" onTransRequestUpload transferedSizeBDH: ")
                        .append(transferedSize).append(" bitmapSendMark:")
                        .append(bitmapSendMark).append("\r\n ").append(result.toString()).toString());
        // The session id from the prepare response is stored as the video id on the upload file.
        uploadFile.setVideoId(getSessionId());

        if (this.mCheckStatus != null) {
            this.mCheckStatus.updateTransferSize();
            this.mCheckStatus.updateSegmentTime();
        }
        if (callBack != null) {
            callBack.onApply(result, uploadFile);
        }
    }

    /**
     * Handles an acknowledged segment. It adds the segment's timings to the report, marks its
     * holes FIN and resyncs transferedSize to the server offset. Then it decides whether a finish
     * or info query is needed.
     */
    public void onTransProgress(RequestDataTrans request, HwResponse resp) {

        if (isFinish.get()) {
            return;
        }
        DataTransInfo dataInfo = request.mInfo;
        // trace request data transfer process
        TransReport report = mTransReport;
        report.updateRetryInfo(dataInfo.retryTimes);
        report.timeCost_Send += (int) (dataInfo.timeCost_req - dataInfo.timeCost_hw -
                dataInfo.timeCost_cache);
        report.timeCost_Ht += (int) dataInfo.timeCost_hw;
        report.timeCost_Cache += (int) dataInfo.timeCost_cache;

        // deal with post-process
        int holeS = dataInfo.bitmapS;
        int holeE = dataInfo.bitmapE;
        // An end index past the bitmap is ignored, with no progress callback.
        if (holeE >= bitmap.length) {
            return;// receive too late
        }
        for (int i = holeS; i <= holeE; i++) {
            bitmap[i] = HOLE_MASK_FIN;
        }
        transferedSize = transferedSizeBDH;
        boolean isNeedQuchFinishFlag = false;
        // Reaching the full size here means the server has taken all the bytes but success has not
        // arrived, so the finish flag is treated as lost.
        if (transferedSize >= totalLength) {
            QLog.w("BDH_LOG", 1, "T_ID:" + getTransationId() +
                    "NotifySegmentProgress Error : Finish flag is lost.");
            mTransReport.bFINLost = true;
        }
        BdhLogUtil.LogEvent("T", "T_ID:" + getTransationId()
                + " NotifySegmentProgress Total:" + totalLength
                + " TransSize:" + transferedSize
                + " allHoles:" + bitmap.length
                + " [" + holeS + ":" + holeE + "]");

        // 进度回调
        if (mCheckStatus != null) {
            mCheckStatus.updateSegmentTime();
        }

        if (callBack != null) {
            ProgressResult result = new ProgressResult(Transaction.this);
            callBack.onUpdateProgress(result, uploadFile);
            if (QLog.isColorLevel()) {
                QLog.i("BDH_LOG", 2,
                        new StringBuffer().append("B_ID:").append(mBuzCmdId)
                                .append("\t")
                                .append("T_ID:")
                                .append(getTransationId())
                                .append(" NotifySegmentProgress").append("\r\n")
                                .append(result.toString()).toString());
            }
        }

        this.TRACKER.logStep("PRGRS", "TransProgress Start:" + holeS + " End:" + holeE);


        // A lost finish flag triggers one finish query. bQueryForFIN stays set until a hole
        // response clears it, so later progress does not query again.
        if (mTransReport.bFINLost) {
            if (!bQueryForFIN) {
                bQueryForFIN = true;
                mTransReport.bFINLost = false;
                queryTransactionFinish();
                TRACKER.logStep("QUERY", "FinFlagLost "
                        + " Bitmap:" + Arrays.toString(bitmap));
            }
        } else {
            // 正常下的报文校正
            if (holeE == bitmap.length - 1) {
                isNeedQuchFinishFlag = true;
                QLog.i("BDH_LOG", 1, "T_ID:" + getTransationId() + " NotifySegmentProgress lastSegment no finish,bQueryForFIN:" + bQueryForFIN);
            } else {
                // Example: a send mark of 300 means 4915200 bytes handed out. With 1000000
                // acknowledged the gap is 3915200, which is above 40 x 65536 = 2621440 for 64 KiB
                // segments, so an info query is sent.
                long gapSize = bitmapSendMark * HOLE_SIZE_PER_HOLE - transferedSize;
                if (gapSize > GAP_LIMIT * request.mInfo.length) {
                    isNeedQuchFinishFlag = true;
                    QLog.i("BDH_LOG", 1, "T_ID:" + getTransationId()
                            + " NotifySegmentProgress gapSize too large:" + gapSize
                            + " bQueryForFIN:" + bQueryForFIN);
                }
            }
            // No info query is sent while a finish query is outstanding.
            if (isNeedQuchFinishFlag && (!bQueryForFIN)) {
                RequestWorker requestWorker = mTransWorker.getHwEngine().mRequestWorker;
                requestWorker.sendInfoQueryRequest(Transaction.this);
            }
        }
    }

    /**
     * Does nothing once detached. The current attempt count travels with the request.
     */
    public void queryTransactionFinish() {
        RequestWorker requestWorker = getRequestWoker();
        if (null == requestWorker) {
            return;
        }
        QLog.i("BDH_LOG", 1, "queryTransactionFinish count:" + mCurrentQueryFinishCount);
        requestWorker.sendInfoQueryFinish(this, mCurrentQueryFinishCount);
    }

    /**
     * Applies the server's list of missing byte ranges. Each range becomes hole indices, is
     * clipped to holes already handed out, is recorded in HoleInfo and is set back to INIT so it
     * is sent again. An empty list answering a finish query retries until QUERY_HOLE_MAX_COUNT and
     * then fails the transfer with 9306.
     */
    public synchronized void onQueryHoleResp(CSDataHighwayHead.QueryHoleRsp queryHoleRsp, HwResponse resp,
            RequestInfoQuery query) {
        if (isFinish.get()) {
            return;
        }

        QLog.i("BDH_LOG", 1,
                "B_ID:" + mBuzCmdId + " \t" + "T_ID:" + getTransationId() + "\t" + "QueryHoleResp");

        if (queryHoleRsp.uint32_result.get() != 0) {
            onQuertHoleError();
            return;
        }
        List<CSDataHighwayHead.DataHole> holes = queryHoleRsp.rpt_data_hole.get();
        StringBuilder tempLog = new StringBuilder("Holes:");

        if (holes != null && !holes.isEmpty()) {
            int maxHole = 0;
            for (CSDataHighwayHead.DataHole dataHole : holes) {
                long uint64Begin = dataHole.uint64_begin.get();
                long uint64End = dataHole.uint64_end.get();
                // Example: range 20000..50000 gives holes 20000/16384 = 1 to 49999/16384 = 3,
                // because the end is exclusive.
                int holeS = (int) (uint64Begin / HOLE_SIZE_PER_HOLE);
                int holeE = (int) ((uint64End - 1) / HOLE_SIZE_PER_HOLE);
                tempLog.append("Holes Start:" + holeS + " End:" + holeE);
                QLog.i("BDH_LOG", 1, "B_ID:" + mBuzCmdId + "\t" + "T_ID:" + getTransationId()
                        + " OnQueryHoleResp : holes :"
                        + "  HoleStart:" + uint64Begin + " HoleEnd:" + uint64End
                        + " BitmapS:" + holeS + " BitmapE:" + holeE
                        + " bitmapSendMark："
                        + bitmapSendMark);
                if (holeE > maxHole) {
                    maxHole = holeE;
                }
                // A range starting at or past the send mark ends the whole handling here, skipping
                // later ranges, the flag reset and the worker wake-up.
                if (holeS >= bitmapSendMark) {//数据底层解析收到洞 均为已发洞
                    return;
                }
                if (holeE > bitmapSendMark) {
                    holeE = bitmapSendMark;
                }
                if (holeS < 0) {
                    holeS = 0;
                }

                if (mHoleInfo == null) {
                    mHoleInfo = new HoleInfo(Transaction.this);
                }
                mHoleInfo.addHole(holeS, holeE);

                while (holeS <= holeE) {
                    bitmap[holeS] = Transaction.HOLE_MASK_INIT;
                    holeS++;
                }

            }

            // 清除Finish标记
            bQueryForFIN = false;
            mCurrentQueryFinishCount = 0;
        } else {
            tempLog.append("null");
            QLog.e("BDH_LOG", 1,
                    "B_ID:" + mBuzCmdId + "\t" + "T_ID:" + getTransationId()
                            + " finish flag is null and hole is null "
                            + "mCurrentQueryFinishCount:"
                            + mCurrentQueryFinishCount
                            + " bQueryForFIN:" + bQueryForFIN);
            // Only a finish query retries or fails here; an empty answer to an info query falls
            // through and wakes the worker.
            if (query instanceof RequestFinishQuery) {
                if (mCurrentQueryFinishCount < RequestFinishQuery.QUERY_HOLE_MAX_COUNT) {
                    queryTransactionFinish();
                } else {
                    // finish query limit reached, give up this transfer
                    resp.retCode = 9306;
                    onTransFailed(0, "QueryFinishFail", resp, query.retryCount);
                }
            }

        }

        TRACKER.logStep("QUERY", "QueryHoleResp " + tempLog.toString());
        BdhLogUtil.LogEvent("R", "B_ID:" + mBuzCmdId + "\t" + "T_ID:" + getTransationId()
                + " OnQueryHoleResp : Merged :");

        InfoCollect.log("onQueryHoleResp,req:" + query.getHwSeq() + " holes:" + (holes == null ? 0 : holes.size()));
        if (mTransWorker != null) {
            mTransWorker.notifyToSend(this);
        }
    }

    /**
     * Fails with -1016, passing the tunnel failure count as the retry count for the report.
     */
    public void cancelForNoEndpoint(int tunnelFailedCount) {
        if (isFinish.get()) {
            return;
        }
        QLog.e("BDH_LOG", 1,
                "onSwitchToBackupChannel B_ID:" + mBuzCmdId + " T_ID:" + getTransationId()
                        + " Fail to get endpoint");

        onTransFailed(-1016, "can not get endpoint", null, tunnelFailedCount);
    }

    /**
     * Only the first of cancel, failure or success goes on. If initSegmentList never ran there is
     * no tracker, and the transaction is only marked finished, without detaching.
     */
    public void cancelTransaction() {
        if (this.isFinish.compareAndSet(false, true) == false) {
            return;
        }
        if (TRACKER == null) {
            return;
        }
        TRACKER.logStep("CANCL", "");
        finishAndDetachFromWorker(false);
    }

    /**
     * Claims isFinish, then refines the error code using network state from the worker. After that
     * it reports, saves or deletes the resume info, detaches and calls onFailed.
     */
    public void onTransFailed(int result, String errInfo, HwResponse resp, int retryCnt) {

        // check if already finished
        if (this.isFinish.compareAndSet(false, true) == false) {
            return;
        }
        TRACKER.logTimeStep("DF", 0);

        // set report error info
        mTransReport.updateRetryInfo(retryCnt);
        FailResult fail = new FailResult(resp, result);

        mErrorCode = fail.getErrorCode();
        if (mTransWorker != null) {
            mTransReport.bHasNet = mTransWorker.updateAndCheckNet();
            mTransReport.isConnected = mTransWorker.isNetworkConnected();
            mTransReport.connErrCode = mTransWorker.getConnErroCode();

            mTransReport.setFailReason(mErrorCode, errInfo);
            // Codes -1002 and -1005 dump engine state and become 9004 when the connection error is
            // a network problem.
            if (mErrorCode == -1002 || mErrorCode == -1005) {
                mTransWorker.dumpEngineInfo();
                TRACKER.logStep("QUERY", "TransFailed ");
                QLog.d("T", 1, "B_ID:" + mBuzCmdId + "\t" + "T_ID:" + getTransationId());
                if (BdhUtils.isNetWorkProb(mTransReport.connErrCode)) {
                    mErrorCode = 9004;
                }
            }
            // For command ids 1, 2 and 4, having no network or a network-problem connection error
            // gives 9004; otherwise a code of 0 or below becomes 9004 only when not connected.
            // Other ids get 9004 only for no network or a network problem.
            if (mBuzCmdId == 1 ||
                    mBuzCmdId == 2 ||
                    mBuzCmdId == 4
            ) {
                if (mTransReport.bHasNet && !BdhUtils
                        .isNetWorkProb(mTransReport.connErrCode)) {
                    if (mErrorCode <= 0) {
                        if (!mTransReport.bHasNet ||
                                !mTransReport.isConnected ||
                                BdhUtils.isNetWorkProb(mTransReport.connErrCode)) {
                            mErrorCode = 9004;
                        }
                    }
                } else {
                    mErrorCode = 9004;
                }
            } else {
                if (!mTransReport.bHasNet || BdhUtils
                        .isNetWorkProb(mTransReport.connErrCode)) {
                    mErrorCode = 9004;
                }
            }
        }
        mTransReport.report_ret_code = mErrorCode;
        collectReportInfo();
        // Must run before finishAndDetachFromWorker, because needBDHReport returns at once when
        // the worker is null.
        needBDHReport();

        if (uploadFile != null) {
            // Resume info is saved for a later attempt unless the upload file asks to drop it on
            // failure or the code is 210180.
            if (uploadFile.isDelInfoWhenFail() || mErrorCode == 210180) {
                UploadInfoSaveMgr.deleteUploadInfo(HwEngineProxy.getContext(), Transaction.this);
            } else {
                UploadInfoSaveMgr.saveUploadInfo(HwEngineProxy.getContext(), Transaction.this);
            }
        }

        fail.errorCode = mErrorCode;

        QLog.e("BDH_LOG", 1,
                new StringBuffer().append("B_ID:").append(mBuzCmdId).append("\t")
                        .append("T_ID:")
                        .append(getTransationId()).append("\r\n OnTransFailed : ")
                        .append(fail.toString())
                        .append(" errInfo:")
                        .append(errInfo).toString());


        InfoCollect.log("fail " + getTransationId() + " " + mErrorCode);

        if (mTransReport.bHasNet && (result == -1002
                || result == -1005
                || result == -1003
                || result == -1014)) {
            // Detaching first means the worker has already dropped this transaction when onFailed
            // runs.
            finishAndDetachFromWorker(false);
            if (callBack != null) {
                callBack.onFailed(fail, uploadFile);
            }
        } else {
            finishAndDetachFromWorker(false);
            if (callBack != null) {
                callBack.onFailed(fail, uploadFile);
            }

        }
    }

    /**
     * Passes the failing code, with the worker's last IP and port, to the report callback when one
     * is set.
     */
    public void onRequestFailed(int retcode) {
        if (cbForReport != null) {
            cbForReport.onFailed(retcode, mTransWorker.getLastUsedIp(),
                    mTransWorker.getLastUsedPort());
        }
    }

    /**
     * On a failed hole query the bitmap is left as it is and the worker is woken to keep sending.
     */
    public void onQuertHoleError() {
        if (isFinish.get()) {
            return;
        }
        QLog.e("BDH_LOG", 1,
                "B_ID:" + mBuzCmdId + "\t" + "T_ID:" + getTransationId() + " QueryDebug "
                        + "Query OnQuertHoleError");
        TRACKER.logStep("QUERY", "QueryHoleError ");
        mTransWorker.notifyToSend(this);
    }

    /**
     * Claims isFinish, sets the acknowledged size to the full length and calls onSuccess before
     * reporting, detaching and deleting the resume info.
     */
    public void onTransSuccess(DataTransInfo dataInfo, byte[] buextend,
            HwResponse resp) {

        if (isFinish.compareAndSet(false, true) == false) // thread-safe operation
        {
            return;
        }
        isSuccess.set(true);
        mBuExtendinfo = buextend;
        transferedSize = totalLength;

        UploadResult result = new UploadResult(Transaction.this, resp);
        QLog.i("BDH_LOG", 1, new StringBuffer().append("B_ID:").append(mBuzCmdId).append("\t")
                .append("T_ID:").append(getTransationId()).append(" onTransSuccess").append("\r\n")
                .append(result.toString()).toString());
        InfoCollect.log("suc " + getTransationId());

        if (callBack != null) {
            callBack.onSuccess(result, uploadFile);
        }

        // 上报
        TRACKER.logTimeStep("DF", 0);
        if (dataInfo != null) {
            mTransReport.updateRetryInfo(dataInfo.retryTimes);
        }

        if (dataInfo != null) {
            TransReport report = mTransReport;
            report.timeCost_Send += (int) (dataInfo.timeCost_req - dataInfo.timeCost_hw
                    - dataInfo.timeCost_cache);
            report.timeCost_Ht += (int) dataInfo.timeCost_hw;
            report.timeCost_Cache += (int) dataInfo.timeCost_cache;
        }
        collectReportInfo();
        needBDHReport();
        finishAndDetachFromWorker(true);
        UploadInfoSaveMgr.deleteUploadInfo(HwEngineProxy.getContext(), Transaction.this);
        if (this.mCheckStatus != null) {
            this.mCheckStatus.updateSegmentTime();
        }
    }

    /**
     * Picks the next segment to send, or null when finished, paused or nothing is left. It first
     * closes any timed pause, then may pull the send window back. That happens when the cache IP
     * changed or when the send mark has run more than 100 segments ahead of the server offset.
     * Reopened holes go before new ones.
     */
    DataTransInfo peekNextSegment(HwNetSegConf segConf) {
        DataTransInfo nextSeg = null;

        if (isFinish.get() || isPause()) {
            return null;
        }

        mIsStart = true;
        // A pause is closed only while the network is OK, so time offline keeps counting until it
        // recovers.
        if ((mPauseStartTime != -1) && UploadSDKInfo.getIUploadHLAcc().isNetworkOK()) {
            mTransReport.report_pause_time += (System.currentTimeMillis() - mPauseStartTime);
            QLog.d(TAG, 1, "calculate pause time:" + mTransReport.report_pause_time);
            mPauseStartTime = -1;
        }

        // The segment configuration is copied into the report while confSegSize is still 0.
        if ((mTransReport.confSegSize == 0) && (segConf != null)) {
            mTransReport.confSegSize = (int) segConf.segSize;
            mTransReport.confSegNum = (int) segConf.segNum;
            mTransReport.confConnNum = (int) segConf.curConnNum;
        }

        long transferSizeNew = 0;
        boolean isReset = false;
        if (mCacheIpInfo != null && (mCacheIpInfo.isCacheIpChanged())) {
            //cos cache ip换了 那么重置transferSize
            transferSizeNew = mCacheIpInfo.resetCosOffset();
            QLog.w("BDH_LOG", 1, "peekNextSegment cache ip change,reset transferedSize:"
                    + transferSizeNew);
            isReset = true;
        } else {
            // Example: a server offset of 163840 (10 holes) with 64 KiB segments (4 holes) allows
            // marks up to 10 + 4 x 100 = 410, so a mark of 500 is pulled back.
            if (bitmapSendMark <= (transferedSizeBDH / 16384 + (segConf.segSize / 16384 * 100))) {
                //dont reset
            } else {
                transferSizeNew = transferedSizeBDH;
                QLog.w("BDH_LOG", 1, "peekNextSegment " + "window is over,reset transferedSize:" + transferedSizeBDH
                        + "  bitmapSendMark:" + bitmapSendMark);
                isReset = true;
            }
        }

        if (isReset) {
            // The new mark is the last fully acknowledged hole, 163840/16384 - 1 = 9 in the
            // example above. Every hole after it up to the old mark goes back to INIT. The
            // recorded holes are dropped because those holes are sent again anyway.
            int bitmapSendMarkNew = clampSendMark((int) (transferSizeNew / HOLE_SIZE_PER_HOLE) - 1);
            QLog.w("BDH_LOG", 1, "peekNextSegment resetBitmapMark,bitmapSendMark:"
                    + bitmapSendMark + " newBitmapSendMark:" + bitmapSendMarkNew);
            //重置bitmap
            for (int inde = bitmapSendMarkNew + 1; inde <= bitmapSendMark; inde++) {
                bitmap[inde] = Transaction.HOLE_MASK_INIT;
            }
            bitmapSendMark = bitmapSendMarkNew;
            mHoleInfo = null;
        }

        nextSeg = getHoleSegment(segConf);
        if (nextSeg != null) {
            return nextSeg;//先发洞再做其他处理
        }

        // Only a new segment moves the send mark; resending a hole leaves it unchanged.
        nextSeg = getSegment(segConf, bitmapSendMark + 1, bitmap.length - 1);
        if (nextSeg != null) {
            mTransReport.sliceNum++;
            bitmapSendMark = nextSeg.bitmapE;
        }
        return nextSeg;
    }

    /**
     * Builds the report map now and posts the upload events to the request handler. It is skipped
     * when startTime or totalLength is 0 or the worker is detached. A success whose report carries
     * a LOW_SPEED entry also sends the error-flow event.
     */
    void needBDHReport() {
        if ((startTime == 0) || (totalLength == 0) || (mTransWorker == null)
                || (mTransReport == null)) {
            return;
        }
        final HashMap<String, String> report = new HashMap<String, String>();
        mTransReport.getReportInfo(report, TRACKER.dumpTimeTrackMap());
        QLog.i("BDH_LOG", 1, "Report: " + report.toString());
        Handler handler = InfoCollect.getRequestHandler();
        if (handler != null)
            handler.post(new Runnable() {

                @Override
                public void run() {
                    boolean isFail = false;
                    if (mTransReport.report_ret_code == 0) {
                        final String lowSpeedInfo = report.get("LOW_SPEED");
                        isFail = !TextUtils.isEmpty(lowSpeedInfo);

                        UploadSDKInfo.getIUploadHLAcc().onUserAction("B_UploadEvent", true, report,
                                true);
                    } else {
                        UploadSDKInfo.getIUploadHLAcc().onUserAction("B_UploadEvent", false, report,
                                true);
                        isFail = true;
                    }
                    if (isFail) {
                        final HashMap<String, String> errFlowMsg = new HashMap<String, String>();
                        String sampFlow = InfoCollect.getInfo();
                        mTransReport.getErrorFlowMsg(errFlowMsg, sampFlow);
                        if (!errFlowMsg.isEmpty()) {
                            UploadSDKInfo.getIUploadHLAcc()
                                    .onUserAction("B_UploadErrorEvent", false, errFlowMsg, true);
                        }
                    }

                }
            });
    }

    /**
     * Attaches the worker, opens the file for path uploads and builds the bitmap and tracker.
     * Returns 0, or 9070 when the file is unreadable, 9071 when it is empty, and 9042 when it is
     * missing or cannot be opened. The worker stays attached on an error return. Uploads through a
     * reader skip the file checks.
     */
    int initSegmentList(TransactionWorker transWorker, boolean update) {

        BdhLogUtil.LogEvent("C", " T_ID:" + getTransationId() + "\tinitSegmentList : ");
        File f = new File(filePath);
        // get segment list
        mTransWorker = transWorker;

        if ((fileReader == null) && f.exists()) {
            if (f.canRead() == false) {
                return 9070;
            }
            if (totalLength <= 0) {
                return 9071;
            }
            try {
                raf = new RandomAccessFile(f, "r");
            } catch (FileNotFoundException e) {

                return 9042;
            }
        }

        if ((fileReader == null) && !f.exists()) {
            return 9042;
        }

        // The hole count rounds up: 40000 bytes gives 2 full holes plus 1 partial hole, 3 in all.
        int allHoles = (int) (totalLength / HOLE_SIZE_PER_HOLE);
        if ((int) ((totalLength) % HOLE_SIZE_PER_HOLE) != 0) {
            allHoles++;
        }
        bitmap = new byte[allHoles];

        long sizeLimit = UploadSDKInfo.getIUploadHLAcc()
                .queryInt("tracker_file_size_limit",
                        0, Integer.MAX_VALUE, 1024 * 200);
        TRACKER = new Tracker(this.transationId, this.totalLength, sizeLimit);
        TRACKER.logStep("INITI", "DotsNum:" + allHoles);
        this.TRACKER.logTimeStep("I", mTaskInitTime);

        mTransReport.report_total_size = this.totalLength;

        return 0;
    }

    public byte[] getSessionId() {
        return sessionId;
    }

    public byte[] getFileId() {
        return fileId;
    }

    public byte[] getVid() {
        return this.vid;
    }

    public byte[] getCookies() {
        return this.cookies;
    }

    public byte[] getFileName() {
        return this.fileName;
    }

    public byte[] getSHA1() {
        return this.SHA1;
    }

    public String getCosPara() {
        return this.cosPara;
    }

    public void setExtendInfo(byte[] buffer) {
        this.extendInfo = buffer;
    }

    public void setFileId(byte[] buffer) {
        this.fileId = buffer;
    }

    public void setCookies(byte[] buffer) {
        this.cookies = buffer;
    }

    public void setVid(byte[] buffer) {
        this.vid = buffer;
    }

    public void setSessionId(byte[] buffer) {
        this.sessionId = buffer;
    }

    public void setTicket(byte[] buffer) {
        this.ticket = buffer;
    }

    public void setApplyVidInfo(ApplyVidInfo applyVidInfo) {
        this.applyVidInfo = applyVidInfo;
    }

    public ApplyVidInfo getApplyVidInfo() {
        return applyVidInfo;
    }


    public VideoUploadInfo getVideoUploadInfo() {
        return this.mVideoUploadInfo;
    }

    void setUploadFile(UploadFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Only non-null fields overwrite the saved ones, and a range of 0 leaves transferedSizeBDH
     * unchanged, so a response lacking these values keeps the earlier state.
     */
    public void setRespInfo(HwResponse hwResponse) {
        if (hwResponse.cookies != null) {
            setCookies(hwResponse.cookies);
        }
        if (hwResponse.sessionId != null) {
            setSessionId(hwResponse.sessionId);
        }

        if (hwResponse.fileId != null) {
            setFileId(hwResponse.fileId);
        }

        if (hwResponse.range != 0) {
            this.transferedSizeBDH = hwResponse.range;//这里保存的是偏移量
        }
    }

    /**
     * Values outside INIT..PREPARE_FINISH are ignored.
     */
    public void setPrepareStatus(int status) {
        if (status >= STATUS_INIT && status <= STATUS_PREPARE_FINISH) {
            prepareStatus = status;
        }
    }

    /**
     * Returns true only after the prepare response. The first call sends the prepare request and
     * marks it sent; later calls return false without sending again. With no request worker, the
     * status still moves to sent.
     */
    boolean isReady() {
        int status = this.prepareStatus;
        if (status < STATUS_PREPARE_FINISH)// 等待"FINISH后,再发
        {
            synchronized (prepareLock) {
                if (status < STATUS_SEND_PREPARE) {//仍未发过prepare包，发送prepare
                    RequestWorker requestWorker = getRequestWoker();
                    if (requestWorker != null) {
                        requestWorker.requestUpload(Transaction.this);//预请求
                    }
                    setPrepareStatus(STATUS_SEND_PREPARE);//标记为已经发过prepare包
                    QLog.i("BDH_LOG", 2, "T_ID:" + getTransationId() + " prepareInit");
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the field itself, so changes made by callers affect this transaction.
     */
    public ConcurrentHashMap<Integer, HwRequest> getRetryRequests() {
        return this.sentRequestsRetry;
    }
}
