/*
 * Singleton that fetches, unpacks and removes app skins and tells registered listeners when the
 * skin changes. checkUpdate runs fetchSkinInfo only when the last successful response is more than
 * ten minutes old. fetchSkinInfo queries the AppSkin endpoint on the comic executor. A valid skin
 * whose MD5 or files differ from what is stored is downloaded on a second task, checked against
 * the server MD5 and passed to applySkin; an invalid skin leads to deleteSkinFiles. applySkin,
 * deleteSkinFiles and gender-change events all end in notifyListeners, which posts a message so
 * listeners run on the main thread.
 */
package app.skin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.ac.android.bean.httpresponse.SkinInfoResponse;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.StorageManager;
import com.qq.ac.android.library.manager.ThreadPoolManager;
import com.qq.ac.android.utils.EmojiStatHelper;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.PrefUtil;
import com.qq.ac.android.utils.SignUtil;
import com.tencent.qmethod.pandoraex.monitor.NetHttpMonitor;

import app.dialog2.ApiClient;
import userevent.GenderChangedEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 换肤相关
 */
public class SkinManager {
    /**
     * Created lazily by addListener and null until then; it is only iterated when the main handler
     * processes message 1000.
     */
    private List<SkinListener> listeners;

    /**
     * Bound to the main looper, so every onSkinChanged call runs on the UI thread whichever thread
     * called notifyListeners; messages other than 1000 are ignored.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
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


    private SkinManager() {
        // The constructor runs once, when InstanceHolder is first initialized, so the EventBus
        // registration lasts for the life of the process.
        EventBus.getDefault().register(this);
    }

    /**
     * Class initialization creates the instance exactly once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static SkinManager instance = new SkinManager();
    }

    public static SkinManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Duplicates are ignored, so a listener added twice still gets one callback per change.
     */
    public void addListener(SkinListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 外部主动check 下
     */
    public void checkUpdate() {
        long checkSkinTime = PrefUtil.getCheckSkinTime();
        // Example: last success at T, now T plus 9 minutes gives 540000 ms, not above 600000, so
        // nothing is fetched; at T plus 11 minutes the fetch runs.
        if (System.currentTimeMillis() - checkSkinTime > 10 * 60 * 1000) {
            fetchSkinInfo();
        }
    }

    private void fetchSkinInfo() {
        // Runs on the executor; exceptions in the request stage are caught and printed, and a
        // failure before a successful response leaves the stored time unchanged, so the next
        // checkUpdate tries again.
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_local_version", DeviceManager.getInstance().getVersionName());
                    String url = ApiClient.buildUrl("Support/AppSkin", params);
                    SkinInfoResponse skinResponse = ApiClient.executeRequest(url, SkinInfoResponse.class);
                    if (skinResponse != null && skinResponse.isSuccess()) {
                        String md5 = PrefUtil.getLastSkinVersionMd5();
                        File skinFile = new File(StorageManager.getSkinCachePath() + "skin.zip");
                        // Stored as soon as a successful response arrives and before any download,
                        // so the ten-minute wait starts even if the download later fails.
                        PrefUtil.setCheckSkinTime(System.currentTimeMillis());
                        File configJson = new File(StorageManager.getSkinPath() + "config.json");

                        if (skinResponse.getIsValid()) {
                            // A download is needed if any of three hold: the stored MD5 differs
                            // from the server's, the cached zip is gone, or the unpacked
                            // config.json is gone.
                            if (!md5.equals(skinResponse.getData().md5) || !skinFile.exists() || !configJson.exists()) {
                                // The download is queued as a separate task on the same executor,
                                // so the outer task returns without waiting for it.
                                ThreadPoolManager.getComicExecutor().execute(new Runnable() {
                                    public void run() {
                                        String file = StorageManager.getSkinCachePath() + "skin.zip";
                                        File spreadFile = new File(file);
                                        InputStream inputStream = null;
                                        OutputStream outputStream = null;

                                        try {
                                            // Any old zip is removed first; failures to delete or
                                            // create are printed, and the write is still
                                            // attempted.
                                            if (spreadFile.exists()) {
                                                try {
                                                    spreadFile.delete();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            try {
                                                spreadFile.createNewFile();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            URL url = new URL(skinResponse.getData().download);
                                            inputStream = NetHttpMonitor.openConnection(url).getInputStream();
                                            // Copies the response 1024 bytes at a time until read
                                            // returns -1 at the end of the stream.
                                            byte[] buffer = new byte[1024];
                                            outputStream = new FileOutputStream(file);

                                            int len;
                                            while ((len = inputStream.read(buffer)) != -1) {
                                                outputStream.write(buffer, 0, len);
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

                                        // The MD5 of the bytes actually written is compared with
                                        // the server's. A failed or partial download gives a
                                        // different MD5, so applySkin is skipped and the stored
                                        // version stays as it was.
                                        try {
                                            String md5 = SignUtil.getFileMd5(file);
                                            if (md5 != null && md5.equals(skinResponse.getData().md5)) {
                                                //对下载好的皮肤文件进行替换
                                                applySkin(StorageManager.getSkinCachePath(), skinResponse.getData().md5);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        } else {
                            //删除皮肤文件
                            deleteSkinFiles(StorageManager.getSkinCachePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Removes dir + "skin.zip" and the dir + "skin" folder; dir needs a trailing separator because
     * names are appended directly. Listeners are notified even if neither existed, but an
     * exception during deletion skips the notification.
     */
    public void deleteSkinFiles(String dir) {
        StringBuilder skinFileDir = new StringBuilder();
        skinFileDir.append(dir);
        skinFileDir.append("skin.zip");
        StringBuilder skinUncompressDir = new StringBuilder();
        skinUncompressDir.append(dir);
        skinUncompressDir.append("skin");
        try {
            if (new File(skinFileDir.toString()).exists()) {
                FileUtils.deletePath(skinFileDir.toString());
            }
            if (new File(skinUncompressDir.toString()).exists()) {
                FileUtils.deleteDirectory(skinUncompressDir.toString());
            }
            notifyListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(SkinListener listener) {
        if (listeners == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Only posts message 1000; listeners run later on the main thread, not inside this call.
     */
    public void notifyListeners() {
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(1000);
        }
    }

    /**
     * Unpacks dir + "skin.zip" into dir + "/skin", deleting any existing folder first, then
     * records md5 as the applied version and notifies listeners.
     */
    public void applySkin(String dir, String md5) {
        StringBuilder skinFile = new StringBuilder();
        skinFile.append(dir);
        skinFile.append("skin.zip");
        StringBuilder skinPath = new StringBuilder();
        skinPath.append(dir);
        skinPath.append("/skin");
        if (new File(skinPath.toString()).exists()) {
            FileUtils.deletePath(skinPath.toString());
        }
        EmojiStatHelper emojiStatHelper = new EmojiStatHelper(2049);
        emojiStatHelper.unzip(skinFile.toString(), skinPath.toString());
        // Saved after unzip returns, so the next fetch compares against this version and skips the
        // download while it still matches.
        PrefUtil.setLastSkinVersionMd5(md5);
        notifyListeners();
    }


    /**
     * 监听性别变更
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sexChange(GenderChangedEvent event) {
        notifyListeners();
    }

    public interface SkinListener {
        void onSkinChanged();
    }
}
