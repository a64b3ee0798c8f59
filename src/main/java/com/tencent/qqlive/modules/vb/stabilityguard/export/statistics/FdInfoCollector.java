/*
 * Counts the process's open file descriptors by resolving each entry under /proc/<pid>/fd with the
 * native readLink, and reports a grouped breakdown only when the count is high or the crash stack
 * shows a failure to create a thread. collect lists the descriptors first, then asks
 * needCollectFdInfo whether to report. collectFdInfo groups the paths through resolveFdPath, which
 * folds pipes and sockets into one bucket each and shortens other paths with the package name. It
 * sorts the groups by count, largest first, and writes an FdCount param, an FdInfo text extra and,
 * near the soft limit, an IsFdCelling flag.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fd信息统计模块：
 * 当fd数量达到{@link #FD_COUNT_COLLECT_THRESHOLD}、接近软上限或线程创建失败时，按路径分组统计当前进程的fd。
 */
public class FdInfoCollector extends AbsCrashInfoCollector {

    private static final String TAG = "FdInfoCollector";
    /**
     * An absolute count that triggers collection whatever the soft limit is.
     */
    private static final int FD_COUNT_COLLECT_THRESHOLD = 4096;
    private static final String FD_NAME_SOCKET = "socket";
    private static final String PIPE_FD_NAME = "pipe";

    @Override
    public CrashCollectInfo collect(@NonNull CrashMetaInfo metaInfo, @NonNull CrashInfoCollectRequest request) {
        List<String> fdList = getFdList();
        // Returning null makes CrashInfoCollector skip this collector.
        if (!needCollectFdInfo(fdList.size(), request)) {
            return null;
        }
        return collectFdInfo(fdList, request);
    }

    @VisibleForTesting
    CrashCollectInfo collectFdInfo(List<String> fileList, CrashInfoCollectRequest request) {
        // Requires request.context to be non-null, because the package name is read from it.
        List<Map.Entry<String, Integer>> lists = groupFilePath(fileList, request.context.getPackageName());
        CrashCollectInfo fdInfoCollector = new CrashCollectInfo();
        StringBuilder fdInfo = new StringBuilder();
        // Example text for three pipes and one socket: "FdCount: 4\npipe: 3\nsocket: 1".
        fdInfo.append("FdCount: " + fileList.size());
        for (Map.Entry<String, Integer> entry : lists) {
            fdInfo.append("\n");
            fdInfo.append(entry.getKey());
            fdInfo.append(": ");
            fdInfo.append(entry.getValue());
        }
        fdInfoCollector.putParam("FdCount", fileList.size());
        fdInfoCollector.putExtra("FdInfo", fdInfo.toString());
        // The same test as the second check in needCollectFdInfo. Example: with a ratio of 0.9 and
        // a soft limit of 1024 the bar is 921.6, so 922 descriptors set the flag.
        if (fileList.size() >= request.fdCellingRatio * StabilityGuardJniBridge.getSoftLimit(2)) {
            fdInfoCollector.putParam("IsFdCelling", true);
        }
        return fdInfoCollector;
    }

    /**
     * 获取当前进程的fd列表
     */
    @NonNull
    public List<String> getFdList() {
        List<String> fdList;
        // 遍历当前进程对应的文件目录，获取打开的fd列表
        File fdDir = new File("/proc/" + Process.myPid() + "/fd");
        // A missing directory, like an empty listing, yields an empty list, so the count is 0.
        if (!fdDir.isDirectory()) {
            return new ArrayList<>();
        }
        // 注意文件未放的情况下，返回值是不为null的，但如果目录不存在，则会返回null
        File[] files = fdDir.listFiles();
        if (files == null || files.length == 0) {
            return new ArrayList<>();
        }

        fdList = new ArrayList<>();
        for (File file : files) {
            // Links that resolve to an empty string are not counted, so FdCount can be lower than
            // the number of entries in the directory.
            String path = StabilityGuardJniBridge.readLink(file.getAbsolutePath());
            if (!TextUtils.isEmpty(path)) {
                fdList.add(path);
            }
        }
        return fdList;
    }

    @VisibleForTesting
    List<Map.Entry<String, Integer>> groupFilePath(List<String> fileList, String packageName) {
        Map<String, Integer> groupMap = new HashMap<>();
        for (String path : fileList) {
            String key = resolveFdPath(path, packageName);
            Integer count = groupMap.get(key);
            if (count == null) {
                groupMap.put(key, 1);
            } else {
                groupMap.put(key, count + 1);
            }
        }

        // 按照数量从多到小排序
        List<Map.Entry<String, Integer>> resultList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : groupMap.entrySet()) {
            resultList.add(entry);
        }

        // Subtracting the values is safe here because the counts are small and positive; groups
        // with equal counts keep no fixed order.
        Collections.sort(resultList, (o1, o2) -> o2.getValue() - o1.getValue());
        return resultList;
    }

    @VisibleForTesting
    boolean needCollectFdInfo(int currentFdCount, CrashInfoCollectRequest request) {
        // Checked first because it needs no native call.
        if (currentFdCount >= FD_COUNT_COLLECT_THRESHOLD) {
            return true;
        }

        if (StabilityGuardJniBridge.getSoftLimit(2) * request.fdCellingRatio
                <= currentFdCount) {
            return true;
        }

        // 如果是thread创建失败
        if(StatisticUtils.isThreadCreateFailed(request.stack)) {
            return true;
        }

        return false;
    }

    /**
     * 获取fd对应文件地址的类型
     * 如果是pipe，则返回pipe
     * 如果是文件，返回对应具体信息
     */
    @VisibleForTesting
    String resolveFdPath(String sourcePath, String packageName) {
        // Empty paths are grouped together under "unknown".
        if (TextUtils.isEmpty(sourcePath)) {
            return "unknown";
        }

        if (sourcePath.startsWith("pipe:")) {
            return PIPE_FD_NAME;
        }

        // Every socket is counted in one bucket, whatever its inode.
        if(sourcePath.startsWith("socket:")) {
            // socket:[2262137662],socket:[123]
            return FD_NAME_SOCKET;
        }

        return StatisticUtils.convertPath2ShortPath(sourcePath, packageName);
    }
}
