/*
 * Collects thread-trace dumps from the current process and, through a trigger file in a shared
 * files-dir folder, from the app's other processes. Each enabled process watches that folder with
 * a FileObserver, and creating the trigger file makes it write its trace to a per-process path
 * through a native call. dump() serializes callers across processes with a file lock and pauses
 * this process's own observer. It then writes the trigger, dumps itself if asked, and polls every
 * 50 ms for the other processes' trace files until all appear or waitMillis runs out. The
 * processes to wait for come from the running-process list plus any per-process lock file still
 * held elsewhere.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.export.statistics.CrashCollectInfo;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.IOUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ProcessUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TraceDumper {
    /**
     * Lives inside the trace folder, so one file lock on it serializes dump() across every process
     * of the app, not just across threads.
     */
    private static final String TRACE_LOCK_FILE = "trace_dump_lock";

    /**
     * Only the creation of this file acts as the dump command; its content is never read.
     */
    private static final String TRACE_DUMP_OBSERVER_FILE = "trace_dump_observer";
    private static final String TRACE_FILE_PREFIX = "thread_trace-";
    /**
     * Each enabled process locks a file named with this prefix plus its process name, e.g.
     * "trace_dump_proc-com.app:remote", and splitting on the first "-" gives back
     * "com.app:remote".
     */
    private static final String PROCESS_LOCK_PREFIX = "trace_dump_proc-";

    private static final String TRACE_DIR = "trace_dump_dir";
    private static final String TAG = "TraceDumper";

    /**
     * Set once per process, so the process lock is taken at most once even if tracing is toggled
     * off and on again.
     */
    private static File traceProcLock;
    @Nullable
    private static FileObserver fileObserver;
    private static boolean isEnabled = false;

    /**
     * FileObserver reports the path relative to the watched folder, so it is compared with the
     * bare file name. Writing content into the trigger raises MODIFY events, and the CREATE check
     * ignores them.
     */
    private static FileObserver createDumpFileObserver(Context context) {
        File observerFolder = getObserverFolder(context);
        return new FileObserver(observerFolder.getAbsolutePath()) {
            @Override
            public void onEvent(int event, @Nullable String path) {
                if (event == FileObserver.CREATE && TextUtils.equals(path, TRACE_DUMP_OBSERVER_FILE)) {
                    SGLogger.i(TAG, "receive trace dump command, start trace dump");
                    doTraceDump(context);
                    SGLogger.i(TAG, "finish trace dump command");
                }
            }
        };
    }

    /**
     * The old trace is deleted first so a stale file is never reported as this round's result. The
     * dump goes to a timestamped temp file and is renamed afterwards, so a process polling for the
     * final name only sees a complete file. The target file is returned even when the dump failed,
     * and callers check exists().
     */
    private static File doTraceDump(Context context) {
        File file = new File(getTraceDumpPath(context, ProcessUtils.currProcessName()));

        File tempFile = new File(file.getAbsolutePath() + "_" + System.currentTimeMillis());
        file.delete();
        if (dumpTrace(tempFile.getAbsolutePath())) {
            tempFile.renameTo(file);
        }
        return file;
    }

    /**
     * Returns null when tracing is disabled, otherwise the absolute paths of the traces found in
     * time, which may be empty. synchronized covers threads in this process, and the file lock
     * covers other processes. info receives process-count params only when getInOtherProcess is
     * true.
     */
    public static synchronized List<String> dump(@NotNull Context context, boolean containsMySelf, boolean getInOtherProcess, long waitMillis, CrashCollectInfo info) {
        if (!isEnabled) {
            return null;
        }
        File observerFolder = getObserverFolder(context);
        File lockFile = new File(observerFolder, TRACE_LOCK_FILE);
        FileLock fileLock = IOUtils.lockFile(lockFile);
        try {
            return dumpTraceInner(context, containsMySelf, getInOtherProcess, waitMillis, info);
        } finally {
            IOUtils.unlock(fileLock);
        }
    }

    /**
     * Returns false without dumping when the native library did not load. The parent folder is
     * created first so the native writer has a directory to write into.
     */
    private static boolean dumpTrace(String path) {
        IOUtils.ensureParentFolderCreated(path);
        if (!StabilityGuardJniBridge.isSoLoadSuccessful()) {
            return false;
        }
        return StabilityGuardJniBridge.nativeDumpThreadTrace(path);
    }

    private static List<String> dumpTraceInner(Context context, boolean containsMySelf, boolean getInOtherProcess,
                                               long waitMillis, CrashCollectInfo info) {
        List<String> needRespondProcessList = new ArrayList<>();

        // Paused so this process's own trigger write does not make it dump itself again on the
        // observer thread; containsMySelf alone decides whether it dumps.
        FileObserver observer = fileObserver;
        if (observer != null) {
            observer.stopWatching();
        }

        if (getInOtherProcess) {
            List<String> dumpProcessList = buildFileObserverDumpProcessList(context, info);
            needRespondProcessList.addAll(dumpProcessList);

            if (!needRespondProcessList.isEmpty()) {
                SGLogger.i(TAG, "send dump command to process: " + TextUtils.join(",", needRespondProcessList));

                // prepare a start signal
                File rootFolder = new File(context.getFilesDir(), TRACE_DIR);
                // Removing the awaited processes' traces from earlier rounds means a file that
                // exists during the wait loop can only come from this round.
                for (String processName : needRespondProcessList) {
                    new File(getTraceDumpPath(context, processName)).delete();
                }
                rootFolder.mkdirs();

                File observerFolder = getObserverFolder(context);
                File trigger = new File(observerFolder, TRACE_DUMP_OBSERVER_FILE);
                // Deleted first because writing to an existing file would only modify it and raise
                // no CREATE event in the other processes.
                if (trigger.exists()) {
                    trigger.delete();
                }
                IOUtils.writeStringToFile(trigger, "dump_trace", false);
            }
        }

        // dump
        SGLogger.i(TAG, "start dump...");
        long now = System.currentTimeMillis();
        List<String> paths = new ArrayList<>();

        if (containsMySelf) {
            SGLogger.i(TAG, "start dump current process...");
            File file = doTraceDump(context);
            if (file.exists()) {
                paths.add(file.getAbsolutePath());
            }
            SGLogger.i(TAG, "finish dump current process, isSuccess: " + file.exists());
        }

        // wait for other process finish dump
        while (System.currentTimeMillis() - now < waitMillis && !needRespondProcessList.isEmpty()) {
            Iterator<String> iterator = needRespondProcessList.iterator();
            while (iterator.hasNext()) {
                String processName = iterator.next();
                String tracePath = getTraceDumpPath(context, processName);

                File file = new File(tracePath);
                if (file.exists()) {
                    SGLogger.i(TAG, "dump process finish: " + processName + ", path: " + tracePath);
                    paths.add(tracePath);
                    iterator.remove();
                }
            }
            SystemClock.sleep(50);
        }

        SGLogger.i(TAG, "dump trace cost: " + (System.currentTimeMillis() - now) + ", trace count: " + paths.size());
        // Read again because enableTraceDump may have cleared or replaced the field while the dump
        // ran.
        observer = fileObserver;
        if (observer != null) {
            observer.startWatching();
        }
        return paths;
    }

    /**
     * Calling it again with the current value does nothing. Enabling creates and starts the
     * observer and takes the process lock once. Disabling only stops and drops the observer, and
     * dump() then returns null.
     */
    public static void enableTraceDump(Context context, boolean observeDump) {
        if (isEnabled == observeDump) {
            return;
        }
        isEnabled = observeDump;
        if (observeDump) {
            synchronized (TraceDumper.class) {
                if (fileObserver == null) {
                    fileObserver = createDumpFileObserver(context);
                    fileObserver.startWatching();
                }

                if (traceProcLock == null) {
                    String procLockFileName = PROCESS_LOCK_PREFIX + ProcessUtils.currProcessName();
                    traceProcLock = new File(getRootFolder(context), procLockFileName);

                    // The lock is kept for the life of the process, so another process's tryLock
                    // on this file fails and counts this process as alive. The returned lock is
                    // only logged.
                    FileLock fileLock = IOUtils.lockFile(traceProcLock);
                    SGLogger.i(TAG, "lock process lock success: " + (fileLock != null));
                }
            }
        } else {
            FileObserver observer = fileObserver;
            if (observer != null) {
                observer.stopWatching();
                fileObserver = null;
            }
        }
    }

    /**
     * Merges two sources without duplicates and never includes the current process. The first is
     * running processes whose name starts with the package name. The second is lock-file owners
     * that still hold their lock, which can add processes the running list missed. The counts
     * after each stage go into info.
     */
    @NotNull
    private static List<String> buildFileObserverDumpProcessList(Context context, CrashCollectInfo info) {
        List<String> dumpProcessList = new ArrayList<>();
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) Pandora.getSystemService(context, Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = InstalledAppListMonitor.getRunningAppProcesses(activityManager);
        String currProcess = ProcessUtils.currProcessName();
        if (appProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
                if (appProcessInfo.processName.startsWith(packageName) &&
                        !appProcessInfo.processName.equals(currProcess)) {
                    dumpProcessList.add(appProcessInfo.processName);
                }
            }
        }

        info.putParam("ProcessSizeInAMS", dumpProcessList.size());

        File rootFolder = getRootFolder(context);
        File[] files = rootFolder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name != null && name.startsWith(PROCESS_LOCK_PREFIX);
            }
        });
        if (files != null) {
            info.putParam("ProcessLockSize", files.length);
            for (File file : files) {
                String[] splitName = file.getName().split("-", 2);
                if (splitName.length == 2 && !dumpProcessList.contains(splitName[1]) && !TextUtils.equals(splitName[1], currProcess)) {
                    // A null result means another process still holds the lock, so that process is
                    // alive and should answer. If the lock is acquired, its owner is gone, so it
                    // is released at once and the process is skipped.
                    FileLock fileLock = IOUtils.tryLockFile(file);
                    if (fileLock == null) {
                        dumpProcessList.add(splitName[1]);
                    } else {
                        IOUtils.unlock(fileLock);
                    }
                }
            }
        }

        info.putParam("ProcessSizeAfterTryLock", dumpProcessList.size());
        return dumpProcessList;
    }

    /**
     * Same folder as getRootFolder, but this one also creates it; the observer and the lock file
     * need it to exist.
     */
    private static File getObserverFolder(Context context) {
        File file = new File(context.getFilesDir(), TRACE_DIR);
        IOUtils.ensureParentFolderCreated(file.getAbsolutePath());
        file.mkdirs();
        return file;
    }

    private static File getRootFolder(Context context) {
        return new File(context.getFilesDir(), TRACE_DIR);
    }

    /**
     * Example: filesDir/trace_dump_dir/thread_trace-com.app:remote. Both the writer process and
     * the waiting process derive this same path from the process name.
     */
    private static String getTraceDumpPath(Context context, String processName) {
        File file = new File(context.getFilesDir(), TRACE_DIR);
        return file.getAbsolutePath() + "/" + TRACE_FILE_PREFIX + processName;
    }
}
