/*
 * Gathers crash diagnostics by running a fixed sequence of per-topic collectors and merging their
 * params, extras, byte data and attachment paths into one CrashCollectInfo, then can pack that
 * byte data into a size-capped binary blob. Two static hooks feed a collection.
 * addExtraInfoCollector stores a throwable for the calling thread, which adds the bitmap-recycler
 * and window-token collectors to the next collectCrashInfo on that same thread. setExtraException
 * records a process-wide associated exception with its time, which is attached once and then
 * cleared. collectCrashInfo resets the thread-local slot when it returns normally, so the hook has
 * to be called again before each collection.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

import android.text.TextUtils;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.IOUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收集crash信息的接口
 */
public class CrashInfoCollector {

    private static final String TAG = "CrashInfoCollector";

    /**
     * Set together with sExtraException under the class lock, and reset to 0 once that exception
     * has been attached.
     */
    private static long sExtraExceptionOcurredTime;
    /**
     * Holds a throwable for each thread separately; only the first one set on a thread is kept
     * until collectCrashInfo sets the slot back to null.
     */
    private static final ThreadLocal<Throwable> sThreadLocal = new ThreadLocal<>();
    /**
     * Shared by all threads; it is read and written only while holding the class lock, because a
     * static synchronized method locks the same class object as the block in collectCrashInfo.
     */
    private static Throwable sExtraException = null;

    public static void addExtraInfoCollector(Throwable crashThrowable) {
        // First one wins: a later throwable on the same thread is ignored until a collection
        // clears the slot.
        if (sThreadLocal.get() != null) {
            return;
        }
        sThreadLocal.set(crashThrowable);
    }

    public static synchronized void setExtraException(Throwable extraException) {
        sExtraException = extraException;
        sExtraExceptionOcurredTime = System.currentTimeMillis();
    }

    /**
     * @param request 采集请求，不能为空
     */
    public CrashCollectInfo collectCrashInfo(CrashInfoCollectRequest request) {
        // A null request fails before any collector runs.
        if (request == null) {
            throw new IllegalArgumentException("context is null in request");
        }

        // One metaInfo instance is passed to every collector so each can fill in its part; it is
        // attached to the result only after the loop.
        CrashMetaInfo metaInfo = new CrashMetaInfo();
        List<AbsCrashInfoCollector> collectors = new ArrayList<>();
        collectors.add(new CommonInfoCollector());
        collectors.add(new ThreadInfoCollector());
        collectors.add(new FdInfoCollector());
        collectors.add(new MapsInfoCollector());
        collectors.add(new AnrMainThreadMsgCollector());
        collectors.add(new SurfaceViewOperationCollector());
        collectors.add(new ThreadTraceCollector());
        // Read from the calling thread's slot, so a throwable registered on a different thread
        // does not add these two collectors.
        Throwable bitmapRecyclerThrowable = sThreadLocal.get();
        if (bitmapRecyclerThrowable != null) {
            collectors.add(new BitmapRecyclerInfoCollector(bitmapRecyclerThrowable));
            collectors.add(new WindowTokenInfoCollector(bitmapRecyclerThrowable));
        }
        collectors.add(new ProfiloLogCollector());
        collectors.add(new LargeParcelCollector());

        CrashCollectInfo infos = new CrashCollectInfo();
        // Collectors run in list order, and their entries are put into the merged result in that
        // order; a null result means the collector had nothing to report.
        for (AbsCrashInfoCollector collector : collectors) {
            CrashCollectInfo info = collector.collect(metaInfo, request);
            if (info == null) {
                continue;
            }

            for (Map.Entry<String, String> paramsEntry : info.getParams().entrySet()) {
                infos.putParam(paramsEntry.getKey(), paramsEntry.getValue());
            }

            for (Map.Entry<String, String> extraEntry : info.getExtras().entrySet()) {
                infos.putExtra(extraEntry.getKey(), extraEntry.getValue());
            }

            for (Map.Entry<String, byte[]> byteEntry: info.getByteData().entrySet()) {
                infos.putByteData(byteEntry.getKey(), byteEntry.getValue());
            }

            infos.putAttachmentPaths(info.getAttachmentPaths());
        }

        infos.setCrashMetaInfo(metaInfo);
        // The lock makes reading and clearing the exception and its time one step, so a concurrent
        // setExtraException is either included now or kept whole for the next collection.
        synchronized (CrashInfoCollector.class) {
            if (sExtraException != null) {
                infos.putExtra("AssociateException", sExtraException);
                infos.putExtra("AssociateExceptionOccuredTime", TimeUtils.formatMillis(sExtraExceptionOcurredTime));

                sExtraException = null;
                sExtraExceptionOcurredTime = 0;
            }
        }
        // Cleared so the throwable does not add bitmap and window-token collection to a later,
        // unrelated crash on this thread.
        sThreadLocal.set(null);
        return infos;
    }

    /**
     * 生成字节数据，主要用于binary的附件内容。
     * 这里需要注意一下生成的Data内容
     * 如果大小超出maxSize，则会丢失一些文件内容。
     * 由于前面的文件会被优先加载，因此建议生成的数组内容，将必要的crash信息存放到前面
     *
     * @param info    原始信息
     * @param maxSize 字节数据的最大值
     * @return 如果为空或者出错，返回null
     */
    public byte[] generateCompressedMultiPartByteData(CrashCollectInfo info, long maxSize) {
        // 校验一下
        if (info == null) {
            return null;
        }
        Map<String, byte[]> multiPartInfo = info.getByteData();
        if (multiPartInfo == null || multiPartInfo.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            for (Map.Entry<String, byte[]> entry : multiPartInfo.entrySet()) {
                String dataName = entry.getKey();
                byte[] dataContent = entry.getValue();

                // Entries with an empty name or empty content are skipped and get no "has" param.
                if (!TextUtils.isEmpty(dataName) && dataContent != null && dataContent.length != 0) {
                    // 压缩不一定减少大小，但大多数情况是减少的
                    byte[] compressedData = IOUtils.compressGZIP(dataContent);
                    // Uses the platform default charset; the length stored is a byte count, not a
                    // character count.
                    byte[] dataNameBytes = dataName.getBytes();
                    // 两个int分别存放名称和数据的长度。
                    long sizeForTheEntry = dataNameBytes.length + compressedData.length + 4 + 4;
                    // Example: with maxSize 1000 and 950 bytes already written, a 117-byte entry
                    // would reach 1067, so the 950 bytes are returned and every remaining entry is
                    // dropped, even smaller ones that would still fit.
                    if (byteArrayOutputStream.size() + sizeForTheEntry > maxSize) {
                        return byteArrayOutputStream.toByteArray();
                    }
                    // Each record is a big-endian int giving the name length, the name bytes, a
                    // big-endian int giving the data length, then the gzip data.
                    dataOutputStream.writeInt(dataNameBytes.length);
                    dataOutputStream.write(dataNameBytes);
                    dataOutputStream.writeInt(compressedData.length);
                    dataOutputStream.write(compressedData);
                    info.putParam("has" + dataName, true);
                }
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // Any failure, compression included, is logged and the method returns null, so the
            // partial output is discarded.
            SGLogger.e(TAG, e.getMessage());
        } finally {
            IOUtils.closeQuietly(dataOutputStream);
        }
        return null;
    }

}
