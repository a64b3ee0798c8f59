/*
 * Keeps a downloaded app skin in step with the server and tells registered pages when it changes.
 * checkForUpdate asks the server at most once per ten minutes on a background executor. When the
 * reply says the skin is valid and it differs from the stored md5 or files are missing, a second
 * task downloads skin.zip, checks its md5 and calls installSkin. An invalid reply calls
 * deleteSkinFiles instead. installSkin, deleteSkinFiles and EventBus user events all end in
 * notifyListeners, which runs every listener on the main thread.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.ac.android.bean.httpresponse.SkinInfoResponse;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.Md5Utils2;
import com.qq.ac.android.utils.ZipHelper;
import com.tencent.qmethod.pandoraex.monitor.NetHttpMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog2.ApiClient;

import user.UserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkinManager {


    /**
     * Created on the first addListener; null until then. It is read on the main thread by handler
     * and changed by whichever thread calls addListener or removeListener.
     */
    private List<SkinListener> listeners;

    /**
     * Bound to the main looper so that onSkinChanged runs on the UI thread, even when
     * notifyListeners is called from executor or EventBus background threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message code 1000 is the only one handled; notifyListeners is the only sender.
            if (msg.what == 1000) {
                if (listeners == null) {
                    return;
                }
                for (SkinListener listener : listeners) {
                    listener.onSkinChanged();
                }
            }
        }
    };

    /**
     * 网络请求皮肤信息
     */
    private void requestSkinInfo() {
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("user_local_version", DeviceManager.getInstance().getVersionName());
                    SkinInfoResponse response = ApiClient.executeRequest(ApiClient.buildUrl("Support/AppSkin", param), SkinInfoResponse.class);
                    // A null or failed response leaves the check time unchanged, so the next
                    // checkForUpdate call asks again right away.
                    if (response == null || !response.isSuccess()) {
                        return;
                    }
                    String lastMd5 = AppPreferences.getLastSkinVersionMd5();
                    File localSkinFile = new File(PathManager.getFilesRootPath() + "skin.zip");
                    // The time is saved before the validity check, so it applies whether the skin
                    // is then installed, skipped or deleted.
                    AppPreferences.setCheckSkinTime(System.currentTimeMillis());
                    File localFile = new File(PathManager.getSkinDir() + "config.json");
                    if (response.getIsValid()) {
                        // A download is needed if the server md5 differs from the installed one,
                        // or if either skin.zip or the unpacked config.json is missing locally.
                        if (!lastMd5.equals(response.getData().md5) || !localSkinFile.exists() || !localFile.exists()) {
                            ThreadPoolManager.getComicExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    String path = PathManager.getFilesRootPath() + "skin.zip";
                                    InputStream inputStream = null;
                                    OutputStream outputStream = null;
                                    try {
                                        File file = new File(path);
                                        // Any old zip is removed first so the stream below writes
                                        // into an empty file.
                                        if (file.exists()) {
                                            try {
                                                file.delete();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        try {
                                            file.createNewFile();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        URL url = new URL(response.getData().download);
                                        inputStream = NetHttpMonitor.openConnection(url).getInputStream();
                                        int len = 0;
                                        byte[] buf = new byte[1024];

                                        outputStream = new FileOutputStream(path);
                                        // Copies the response in 1024-byte chunks until read
                                        // returns -1 at end of stream.
                                        while ((len = inputStream.read(buf)) != -1) {
                                            outputStream.write(buf, 0, len);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        try {
                                            if (outputStream != null) {
                                                outputStream.flush();
                                                outputStream.close();
                                            }
                                            if (inputStream != null) {
                                                inputStream.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    String md5 = Md5Utils2.hashFile(path);
                                    // Only a file whose hash equals the server md5 is unpacked, so
                                    // a partial or corrupt download is never installed and the
                                    // stored md5 stays as before.
                                    if (md5 != null && md5.equals(response.getData().md5)) {
                                        installSkin(PathManager.getFilesRootPath(), response.getData().md5);
                                    }
                                }
                            });
                        }
                    } else {
                        // The server marks the skin invalid, so local skin files are removed and
                        // listeners are told.
                        deleteSkinFiles(PathManager.getFilesRootPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface SkinListener {
        public void onSkinChanged();
    }


    //单例模式
    private static class InstanceHolder {
        private static SkinManager instance = new SkinManager();
    }

    private SkinManager() {
        // Registers with the default EventBus so that sexChange gets UserEvent posts for the whole
        // app lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * The holder class creates the single instance on the first call.
     */
    public static SkinManager getInstance() {
        return InstanceHolder.instance;
    }

    public void addListener(SkinListener disposeListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // The same listener is never added twice, so it gets only one callback per change.
        if (!listeners.contains(disposeListener)) {
            listeners.add(disposeListener);
        }
    }


    /**
     * 检测更新  每10分钟检测一次
     */
    public void checkForUpdate() {
        long lastTime = AppPreferences.getCheckSkinTime();
        long now = System.currentTimeMillis();
        // The window is 10 × 60 × 1000 = 600000 ms. For example, a last check at time 0 followed
        // by a call at 599999 does nothing, while a call at 600001 sends a request.
        if (now - lastTime > 10 * 60 * 1000) {
            //检测皮肤更新
            requestSkinInfo();
        }
    }


    /**
     * 删除皮肤资源
     */
    public void deleteSkinFiles(String path) {
        // path is used as a prefix, so it should end with a separator: "/x/" gives "/x/skin.zip"
        // and "/x/skin".
        StringBuilder skinFactory = new StringBuilder();
        skinFactory.append(path).append("skin.zip");

        StringBuilder unZipPath = new StringBuilder();
        unZipPath.append(path).append("skin");
        try {
            File file = new File(skinFactory.toString());
            if (file.exists()) {
                FileUtils.deleteFile(skinFactory.toString());
            }
            File toFile = new File(unZipPath.toString());
            if (toFile.exists()) {
                FileUtils.deleteDirectory(unZipPath.toString());
            }
            // Listeners are told only when both deletes finish without an exception.
            notifyListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(SkinListener listener) {
        if (listeners == null) {
            return;
        }
        // Removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        if (handler != null) {
            // Posts to the main-thread handler rather than calling listeners directly, so it can
            // be called from any thread.
            handler.sendEmptyMessage(1000);
        }
    }

    /**
     * 安装皮肤相关的操作 path 相应的目录，解压 skin.zip 并记录皮肤 md5
     */
    public void installSkin(String path, String md5) {
        StringBuilder skinFactory = new StringBuilder();
        skinFactory.append(path).append("skin.zip");

        StringBuilder unZipPath = new StringBuilder();
        // The unpack target is path + "/skin", while deleteSkinFiles builds path + "skin".
        unZipPath.append(path).append("/skin");
        //先删除
        File file = new File(unZipPath.toString());
        // The old unpacked folder is cleared first so files from the previous skin cannot mix with
        // the new one.
        if (file.exists()) {
            FileUtils.deleteDirectory(unZipPath.toString());
        }
        ZipHelper zipHelper = new ZipHelper(2049);
        zipHelper.unzipFile(skinFactory.toString(), unZipPath.toString());
        // The md5 is stored after unpacking, so the next update check compares against this
        // version.
        AppPreferences.setLastSkinVersionMd5(md5);
        notifyListeners();
    }

    //通知相关的页面刷新
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sexChange(UserEvent event) {
        notifyListeners();
    }
}
