/*
 * Keeps the module-update description loaded from fileDesc.dat under the storage path, registers
 * modules that need updating, and answers path and version queries from the loaded records. The
 * constructor passes the same LoadConfig and ListInfo to UpdateRev and UpdateAssembly, so all
 * three share module records and the pending-module list. InitUpdateModule must run first: it sets
 * the storage path, loads the config and starts UpdateAssembly and then UpdateRev.
 * CheckModuleIsUpdate then reconciles a module against the loaded record, queues it, and wakes the
 * assembly thread if it is waiting.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.f.i;
import com.tencent.qqlive.mediaplayer.f.l;
import com.tencent.qqlive.mediaplayer.f.m;
import com.tencent.qqlive.mediaplayer.logic.f;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CheckFile {
    private static final String FILENAME = "CheckFile.java";
    private Context mContext;
    /**
     * True only after fileDesc.dat was read and passed CheckConfigFile. CheckModuleIsUpdate
     * compares a module against the stored record only while this is true.
     */
    private boolean ismLoadConfig;
    /**
     * Stays false when the config load fails with a code other than 0 or 280, so InitUpdateModule
     * can be called again in that case.
     */
    private boolean isInit = false;
    /**
     * Set when a module is queued and UpdateAssembly is not waiting. It is cleared again when the
     * waiting thread is woken directly.
     */
    private boolean isAddCGI = false;
    private LoadConfig mLoadConfig = new LoadConfig();
    /**
     * Serializes CheckModuleIsUpdate's changes to the record map and the pending list against
     * concurrent callers.
     */
    private Lock lock = new ReentrantLock();
    private ListInfo mlistInfo = new ListInfo();
    private UpdateAssembly mUpdateAssembly;
    private UpdateRev mUpdateRev = new UpdateRev(this.mLoadConfig, this.mlistInfo);

    public CheckFile() {
        this.ismLoadConfig = false;
        // Hands the config to the reporting instance before any thread can report with it.
        ReportInfoFactory.getReportInfo().setLoadConfig(this.mLoadConfig);
        // Built here rather than at the field because it needs this instance.
        this.mUpdateAssembly = new UpdateAssembly(this.mUpdateRev, this.mLoadConfig, this.mlistInfo, this);
    }

    /**
     * fileStoragePath is joined directly to "fileDesc.dat" and to relative module paths, so it
     * needs a trailing separator. A second call after a successful init only logs and returns 0.
     */
    public int InitUpdateModule(String fileStoragePath, String requestUrl, int requestPorts, String requestHost, String srvPath, Context context) {
        int ret = 0;
        if (this.isInit) {
            i.a(FILENAME, 0, 40, "ModuleUpdate", "模块升级已经初始化，不能多次初始化");
        } else {
            this.mContext = context;
            this.mLoadConfig.SetContext(this.mContext);
            this.mLoadConfig.getLocalInfo().setFileStoragePathString(fileStoragePath);
            this.mLoadConfig.getLocalInfo().setSrvPathString(srvPath);
            this.mLoadConfig.getLocalInfo().setRequestURLString(requestUrl);
            this.mLoadConfig.getLocalInfo().setRequestHostString(requestHost);
            // The port is kept as text, e.g. 8080 becomes "8080".
            this.mLoadConfig.getLocalInfo().setRequestPortsString(Integer.toString(requestPorts));
            SetLocalInfo();
            ret = LocalConfigFile(this.mLoadConfig.getLocalInfo().getFileStoragePathString());
            // 280 is LocalConfigFile's result for a missing fileDesc.dat. It is treated like
            // success, so the threads still start with an empty description, for example on first
            // run. The caller still receives 280.
            if (ret == 0 || ret == 280) {
                try {
                    // The assembly thread is started before the receiver thread.
                    this.mUpdateAssembly.ThreadProc();
                    this.mUpdateRev.ThreadProc();
                    return ret;
                } catch (InterruptedException e) {
                    // An interrupt during startup is reported to the caller as 12288.
                    int ret2 = 12288;
                    e.printStackTrace();
                    i.a(FILENAME, 0, 40, "ModuleUpdate", "thread start failed, erro:" + ret2);
                    return ret2;
                } catch (Throwable e) {
                    // any other failure while starting the threads is ignored
                    return ret;
                } finally {
                    // Runs on every path out of the try, so even an interrupted startup marks the
                    // module as initialized and blocks a retry.
                    this.isInit = true;
                }
            } else {
                i.a(FILENAME, 0, 40, "ModuleUpdate", "load local config file failed. filepath:" + this.mLoadConfig.getLocalInfo().getFileStoragePathString() + " erro:" + ret);
            }
        }
        return ret;
    }

    /**
     * Reloads fileDesc.dat from the stored path. Like init, it maps both 0 and 280 (missing file)
     * to 0.
     */
    public int reLocalConfig() {
        int ret = 0;
        int l_ret = LocalConfigFile(this.mLoadConfig.getLocalInfo().getFileStoragePathString());
        if (l_ret != 0 && l_ret != 280) {
            ret = l_ret;
            i.a(FILENAME, 0, 40, "ModuleUpdate", "load local config file failed. filepath:" + this.mLoadConfig.getLocalInfo().getFileStoragePathString() + " erro:" + l_ret);
        }
        return ret;
    }

    /**
     * Reads the description, retrying the read once. It then validates it and sets ismLoadConfig
     * to true only if both steps succeed. On any failure it clears the in-memory description,
     * empties the file and deletes it, so the next load sees a missing file (280). It returns 271
     * only if that cleanup throws.
     */
    private int LocalConfigFile(String filepath) {
        String con_filepath = filepath + "fileDesc.dat";
        File con_file = new File(con_filepath);
        if (!con_file.isFile() || !con_file.exists()) {
            i.a(FILENAME, 0, 40, "ModuleUpdate", "config file not exist, path:" + filepath);
            return 280;
        }
        int ret = this.mLoadConfig.ReadConfigFile(con_filepath);
        if (ret != 0) {
            ret = this.mLoadConfig.ReadConfigFile(con_filepath);
        }
        if (ret == 0) {
            ret = this.mLoadConfig.CheckConfigFile();
            if (ret == 0) {
                this.ismLoadConfig = true;
                return ret;
            }
            try {
                // The file is emptied before deletion, so a failed delete still leaves no stale
                // description on disk.
                LocalConfigClear(con_file);
                if (!con_file.delete()) {
                    i.a(FILENAME, 0, 40, "ModuleUpdate", "配置文件删除失败");
                }
            } catch (Exception e) {
                return 271;
            }
            i.a(FILENAME, 0, 40, "ModuleUpdate", "配置文件信息不配置,ret: " + ret + " path:" + filepath);
            this.ismLoadConfig = false;
            return ret;
        } else {
            try {
                LocalConfigClear(con_file);
                if (!con_file.delete()) {
                    i.a(FILENAME, 0, 40, "ModuleUpdate", "配置文件删除失败");
                }
            } catch (Exception e2) {
                return 271;
            }
            this.ismLoadConfig = false;
            return ret;
        }
    }

    /**
     * The reconcile result decides what happens next. Results 0, 281 and 283 go on to register the
     * module; any other code returns at once without queueing. For 281 the stale record is first
     * dropped from the description map. The return value is that reconcile result, so a caller can
     * get 281 or 283 even though the module was queued.
     */
    public int CheckModuleIsUpdate(String moduleName, String moduleVersion, String[] fileNames) {
        int ret = 0;
        this.lock.lock();
        try {
            if (this.ismLoadConfig) {
                ret = CheckModule(moduleName, moduleVersion, fileNames);
                if (281 == ret) {
                    this.mLoadConfig.getLocalConfigDesc().getModuleDescMap().remove(moduleName);
                }
                if (ret != 0 && ret != 283 && 281 != ret) {
                    return ret;
                }
            }
            // A new record replaces any existing entry under the same module name. A ModuleInfo is
            // appended to the shared pending list on every call.
            AddFileDescInfo(moduleName, moduleVersion, fileNames);
            AddUpdateInfo(moduleName, moduleVersion);
        } finally {
            this.lock.unlock();
        }
        long time = System.currentTimeMillis();
        i.a(FILENAME, 0, 40, "ModuleUpdate", "开始时间：" + time);
        try {
            // isAddCGI is set before the wait check, so if the thread is not waiting it still
            // finds a pending request. When it is waiting, the flag is cleared and isWait is reset
            // under the thread's monitor before notify, so the woken thread does not wait again.
            this.mUpdateAssembly.lock.lock();
            this.isAddCGI = true;
            if (this.mUpdateAssembly.isWait) {
                i.a(FILENAME, 0, 40, "ModuleUpdate", "cgi线程为await状态，唤醒线程");
                this.isAddCGI = false;
                synchronized (this.mUpdateAssembly.mLockAssemblyThread) {
                    this.mUpdateAssembly.isWait = false;
                    this.mUpdateAssembly.mLockAssemblyThread.notify();
                }
            }
        } catch (Exception e) {
            // waking the assembly thread is best effort
        } finally {
            this.mUpdateAssembly.lock.unlock();
        }
        i.a(FILENAME, 0, 40, "ModuleUpdate", "耗时时间：" + (System.currentTimeMillis() - time));
        return ret;
    }

    /**
     * fileType is fixed to 1, so the file map is always built. Each file takes the module's
     * version. Duplicate names collapse into one entry while fileNumber counts the array:
     * {"a","a"} gives fileNumber 2 and a map of size 1. A null array throws NullPointerException.
     */
    private int AddFileDescInfo(String moduleName, String moduleVersion, String[] fileNames) {
        int ret = 0;
        LocalInfoRecord loRecord = new LocalInfoRecord();
        loRecord.setModuleNameString(moduleName);
        loRecord.setModuleVersionString(moduleVersion);
        loRecord.setModuleSize(0);
        loRecord.setIsUpdateOver(false);
        loRecord.setFileType(1);
        loRecord.setFileNumber(fileNames.length);
        if (loRecord.getFileType() == 1) {
            Map<String, LocalFileInfo> fileInfos = new HashMap();
            for (int j = 0; j < fileNames.length; j++) {
                LocalFileInfo locolfileInfo = new LocalFileInfo();
                locolfileInfo.setFileNamesString(fileNames[j]);
                locolfileInfo.setFileVersionString(moduleVersion);
                fileInfos.put(fileNames[j], locolfileInfo);
            }
            loRecord.setFileInfosMap(fileInfos);
        }
        this.mLoadConfig.getLocalInfoRecordMap().put(moduleName, loRecord);
        return ret;
    }

    private void AddUpdateInfo(String moduleName, String moduleVersion) {
        ModuleInfo module = new ModuleInfo();
        module.setModuleNameString(moduleName);
        module.setModuleVersionString(moduleVersion);
        this.mlistInfo.addModuleInfos(module);
    }

    /**
     * Returns 287 when there is no description and 267 when it is empty. Returns 283 for an
     * unknown module. Returns 281 when no file names are given, a listed file is unknown, or the
     * version differs and the old folder is missing or cannot be renamed. Returns 0 when the versions match. Otherwise
     * the folder is renamed to the new version, the record is updated, and the config write result
     * is returned.
     */
    private int CheckModule(String moduleName, String moduleVersion, String[] fileNames) {
        int ret = 0;
        if (this.mLoadConfig.getLocalConfigDesc() == null) {
            return 287;
        }
        Map<String, LocalInfoRecord> moduleDescMap = this.mLoadConfig.getLocalConfigDesc().getModuleDescMap();
        if (moduleDescMap.size() <= 0) {
            return 267;
        }
        LocalInfoRecord record = (LocalInfoRecord) moduleDescMap.get(moduleName);
        if (record == null) {
            return 283;
        }
        Map<String, LocalFileInfo> fileinfomap = record.getFileInfosMap();
        if (fileNames == null || fileNames.length <= 0) {
            return 281;
        }
        for (String str : fileNames) {
            if (fileinfomap.get(str) == null) {
                return 281;
            }
        }
        if (moduleVersion.equals(record.getModuleVersionString())) {
            return 0;
        }
        // Every occurrence of the old version in the relative path is replaced. For example,
        // "mod_1.0/" with old 1.0 and new 2.0 becomes "mod_2.0/", and the folder is renamed to
        // match.
        String RequestUrl = record.getRelativePathString().replace(record.getModuleVersionString(), moduleVersion);
        String oldVersion = record.getModuleVersionString();
        String srcfile = this.mLoadConfig.getLocalInfo().getFileStoragePathString() + record.getRelativePathString();
        String decfile = this.mLoadConfig.getLocalInfo().getFileStoragePathString() + RequestUrl;
        File src = new File(srcfile);
        if (src.isDirectory()) {
            if (!src.renameTo(new File(decfile))) {
                return 281;
            }
            // The record is updated only after the rename succeeds, so memory and disk stay in
            // step.
            record.setRelativePathString(RequestUrl);
            record.setModuleVersionString(moduleVersion);
            for (String str2 : fileNames) {
                LocalFileInfo file = (LocalFileInfo) fileinfomap.get(str2);
                if (file != null) {
                    file.setFileVersionString(moduleVersion);
                }
            }
            i.a(FILENAME, 0, 40, "ModuleUpdate", "模块名：" + record.getModuleNameString() + "； 错误版本号：" + oldVersion + "； 新版本号：" + record.getModuleVersionString());
            // The write is retried once, and the second result is returned.
            ret = this.mLoadConfig.WriteConfigFile(this.mLoadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat");
            if (ret != 0) {
                ret = this.mLoadConfig.WriteConfigFile(this.mLoadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat");
            }
            // The version change is reported whether or not the write succeeded.
            ReportInfoFactory.getReportInfo().Report(285, 2, 1, 0, oldVersion, record.getModuleVersionString(), record.getModuleNameString(), 0);
            return ret;
        }
        return 281;
    }

    public boolean SetUseNetWork(int ServerType) {
        return true;
    }

    /**
     * Saves the current description to fileDesc.dat and returns 0 whatever the write result is.
     */
    public int CloseUpdateModule() {
        int ret = this.mLoadConfig.WriteConfigFile(this.mLoadConfig.getLocalInfo().getFileStoragePathString() + "fileDesc.dat");
        if (ret == 0) {
        }
        return 0;
    }

    /**
     * Fills the app and SDK version fields of the LocalInfo held by SystemLoadFactory's CheckFile,
     * not through this instance's field. It needs mContext, so it must run after init sets it. The
     * code and build fields both get the same derived value. Any error is caught, leaving those
     * fields unset.
     */
    private void SetLocalInfo() {
        LocalInfo linfo = SystemLoadFactory.getSystemLoad().getCheckFile().getLoadConfig().getLocalInfo();
        if (linfo != null) {
            try {
                if (this.mContext != null) {
                    String str = m.f(this.mContext);
                    linfo.setAppVersionNameString(l.a(str));
                    linfo.setAppVersionCodeString(String.valueOf(l.b(str)));
                    linfo.setAppVersionBuildString(String.valueOf(l.b(str)));
                    linfo.setSdkVersionString(f.f());
                }
            } catch (Throwable e) {
                i.a(FILENAME, 0, 40, "ModuleUpdate", "初始化本地信息失败：" + e.toString());
            }
        }
    }

    /**
     * Every failure yields "" rather than null. The config is revalidated on each call. A version
     * is returned only for a record whose update has finished (isUpdateOver).
     */
    public String GetLocalModuleVersion(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return "";
        }
        if (this.mLoadConfig.CheckConfigFile() != 0) {
            return "";
        }
        Map<String, LocalInfoRecord> mNodeList = this.mLoadConfig.getLocalConfigDesc().getModuleDescMap();
        if (mNodeList == null || mNodeList.size() <= 0) {
            return "";
        }
        LocalInfoRecord RecordNode = (LocalInfoRecord) mNodeList.get(moduleName);
        if (RecordNode == null || !RecordNode.getIsUpdateOver()) {
            return "";
        }
        return RecordNode.getModuleVersionString();
    }

    /**
     * Returns the module directory (storage path plus relative path) only when its update has
     * finished and every listed name exists there as a regular file. One missing file gives "".
     * The separator check avoids a doubled or missing separator between directory and file name.
     */
    public String GetLocalModulePath(String moduleName, List<String> fileNames) {
        File f;
        if (TextUtils.isEmpty(moduleName) || fileNames == null) {
            return "";
        }
        int fileCount = fileNames.size();
        if (fileCount <= 0) {
            return "";
        }
        if (this.mLoadConfig.CheckConfigFile() != 0) {
            return "";
        }
        Map<String, LocalInfoRecord> mNodeList = this.mLoadConfig.getLocalConfigDesc().getModuleDescMap();
        if (mNodeList == null || mNodeList.size() <= 0) {
            return "";
        }
        LocalInfoRecord RecordNode = (LocalInfoRecord) mNodeList.get(moduleName);
        if (RecordNode == null || !RecordNode.getIsUpdateOver()) {
            return "";
        }
        String path = this.mLoadConfig.getLocalInfo().getFileStoragePathString() + RecordNode.getRelativePathString();
        File dir = new File(path);
        if (!dir.isDirectory() || !dir.exists()) {
            return "";
        }
        for (int index = 0; index < fileCount; index++) {
            if (path.endsWith(File.separator)) {
                f = new File(path + ((String) fileNames.get(index)));
            } else {
                f = new File(path + File.separator + ((String) fileNames.get(index)));
            }
            if (!f.exists() || !f.isFile()) {
                return "";
            }
        }
        return path;
    }

    /**
     * Same checks as GetLocalModulePath, but for one file. On success it returns the full file
     * path rather than the directory.
     */
    public String GetLocalFilePath(String moduleName, String fileName) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(fileName)) {
            return "";
        }
        if (this.mLoadConfig.CheckConfigFile() != 0) {
            return "";
        }
        LocalInfoRecord RecordNode = (LocalInfoRecord) this.mLoadConfig.getLocalConfigDesc().getModuleDescMap().get(moduleName);
        if (RecordNode == null) {
            return "";
        }
        File f;
        if (RecordNode.getIsUpdateOver()) {
            String path = this.mLoadConfig.getLocalInfo().getFileStoragePathString() + RecordNode.getRelativePathString();
            File dir = new File(path);
            if (!dir.isDirectory() || !dir.exists()) {
                return "";
            }
            if (path.endsWith(File.separator)) {
                path = path + fileName;
            } else {
                path = path + File.separator + fileName;
            }
            f = new File(path);
            if (f.exists() && f.isFile()) {
                return path;
            }
            return "";
        }
        return "";
    }

    public void DeleteModuleInfo(String moduleName) {
        this.mLoadConfig.DeleteModuleInfo(moduleName);
    }

    /**
     * Drops the in-memory description, then truncates the file to zero length. Both callers go on
     * to delete the file regardless of the returned flag.
     */
    private boolean LocalConfigClear(File file) {
        this.mLoadConfig.LocalConfigClear();
        try {
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write("");
            fileWriter.close();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isAddCgi() {
        return this.isAddCGI;
    }

    public void setAddCGI(boolean addCGI) {
        this.isAddCGI = addCGI;
    }

    public LoadConfig getLoadConfig() {
        return this.mLoadConfig;
    }

    public UpdateRev getmUpdateRev() {
        return this.mUpdateRev;
    }

    public UpdateAssembly getmUpdateAssembly() {
        return this.mUpdateAssembly;
    }
}
