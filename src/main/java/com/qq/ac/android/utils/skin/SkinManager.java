/*
 * Keeps the downloaded skin in step with the server and tells registered listeners when it
 * changes. checkUpdateIfExpired gates requestSkinUpdate. On a background executor,
 * requestSkinUpdate asks the server for skin info. It then either downloads skin.zip under the
 * files root, checks the MD5 and hands it to unzipSkin, or deletes the skin through
 * clearSkinFiles. unzipSkin and clearSkinFiles both end in notifySkinChanged, which posts message
 * 1000 to a main-looper handler, so every ISkinUpdate listener runs on the main thread. The last
 * check time and the installed skin's MD5 live in shared preferences between runs.
 */
package com.qq.ac.android.utils.skin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.ac.android.bean.httpresponse.SkinInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkinManager {

    /**
     * Created by the first addListener call, so it stays null until then; the handler and
     * removeListener treat null as no listeners.
     */
    public List<ISkinUpdate> listeners;
    /**
     * Bound to the main looper, so a message sent from the download thread still reaches the
     * listeners on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1000, the one notifySkinChanged sends, calls the listeners; other messages
            // are ignored.
            if (msg.what == 1000) {
                if (listeners == null) {
                    return;
                }
                for (ISkinUpdate skinUpdate : listeners) {
                    skinUpdate.onSkinUpdated();
                }
            }
        }
    };

    /**
     * Private, so the only instance is the one held by SkinManagerContainer.
     */
    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return SkinManagerContainer.getInstance();
    }

    public void addListener(ISkinUpdate update) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A listener that is already registered is not added again, so it is called once per
        // change.
        if (!listeners.contains(update)) {
            listeners.add(update);
        }
    }

    public void checkUpdateIfExpired() {
        long lastCheckTime = SharedPreferencesUtil.getCheckSkinTime();
        long currentTime = System.currentTimeMillis();
        // 10 * 60 * 1000 = 600000 ms, so a check stored at 1,000,000 ms lets the next request
        // through at 1,600,001 ms, not before.
        if (currentTime - lastCheckTime > 10 * 60 * 1000) {
            requestSkinUpdate();
        }
    }

    public final void requestSkinUpdate() {
        // Network work runs on the shared comic executor, so this returns at once and its outcome
        // is seen only through listeners.
        ThreadManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_local_version", DeviceManager.getInstance().getAppVersion());
                    String url = RequestHelper.getRequestUrl("Support/AppSkin", params);
                    final SkinInfoResponse response = RequestHelper.httpGet(url, SkinInfoResponse.class);
                    // A missing or failed response leaves the stored check time unchanged, so the
                    // next checkUpdateIfExpired call tries again.
                    if (response == null || !response.isSuccess()) {
                        return;
                    }

                    String oldSkinMd5 = SharedPreferencesUtil.getLastSkinVersionMd5();
                    // 每次请求服务器，则记录请求的时间
                    final File oldSkinFile = new File(PathManager.getFilesRootPath() + "skin.zip");
                    // Written before the skin files are examined, so any successful response
                    // counts as a check, whether or not a download follows.
                    SharedPreferencesUtil.setCheckSkinTime(System.currentTimeMillis());
                    final File configFile = new File(PathManager.getSkinDir() + "config.json");
                    // Any one of three cases triggers a download: an MD5 differing from the
                    // installed one, a missing skin.zip, or a missing config.json in the skin
                    // directory.
                    if (response.getIsValid()) {
                        // 认为当前皮肤可用  如果新皮肤没有配置文件 任务当前皮肤异常 尝试覆盖掉后重新使用
                        if (!oldSkinMd5.equals(response.getData().md5) || !oldSkinFile.exists() || !configFile.exists()) {
                            // 开启新线程下载皮肤
                            ThreadManager.getComicExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The same files-root path that unzipSkin later reads as its
                                    // source.
                                    String filePath = PathManager.getFilesRootPath() + "skin.zip";

                                    OutputStream os = null;
                                    InputStream is = null;

                                    try {
                                        // Failures while deleting or creating the file are only
                                        // printed, and the download still goes ahead.
                                        File oldSkinFile = new File(filePath);
                                        // 如果存在先删除原有旧文件
                                        if (oldSkinFile.exists()) {
                                            try {
                                                oldSkinFile.delete();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        try {
                                            oldSkinFile.createNewFile();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        URL url = new URL(response.getData().download);
                                        URLConnection conn = url.openConnection();
                                        is = conn.getInputStream();

                                        int byteread = 0;
                                        byte[] buffer = new byte[1024];
                                        os = new FileOutputStream(filePath);

                                        // Copies the body in 1024-byte chunks until read returns
                                        // -1 at end of stream.
                                        while ((byteread = is.read(buffer)) != -1) {
                                            os.write(buffer, 0, byteread);
                                        }
                                    } catch (RuntimeException e1) {
                                        e1.printStackTrace();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    } finally {
                                        // Flushing and closing here lets the file on disk be
                                        // complete before its MD5 is computed below.
                                        try {
                                            if (os != null) {
                                                os.flush();
                                                os.close();
                                            }
                                            if (is != null) {
                                                is.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // 下载完成后 判断生成的文件的md5是否匹配 如果匹配  解压文件
                                    try {
                                        // This runs even after a failed download. Extraction
                                        // happens only when the digest of the bytes on disk equals
                                        // the server's md5, and the equals comparison is
                                        // case-sensitive.
                                        String skinDownloadMd5 = Md5Utils.getFileMd5Uppercase(filePath);
                                        if (skinDownloadMd5 != null && skinDownloadMd5.equals(response.getData().md5)) {
                                            // The server md5 is passed on so unzipSkin stores it
                                            // only after extraction.
                                            unzipSkin(PathManager.getFilesRootPath(), response.getData().md5);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    } else {
                        // 当前皮肤不可用 清除皮肤恢复默认主题
                        clearSkinFiles(PathManager.getFilesRootPath());
                    }
                } catch (Exception e) {
                    // An exception in the request or the file checks is printed, and the task ends
                    // without notifying listeners.
                    e.printStackTrace();
                }
            }
        });

    }

    // 清除皮肤文件
    public void clearSkinFiles(String path) {
        // The paths are built with no separator, so path must end with one, as
        // PathManager.getFilesRootPath() is used by the callers.
        StringBuilder srcPath = new StringBuilder();
        srcPath.append(path).append("skin.zip");
        StringBuilder targetPath = new StringBuilder();
        targetPath.append(path).append("skin");
        try {
            File skinFile = new File(srcPath.toString());
            if (skinFile.exists()) {
                FileUtil.deleteFile(srcPath.toString());
            }
            File targetFile = new File(targetPath.toString());
            if (targetFile.exists()) {
                FileUtil.deleteDirectory(targetPath.toString());
            }
            // Listeners are notified even when neither file existed; if a delete throws, the catch
            // below skips the notification.
            notifySkinChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void removeListener(ISkinUpdate update) {
        if (listeners == null) {
            return;
        }
        // Removing an unregistered listener does nothing.
        if (listeners.contains(update)) {
            listeners.remove(update);
        }
    }

    public void notifySkinChanged() {
        if (handler != null) {
            // Only queues the message, so listeners run later on the main thread, not inside this
            // call.
            handler.sendEmptyMessage(1000);
        }
    }

    public void unzipSkin(String path, String md5) {
        StringBuilder srcPath = new StringBuilder();
        srcPath.append(path).append("skin.zip");
        StringBuilder targetPath = new StringBuilder();
        targetPath.append(path).append("/skin");
        File skinPath = new File(targetPath.toString());
        // The old directory goes first, so files missing from the new zip don't linger next to the
        // new ones.
        if (skinPath.exists()) {
            FileUtil.deleteDirectory(targetPath.toString());
        }

        // If extraction throws, the MD5 below is never stored, so the next check sees a mismatch
        // and downloads again.
        ZipUtils.extractZip(srcPath.toString(), targetPath.toString(), null);

        // 解压完成后保存数据到SP 通知各界面刷新
        SharedPreferencesUtil.setLastSkinVersionMd5(md5);
        notifySkinChanged();
    }

    /**
     * Implemented by anything that must redraw for a new skin; the handler calls onSkinUpdated on
     * the main thread.
     */
    public interface ISkinUpdate {
        void onSkinUpdated();
    }

    /**
     * Holder class: instance is built when this class is first initialized, here on the first
     * getInstance call, and then shared.
     */
    public static class SkinManagerContainer{
        public static SkinManager instance = new SkinManager();
        private SkinManagerContainer() {
        }

        public static SkinManager getInstance() {
            return instance;
        }

    }
}
